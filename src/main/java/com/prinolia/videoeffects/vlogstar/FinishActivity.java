/*
 * Exports an edited video as soon as the screen opens and shows a blocking overlay with a progress
 * circle until the exporter reports success or failure. On success it shows a thumbnail, a play
 * button and share targets for the saved file. The exporter's Listener callbacks hand their work
 * to the UI thread with runOnUiThread, and each checks isFinishing both before and after that hop.
 * videoPath stays null until onSaved runs, and every play, save and share action checks it, so
 * taps during export do nothing. A native ad slot is filled by AdLoadCallback, which displays ads
 * only while adShowing is set between onStart and onStop.
 */
package com.prinolia.videoeffects.vlogstar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import com.takeall.exploited.nativeadmob.NativeAdmob;
import com.twitchadc.azirmid.todo.Ornn;
import com.prinolia.videoeffects.vlogstar.ad.AdCallback;
import com.prinolia.videoeffects.vlogstar.ad.AdItem;
import com.prinolia.videoeffects.vlogstar.application.AppActivity;
import com.prinolia.videoeffects.vlogstar.application.MyApplication;
import com.prinolia.videoeffects.vlogstar.edit.bean.VideoBean;

import java.io.File;

import unnamed.ImageLoader;
import unnamed.Prefs;
import unnamed.PromptDialog;
import unnamed.ShareUtils;
import unnamed.ToastUtils;
import unnamed.VideoExportTask;
import unnamed.VideoExporter;

public class FinishActivity extends AppActivity implements View.OnClickListener, VideoExportTask.Listener {

    private View savingMask;
    private CircleProgressView progressView;
    private TextView savingText;
    private TextView savedText;
    private ImageView thumbView;
    private View playButton;

    /**
     * Source video from the launching intent's data; it is passed to the exporter together with
     * videoBean.
     */
    private Uri videoUri;
    private VideoBean videoBean;

    private final int sessionId = (int) (Math.random() * 1000000);

    /**
     * Lets onActivityResult recognise the answer from ProActivity, which sets RESULT_OK after a
     * purchase.
     */
    private static final int PRO_REQUEST_CODE = 4631;

    /**
     * Path of the exported file, set only in onSaved; the null checks in onClick and shareToApp
     * use it as the "export finished" flag.
     */
    private String videoPath;
    private Runnable pendingTask;

