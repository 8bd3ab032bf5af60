/*
 * Robolectric tests of FinishActivity, which receives a video URI and a VideoBean. After waiting
 * for the export, they check the save, play and share buttons, failure and back-key behaviour, how
 * ad callbacks swap ads, and that a purchase hides the watermark button.
 */
package com.prinolia.videoeffects.vlogstar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.prinolia.videoeffects.vlogstar.ad.AdItem;
import com.prinolia.videoeffects.vlogstar.edit.bean.VideoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FinishTest {

    /**
     * Zeros except byte 7, which open sets to 42, so a copy that drops or shifts data fails the
     * comparison.
     */
    byte[] bytes = new byte[200_000];
    File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.mp4");
    ActivityController<FinishActivity> controller;
    FinishActivity finish;
    ShadowActivity shadow;

    /**
     * The source file is rewritten on every call, even when another file is opened. setup drives
     * the activity through create, start and resume, so whatever those start is already running on
     * return.
     */
    void open(File file) throws Exception {
        bytes[7] = 42;
        Files.write(source.toPath(), bytes);
        Intent in = new Intent().setData(Uri.fromFile(file)).putExtra("YP7SrxvM", new VideoBean(1, 2));
        controller = Robolectric.buildActivity(FinishActivity.class, in).setup();
        finish = controller.get();
        shadow = shadowOf(finish);
    }

    void awaitExport() throws Exception {
        // Polls at most 500 times at 10 ms, about 5 seconds. Each round idles the main looper so
        // callbacks posted from the export thread run, and the loop stops once the saving mask is
        // hidden or the activity is finishing.
        for (int i = 0; i < 500 && finish.findViewById(R.id.saving_mask).isShown() && !finish.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void click(int id) {
        finish.findViewById(id).performClick();
    }

    @Test
    public void exportsSavesPlaysAndServesTheCopy() throws Exception {
        // With this key stored as false, an alert dialog appears after saving;
        // sharesToInstalledApps leaves it unset and expects none.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("CPhNuBnN", false).commit();
        open(source);
        awaitExport();
        assertTrue(finish.findViewById(R.id.tv_saved).isShown());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(R.id.share_save);
        // The save toast reads "Saved to " plus the path, which is cut out to locate the copy.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("Saved to ".length()));
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        click(R.id.btn_play);
        Intent play = shadow.getNextStartedActivity();
        assertEquals(ShareProvider.getShareUri(saved), play.getData());
        // The play intent must carry the read grant and no other flag.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, play.getFlags());
        // Reading through the content resolver goes through ShareProvider.openFile, so this checks
        // the served bytes against the source.
        try (InputStream served = finish.getContentResolver().openInputStream(play.getData())) {
            assertArrayEquals(bytes, served.readAllBytes());
        }
    }

    @Test
    public void unreadableVideoFailsAndCloses() throws Exception {
        // A path that does not exist makes the export fail; the page shows the failure toast and
        // closes.
        open(new File("missing.mp4"));
        awaitExport();
        assertEquals("Saving the video failed", ShadowToast.getTextOfLatestToast());
        assertTrue(finish.isFinishing());
    }

    @Test
    public void backIsIgnoredWhileSaving() throws Exception {
        File pipe = new File(source.getParent(), "pipe");
        // Creates a named pipe, needing mkfifo on the host. Reading it blocks until a writer
        // comes, so the export stays in progress while back is pressed; the later write of the
        // bytes lets it finish.
        new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor();
        open(pipe);
        finish.onBackPressed();
        assertFalse(finish.isFinishing());
        Files.write(pipe.toPath(), bytes);
        awaitExport();
        finish.onBackPressed();
        assertTrue(finish.isFinishing());
    }

    @Test
    public void sharesToInstalledAppsOrTellsItIsMissingThenGoesHome() throws Exception {
        open(source);
        awaitExport();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        click(R.id.share_other);
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
        click(R.id.share_whatsapp);
        assertEquals("com.whatsapp", shadow.getNextStartedActivity().getPackage());
        // From here Robolectric throws ActivityNotFoundException for intents that resolve to no
        // activity. Sharing to the missing package therefore fails, while the earlier starts went
        // through unchecked.
        shadowOf(finish.getApplication()).checkActivities(true);
        click(R.id.share_instagram);
        assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());
        click(R.id.home);
        // Home starts a new, cleared task and closes this page.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, shadow.getNextStartedActivity().getFlags());
        assertTrue(finish.isFinishing());
    }

    @Test
    public void adCallbackKeepsTheShownAdAndReplacesOthers() throws Exception {
        open(source);
        ViewGroup container = finish.findViewById(R.id.ad_container);
        // next has lifetime 0 and is expired at once; last lasts a minute.
        AdItem shown = finish.currentAd, next = new AdItem(new View(finish), 0), last = new AdItem(new View(finish), 60000);
        FinishActivity.AdLoadCallback callback = new FinishActivity.AdLoadCallback(finish);
        // While the page is in front, a newly loaded ad does not replace the shown one.
        callback.onAdLoaded(next);
        assertSame(shown, finish.currentAd);
        controller.pause().stop();
        // Once stopped, a new ad replaces the current one, destroys the old one and leaves the
        // container hidden.
        callback.onAdLoaded(next);
        assertSame(next, finish.currentAd);
        assertFalse(shown.isLoaded());
        assertFalse(container.isShown());
        finish.adShowing = true;
        // With adShowing set, the new ad's view goes into the container and the replaced ad is
        // destroyed.
        callback.onAdLoaded(last);
        assertSame(last.view, container.getChildAt(0));
        assertFalse(next.isLoaded());
        // Destroying the page destroys the current ad.
        controller.destroy();
        assertFalse(last.isLoaded());
    }

    @Test
    public void removeWatermarkHidesTheButtonAfterAPurchase() throws Exception {
        open(source);
        click(R.id.remove_watermark);
        // An OK result for the launched activity, with no data, is enough for the button to hide.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertFalse(finish.findViewById(R.id.remove_watermark).isShown());
    }
}
