/*
 * Plays the video whose URI arrived as intent data. Its next button starts FinishActivity with
 * that same URI, plus a VideoBean built from two int extras of the incoming intent.
 */
package com.prinolia.videoeffects.vlogstar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.VideoView;

import com.prinolia.videoeffects.vlogstar.application.AppActivity;
import com.prinolia.videoeffects.vlogstar.edit.bean.VideoBean;

/**
 * Shows the chosen video; its button opens the export screen.
 */
public class CutActivity extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut);
        Intent in = getIntent();
        VideoView video = findViewById(R.id.video);
        video.setVideoURI(in.getData());
        video.start();
        // Absent extras become 0; for example, extras 3 and 4 arrive at FinishActivity as function
        // 3 and videoType 4 under the YP7SrxvM key.
        findViewById(R.id.next).setOnClickListener(v -> startActivity(new Intent(this, FinishActivity.class).setData(in.getData())
                .putExtra("YP7SrxvM", new VideoBean(in.getIntExtra("kzYBLJtL", 0), in.getIntExtra("0E3a7Gtl", 0)))));
    }
}
