/*
 * Robolectric tests of MainActivity's home screen. They cover the wall animation and status bar,
 * the storage and camera permission flow with request code 1086 and the firstRequestP preference,
 * and the routes to the picker, camera, cut and finish screens, settings, analytics logging and
 * the pro page.
 */
package com.prinolia.videoeffects.vlogstar;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.prinolia.videoeffects.vlogstar.edit.bean.VideoBean;
import com.prinolia.videoeffects.vlogstar.picker.PickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit makes a new instance per test, so each test gets a freshly set-up home activity.
     */
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity home = controller.get();
    ShadowActivity shadow = shadowOf(home);
    Uri video = Uri.parse("content://media/video/7");

    void click(int id) {
        home.findViewById(id).performClick();
    }

    /**
     * Short class names are relative to the package, for example ".picker.PickerActivity".
     */
    String started(ShadowActivity activity) {
        return activity.getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void opensAndRunsTheWallAnimationOnlyInFront() {
        AnimationDrawable wall = (AnimationDrawable) ((ImageView) home.findViewById(R.id.app_wall)).getDrawable();
        assertTrue(wall.isRunning());
        assertNotNull(((ImageView) home.findViewById(R.id.home_bg)).getDrawable());
        assertEquals(0x40000000, home.getWindow().getStatusBarColor());
        // Pausing stops the animation, so it runs only while the screen is in front.
        controller.pause();
        assertFalse(wall.isRunning());
    }

    @Test
    public void galleryWithStorageHeldOpensPicker() {
        shadowOf(home.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        click(R.id.gallery);
        // With storage already granted, gallery skips the request and passes 1 under the YilIilI
        // extra.
        assertEquals(1, shadow.peekNextStartedActivity().getIntExtra("YilIilI", 0));
        assertEquals(".picker.PickerActivity", started(shadow));
    }

    @Test
    public void firstRequestAsksTheSystemAndOnlyAGrantOpensPicker() {
        click(R.id.gallery);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Nothing is granted, so the first click asks the system for write storage alone, with
        // code 1086.
        assertEquals(1086, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        shadow.clearNextStartedActivities();
        // -1 is PERMISSION_DENIED: nothing starts, but firstRequestP is stored. 0 is
        // PERMISSION_GRANTED, which then opens the picker.
        home.onRequestPermissionsResult(1086, request.requestedPermissions, new int[]{-1});
        assertNull(shadow.getNextStartedActivity());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).contains("firstRequestP"));
        home.onRequestPermissionsResult(1086, request.requestedPermissions, new int[]{0});
        assertEquals(".picker.PickerActivity", started(shadow));
    }

    @Test
    public void askedBeforeShowsDialogUnlessTheSystemWouldExplain() {
        PreferenceManager.getDefaultSharedPreferences(home).edit().putInt("firstRequestP", 1).commit();
        click(R.id.gallery);
        assertNull(shadow.getLastRequestedPermission());
        // Once asked before, with no rationale due, an alert dialog appears instead of a new
        // request.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        click(R.id.gallery);
        // Once the system would show a rationale, the click requests again.
        assertEquals(1086, shadow.getLastRequestedPermission().requestCode);
    }

    @Test
    public void cameraVideoGoesThroughCutToFinish() {
        click(R.id.camera);
        String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
        // The camera button asks for all three permissions, in buildPermissions order.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, CAMERA, RECORD_AUDIO}, asked);
        home.onRequestPermissionsResult(1086, asked, new int[]{0, 0, 0});
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(".CameraActivity", camera.getComponent().getShortClassName());
        shadow.clearNextStartedActivities();
        shadow.receiveResult(camera, Activity.RESULT_CANCELED, null);
        // A cancelled capture starts nothing.
        assertNull(shadow.getNextStartedActivity());
        // CameraActivity runs on its own with the same intent. Its capture returns OK with the
        // video and extras 3 and 4, and its relayed result is handed back to home.
        ShadowActivity capture = shadowOf(Robolectric.buildActivity(CameraActivity.class, camera).setup().get());
        capture.receiveResult(capture.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(video).putExtra("kzYBLJtL", 3).putExtra("0E3a7Gtl", 4));
        shadow.receiveResult(camera, capture.getResultCode(), capture.getResultIntent());
        // Home sends the captured video to CutActivity, whose next button carries the extras into
        // the VideoBean.
        assertEquals(".CutActivity", shadow.peekNextStartedActivity().getComponent().getShortClassName());
        CutActivity cut = Robolectric.buildActivity(CutActivity.class, shadow.getNextStartedActivity()).setup().get();
        cut.findViewById(R.id.next).performClick();
        Intent finish = shadowOf(cut).getNextStartedActivity();
        assertEquals(video, finish.getData());
        VideoBean bean = finish.getParcelableExtra("YP7SrxvM");
        assertEquals(3, bean.function);
        assertEquals(4, bean.videoType);
    }

    @Test
    public void settingsAppWallAndPro() {
        click(R.id.setting);
        assertEquals(".SettingsActivity", started(shadow));
        click(R.id.app_wall);
        // The app wall click logs "Home: Ad" under the Analytics tag.
        assertEquals("Home: Ad", ShadowLog.getLogsForTag("Analytics").get(0).msg);
        click(R.id.home_pro);
        Intent pro = shadow.getNextStartedActivityForResult().intent;
        assertEquals(".ProActivity", pro.getComponent().getShortClassName());
        shadow.receiveResult(pro, Activity.RESULT_OK, null);
        // An OK result from the pro page hides its entry button.
        assertFalse(home.findViewById(R.id.home_pro).isShown());
    }

    @Test
    public void pickerHandsThePickedVideoToCut() {
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The picker asks only for video types; a picked URI goes on to CutActivity and the picker
        // closes.
        assertEquals("video/*", pick.getType());
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(video));
        assertEquals(video, shadowOf(picker).getNextStartedActivity().getData());
        assertTrue(picker.isFinishing());
    }
}
