package com.prinolia.videoeffects.vlogstar.picker;

import android.content.Intent;
import android.os.Bundle;

import com.prinolia.videoeffects.vlogstar.CutActivity;
import com.prinolia.videoeffects.vlogstar.application.AppActivity;

/**
 * Hands on to the system's content picker; a picked video opens the cut screen.
 */
public class PickerActivity extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel, a missing data intent or a missing URI all fall through to finish without
        // starting anything.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, CutActivity.class).setData(data.getData()));
        }
        finish();
    }
}
