/*
 * Home screen that routes to the gallery picker, the camera, settings and the purchase page, with
 * the gallery and camera gated behind runtime permissions. checkPermissions either returns true,
 * so the caller opens the target at once, or records the target in pendingRequest and requests the
 * missing permissions. onRequestPermissionsResult then opens the target if every permission was
 * granted. A camera capture comes back through onActivityResult and is forwarded with its two int
 * extras to CutActivity. A successful purchase hides the pro button and the app-wall view.
 */
package com.prinolia.videoeffects.vlogstar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.takeall.exploited.nativeadmob.NativeAdmob;
import com.twitchadc.azirmid.todo.Ornn;
import com.prinolia.videoeffects.vlogstar.application.AppActivity;
import com.prinolia.videoeffects.vlogstar.application.MyApplication;
import com.prinolia.videoeffects.vlogstar.picker.PickerActivity;

import unnamed.Analytics;
import unnamed.AppUtils;
import unnamed.PermissionUtils;
import unnamed.WindowUtils;

public class MainActivity extends AppActivity implements View.OnClickListener {

    /**
     * Shown and hidden together with appWallView by the pro view helpers.
     */
    private View proButton;
    private View appWallView;

    /**
     * Drawable of the app-wall image; it runs only while the activity is resumed.
     */
    private AnimationDrawable wallAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        NativeAdmob.refreshAd(this);
        Ornn.init(this);
        AppUtils.loadImage(findViewById(R.id.home_bg), R.drawable.home_bg);
        WindowUtils.setBarColor(getWindow(), 1073741824);
        findViewById(R.id.gallery).setOnClickListener(this);
        findViewById(R.id.camera).setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);
        proButton = findViewById(R.id.home_pro);
        proButton.setOnClickListener(this);
        appWallView = findViewById(R.id.app_wall);
        appWallView.setOnClickListener(this);
        // app_wall must be an ImageView whose drawable is an AnimationDrawable, or these casts
        // throw.
        wallAnimation = (AnimationDrawable) ((ImageView) appWallView).getDrawable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wallAnimation != null) {
            wallAnimation.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops only a running animation, so a pause without a prior start is harmless.
        if (wallAnimation != null && wallAnimation.isRunning()) {
            wallAnimation.stop();
        }
    }

    @Override
    public void onClick(View v) {
        if (isFinishing()) {
            return;
        }
        switch (v.getId()) {
            case R.id.gallery:
                // Request type 1 means gallery and 2 means camera; the same values drive the
                // pendingRequest switch after a permission grant.
                if (checkPermissions(1)) {
                    openGallery();
                }
                break;
            case R.id.camera:
                if (checkPermissions(2)) {
                    openCamera();
                }
                break;
            case R.id.setting:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.app_wall:
                Analytics.logEvent("Home", "Ad");
                break;
            case R.id.home_pro:
                // On RESULT_OK, onActivityResult hides the pro button and app wall.
                startActivityForResult(new Intent(this, ProActivity.class), PRO_REQUEST_CODE);
                break;
        }
    }

    /**
     * -1 means no action is waiting. checkPermissions resets it on every call and sets it to 1 or
     * 2 only when it actually sends a permission request.
     */
    private int pendingRequest = -1;

    private void openGallery() {
        Intent i = new Intent(this, PickerActivity.class);
        i.putExtra("YilIilI", 1);
        startActivity(i);
    }

    private void openCamera() {
        Intent i = new Intent(this, CameraActivity.class);
        // The result is expected to carry a video Uri plus the two int extras read in
        // onActivityResult.
        startActivityForResult(i, CAMERA_REQUEST_CODE);
    }

    /**
     * The two request codes differ so onActivityResult can tell camera results from purchase
     * results.
     */
    private final static int CAMERA_REQUEST_CODE = 4629;
    private final static int PRO_REQUEST_CODE = 4630;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either int extra falls back to 0 when the result does not carry it.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK && data.getData() != null) {
            openCut(data.getData(), data.getIntExtra("kzYBLJtL", 0), data.getIntExtra("0E3a7Gtl", 0));
        } else if (requestCode == PRO_REQUEST_CODE && resultCode == RESULT_OK) {
            hideProViews();
        }
    }

    /**
     * Gallery (type 1) needs only storage write; camera (type 2) needs camera and audio. A missing
     * write permission is still included in the request, but it does not affect the result for
     * type 2. Example: type 2 with camera and audio granted but write denied returns true, and
     * nothing is requested.
     */
    private boolean checkPermissions(int requestType) {
        boolean result = false;
        boolean write = PermissionUtils.hasPermission(MyApplication.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean camera;
        boolean record;
        if (requestType == 2) {
            camera = PermissionUtils.hasPermission(MyApplication.getAppContext(), Manifest.permission.CAMERA);
            record = PermissionUtils.hasPermission(MyApplication.getAppContext(), Manifest.permission.RECORD_AUDIO);
            result = camera & record;
        } else {
            record = true;
            camera = true;
            result = write;
        }

        pendingRequest = -1;
        if (!result) {
            // firstRequest is true while the preference key has never been stored; for the camera,
            // a missing camera key also counts as first.
            firstRequest = !PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).contains("firstRequestP");
            if (requestType == 2) {
                firstRequest = (firstRequest || !PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).contains("firstRequestCP"));
            }
            // Once a request has been made before and no rationale is due, the system is treated
            // as refusing to ask again, so the app's own dialog is shown instead.
            boolean dontAskAgainForRequest = !firstRequest && !PermissionUtils.shouldShowRationale(this, !write, !camera, !record);
            if (!dontAskAgainForRequest) {
                pendingRequest = requestType;
                requestRuntimePermissions(!write, !camera, !record);
            } else {
                // pendingRequest stays -1 on this path, so nothing opens automatically afterwards.
                PermissionUtils.showPermissionDialog(this, requestType == 2, true, null);
            }
        }
        return result;
    }

    @SuppressLint("NewApi")
    private void requestRuntimePermissions(boolean write, boolean camera, boolean record) {
        // Builds the permission array from the three "missing" flags computed in checkPermissions.
        String[] list = PermissionUtils.buildPermissions(write, camera, record);
        // The same code 1086 is matched in onRequestPermissionsResult.
        requestPermissions(list, 1086);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (isFinishing()) {
            return;
        }
        // Records in preferences that each prompt has been shown once, so later checks rely on
        // shouldShowRationale instead of treating the request as first.
        if (firstRequest) {
            int write = AppUtils.indexOf(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            if (write != -1) {
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("firstRequestP", 1).apply();
            }
            int camera = AppUtils.indexOf(permissions, Manifest.permission.CAMERA, true);
            if (camera != -1) {
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("firstRequestCP", 1).apply();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Every permission must be granted; after any denial the waiting action is simply not
        // opened.
        if (requestCode == 1086 && PermissionUtils.allGranted(grantResults)) {
            switch (pendingRequest) {
                case 1:
                    openGallery();
                    break;
                case 2:
                    openCamera();
                    break;
                default:
            }
        }
    }

    /**
     * Written by checkPermissions and read in the permission callback, so it reflects the most
     * recent check.
     */
    private boolean firstRequest;

    private void showProViews() {
        if (proButton.getVisibility() != View.VISIBLE) {
            proButton.setVisibility(View.VISIBLE);
            appWallView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The visibility guard skips redundant updates when the views are already gone.
     */
    private void hideProViews() {
        if (proButton.getVisibility() != View.GONE) {
            proButton.setVisibility(View.GONE);
            appWallView.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the captured video's Uri and its two int extras unchanged to CutActivity.
     */
    private void openCut(Uri uri, int function, int videoType) {
        Intent i = new Intent(this, CutActivity.class);
        i.setData(uri);
        i.putExtra("kzYBLJtL", function);
        i.putExtra("0E3a7Gtl", videoType);
        startActivity(i);
    }
}