    /**
     * Set by startAds and cleared by hideAd; AdLoadCallback shows a newly loaded ad only while
     * this is true, otherwise it just keeps the ad in currentAd.
     */
    boolean adShowing;
    ViewGroup adContainer;
    /**
     * The ad this activity holds; AdLoadCallback destroys the one it replaces, and destroyAds
     * destroys the last one.
     */
    AdItem currentAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish);
        NativeAdmob.refreshAd(this);
        Ornn.loadAndshow(this, "las_finish_activity");
        videoUri = getIntent().getData();
        videoBean = getIntent().getParcelableExtra("YP7SrxvM");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.home).setOnClickListener(this);
        findViewById(R.id.remove_watermark).setOnClickListener(this);

        findViewById(R.id.share_other).setOnClickListener(this);
        findViewById(R.id.share_save).setOnClickListener(this);
        findViewById(R.id.share_instagram).setOnClickListener(this);
        findViewById(R.id.share_whatsapp).setOnClickListener(this);
        findViewById(R.id.share_facebook).setOnClickListener(this);
        findViewById(R.id.share_messenger).setOnClickListener(this);
        findViewById(R.id.share_youtube).setOnClickListener(this);
        findViewById(R.id.share_twitter).setOnClickListener(this);

        savingMask = findViewById(R.id.saving_mask);
        progressView = findViewById(R.id.save_progress);
        savingText = findViewById(R.id.tv_saving);
        savedText = findViewById(R.id.tv_saved);
        thumbView = findViewById(R.id.thumb);
        playButton = findViewById(R.id.btn_play);
        playButton.setOnClickListener(this);

        // The view fields above must be assigned before export starts, because the export
        // callbacks write to progressView, savingMask and the other views.
        startSaving();
        initAdContainer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground: it shows any ad already held and requests a
        // fresh one.
        startAds();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears adShowing, so ads that finish loading while stopped are stored but not attached.
        hideAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeAds();
        if (pendingTask == null) {
            pendingTask = () -> { };
            MyApplication.getMainHandler().postDelayed(pendingTask, 1000L);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseAds();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the saving overlay is visible, so the system back key can't
        // leave mid-export.
        if (savingMask.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Ads are released before the superclass tears the activity down.
        destroyAds();
        super.onDestroy();
    }

    private void startSaving() {
        // The overlay goes up before export starts; onSaved hides it, and onSaveFailed closes the
        // activity instead.
        savingMask.setVisibility(View.VISIBLE);
        // This activity is the listener, so exactly one of onSaved or onSaveFailed ends the
        // overlay, with onProgress updates before it.
        VideoExporter.export(getApplicationContext(), videoUri, videoBean, false, this);
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that arrive after finish() has been called, so a double tap can't launch a
        // second screen.
        if (isFinishing()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.remove_watermark:
                startActivityForResult(new Intent(this, ProActivity.class), PRO_REQUEST_CODE);
                break;
            case R.id.home:
                // CLEAR_TASK together with NEW_TASK empties the whole task, so MainActivity
                // becomes its only activity; finish() also closes this one.
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                break;
            case R.id.share_save:
                if (videoPath != null) {
                    ToastUtils.show(getString(R.string.save_success_hint) + videoPath);
                }
                break;
            case R.id.btn_play:
                if (videoPath != null) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // The file is handed over as a URI from ShareProvider with read permission
                    // granted, so whichever app handles ACTION_VIEW can open it.
                    i.setDataAndType(ShareProvider.getShareUri(new File(videoPath)), "video/mp4");
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(i);
                }
                break;
            case R.id.share_other:
                if (videoPath != null) {
                    ShareUtils.shareFile(this, videoPath, "video/mp4");
                }
                break;
            case R.id.share_instagram:
                shareToApp("com.instagram.android", "Instagram");
                break;
            case R.id.share_whatsapp:
                shareToApp("com.whatsapp", "Whatsapp");
                break;
            case R.id.share_facebook:
                shareToApp("com.facebook.katana", "Facebook");
                break;
            case R.id.share_messenger:
                shareToApp("com.facebook.orca", "Messenger");
                break;
            case R.id.share_youtube:
                shareToApp("com.google.android.youtube", "Youtube");
                break;
            case R.id.share_twitter:
                shareToApp("com.twitter.android", "Twitter");
                break;
        }
    }

    private void shareToApp(String packageName, String appName) {
        // Does nothing before export finishes; afterwards, a false result from shareToPackage is
        // treated as "app not installed" and shows a toast naming appName.
        if (videoPath != null && !ShareUtils.shareToPackage(packageName, this, videoPath, "video/mp4")) {
            ToastUtils.show(getString(R.string.app_not_installed_title, appName));
        }
    }

    @Override
    public void onProgress(int progress) {
        Log.d(FinishActivity.class.getSimpleName(), "onProgress = " + progress);
        if (!isFinishing()) {
            // The outer check avoids posting once the activity is finishing; the inner one covers
            // the activity starting to finish before the posted block runs.
            runOnUiThread(() -> {
                if (!isFinishing()) {
                    progressView.setValue(progress);
                }
            });
        }
    }

    @Override
    public void onSaved(String path) {
        if (!isFinishing()) {
            runOnUiThread(() -> {
                if (!isFinishing()) {
                    savingMask.setVisibility(View.GONE);
                    // From here on, the play and share actions in onClick are live.
                    videoPath = path;
                    progressView.setVisibility(View.GONE);
                    savingText.setVisibility(View.GONE);
                    thumbView.setVisibility(View.VISIBLE);
                    savedText.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    // The thumbnail is loaded from the saved video path and center-cropped into
                    // thumbView.
                    ImageLoader.with(this).load(videoPath).centerCrop().into(thumbView);

                    // The default is true, so the prompt appears only when the stored flag is
                    // explicitly false; a missing key shows nothing.
                    if (!Prefs.getBoolean("CPhNuBnN", true)) {
                        PromptDialog.show(this);
                    }
                }
            });
        }
    }

    @Override
    public void onSaveFailed(Exception e) {
        if (!isFinishing()) {
            runOnUiThread(() -> {
                if (!isFinishing()) {
                    ToastUtils.showRes(R.string.save_video_failed_hint);
                    // Closes the screen after the failure toast, so the user lands back on the
                    // previous screen.
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed purchase hides the watermark button; a cancelled ProActivity leaves it
        // visible.
        if (requestCode == PRO_REQUEST_CODE && resultCode == RESULT_OK) {
            hideWatermarkButton();
        }
    }

    public void hideWatermarkButton() {
        findViewById(R.id.remove_watermark).setVisibility(View.GONE);
    }

    /**
     * Returns true only when it actually hid a visible ad; otherwise nothing changes.
     */
    private boolean hideAd() {
        if (adContainer != null && adShowing) {
            adContainer.setVisibility(View.GONE);
            adShowing = false;
            return true;
        }
        return false;
    }

    private void initAdContainer() {
        adContainer = findViewById(R.id.ad_container);
        if (adContainer == null) {
            return;
        }
    }

    /**
     * Clears the container first, so it never holds more than one ad view.
     */
    void showAd(AdItem ad) {
        adContainer.removeAllViews();
        adContainer.addView(ad.view);
        adContainer.setVisibility(View.VISIBLE);
    }

    private void pauseAds() {
    }

    private void resumeAds() {
    }

    private void startAds() {
        // Set before the load request so that an ad that finishes loading later is attached right
        // away.
        adShowing = true;
        if (currentAd != null) {
            showAd(currentAd);
        }
        // A new ad is requested even when currentAd exists; AdLoadCallback decides whether it
        // replaces the current one.
        NativeAdmob.loadNativeAd(this, new AdLoadCallback(this));
    }

    private void destroyAds() {
        if (currentAd != null) {
            currentAd.destroy();
        }
    }

    final void onAdClick(View view) {
    }

    /**
     * Static nested class that reaches the activity's ad fields through an explicit reference.
     */
    static class AdLoadCallback implements AdCallback<AdItem> {

        private final FinishActivity activity;

        AdLoadCallback(FinishActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdLoaded(AdItem ad) {
            // Takes the new ad when the slot isn't showing, when no ad is held, or when the held
            // ad is off screen and either not loaded or expired. For example, with adShowing true
            // and the held ad still on screen, the new ad is ignored.
            if (activity.adContainer != null && (
                    !activity.adShowing || activity.currentAd == null ||
                            (!activity.currentAd.isShowing() && (!activity.currentAd.isLoaded() || activity.currentAd.isExpired())))){
                // Skips destroying when the same object is delivered again, since it is about to
                // be kept.
                if (activity.currentAd != null && activity.currentAd != ad) {
                    activity.currentAd.destroy();
                }
                activity.currentAd = ad;
                // The ad is always kept, but only attached while the slot is meant to be visible.
                if (activity.adShowing) {
                    activity.showAd(activity.currentAd);
                }
            }
        }
    }
}
