/*
 * Relays the system video capture to whoever started this screen: onCreate launches
 * ACTION_VIDEO_CAPTURE with request code 1, and onActivityResult copies the returned code and data
 * into this activity's own result and finishes.
 */
package com.prinolia.videoeffects.vlogstar;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.prinolia.videoeffects.vlogstar.application.AppActivity;

/**
 * Hands on to the system's video capture and returns its result to the caller.
 */
public class CameraActivity extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
