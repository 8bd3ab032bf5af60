/*
 * Fills the whole screen with a single TextView built in code that shows the iab_details string,
 * with no layout resource and no interaction.
 */
package com.prinolia.videoeffects.vlogstar;

import android.os.Bundle;
import android.widget.TextView;

import com.prinolia.videoeffects.vlogstar.application.AppActivity;

/**
 * Shows the subscription's details.
 */
public class IabDetailsActivity extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.iab_details);
        setContentView(text);
    }
}
