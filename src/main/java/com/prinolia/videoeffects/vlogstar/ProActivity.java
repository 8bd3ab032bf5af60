/*
 * Purchase page that plays a looping promo video and starts a yearly subscription purchase through
 * BillingManager. A PurchaseObserver registered in onCreate and unregistered in onDestroy calls
 * onPurchased, which returns RESULT_OK to the caller. The back view returns RESULT_CANCELED
 * instead. Billing results reaching onActivityResult go to BillingManager first and reach the
 * superclass only when it does not handle them.
 */
package com.prinolia.videoeffects.vlogstar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.v2google.android.exoplayer2.ab;
import com.v2google.android.exoplayer2.h;
import com.prinolia.videoeffects.vlogstar.application.AppActivity;
import com.prinolia.videoeffects.vlogstar.iab.BillingManager;
import com.prinolia.videoeffects.vlogstar.iab.PurchaseObserver;

import java.io.File;

import unnamed.Analytics;
import unnamed.CachedDataSourceFactory;
import unnamed.LoopingSource;
import unnamed.LruCacheEvictor;
import unnamed.MediaDataSourceFactory;
import unnamed.PlayerTrackSelector;
import unnamed.UserAgentUtils;
import unnamed.VideoCache;
import unnamed.VideoMediaSource;

public class ProActivity extends AppActivity implements View.OnClickListener, PurchaseObserver.Listener {

    /**
     * A random value from 0 to 999999, passed to both the PurchaseObserver and each purchase call
     * so they refer to the same page session.
     */
    private final int sessionId = (int) (Math.random() * 1000000);

    private ab player;

    private PurchaseObserver purchaseObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro);

        findViewById(R.id.btn_free_trial).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

        TextView priceDescText = findViewById(R.id.pro_price_desc);

        TextView detailText = findViewById(R.id.pro_detail);
        SpannableString s = new SpannableString(getString(R.string.pro_details));
        // The underline covers the whole detail text so it reads as a link to the details screen.
        s.setSpan(new UnderlineSpan(), 0, s.length(), 0);
        detailText.setText(s);

        // The price is read once at creation and not refreshed while the page is open.
        priceDescText.setText(getString(R.string.pro_price, BillingManager.getInstance().getPrice()));

        detailText.setOnClickListener(this);
        SurfaceView videoView = findViewById(R.id.pro_video);

        // The player is built once here and released in onDestroy; onResume passes it true and
        // onPause passes it false.
        player = h.a(this, new PlayerTrackSelector());
        player.a(videoView.getHolder());
        player.a(1);
        player.a(buildVideoSource(getApplicationContext(), "https://media.example/VideoGlitch/pro_video.mp4"));

        purchaseObserver = new PurchaseObserver(this, "ProPage", sessionId, this);
        // Paired with unregister in onDestroy, so a finished page receives no further purchase
        // callbacks.
        BillingManager.getInstance().register(purchaseObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.a(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.a(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.d();
        }
        BillingManager.getInstance().unregister(purchaseObserver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A true return means BillingManager consumed the result, so the superclass never sees it.
        if (!BillingManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPurchased() {
        // FinishActivity and MainActivity react to RESULT_OK by hiding their pro and watermark
        // views.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (isFinishing()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_free_trial:
                // Starts the purchase flow for the yearly product; completion arrives through
                // onPurchased.
                BillingManager.getInstance().purchase(this, sessionId, "com.prinolia.videoeffects.vlogstar.year");
                break;
            case R.id.pro_detail:
                Analytics.logEvent("ProPage", "Details");
                startActivity(new Intent(this, IabDetailsActivity.class));
                break;
        }
    }

    /**
     * Caches the promo video on disk, preferring the external cache directory and falling back to
     * the internal one when that is null or missing. The LRU evictor caps the cache at 10 * 1024 *
     * 1024 = 10,485,760 bytes. The result repeats the source Integer.MAX_VALUE - 1 = 2,147,483,646
     * times.
     */
    private static LoopingSource buildVideoSource(Context context, String videoUrl) {
        MediaDataSourceFactory dataSourceFactory = new MediaDataSourceFactory(context, UserAgentUtils.create(context, "com.starvlog.videoeffects.glitchvideo.starglitch"));
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null || !cacheDir.exists()) {
            cacheDir = context.getCacheDir();
        }
        VideoCache simpleCache = new VideoCache(cacheDir, new LruCacheEvictor(10 * 1024 * 1024));
        CachedDataSourceFactory cacheDataSourceFactory = new CachedDataSourceFactory(simpleCache, dataSourceFactory, 2);
        VideoMediaSource videoSource = new VideoMediaSource.Factory(cacheDataSourceFactory).createMediaSource(Uri.parse(videoUrl));
        return new LoopingSource(videoSource, Integer.MAX_VALUE - 1);
    }


}
