/*
 * Robolectric tests of ProActivity. They cover its price text and player state across pause and
 * resume, how a purchase result reaches only the page whose click started it, the back and details
 * buttons, and that a destroyed page no longer reacts to purchases.
 */
package com.prinolia.videoeffects.vlogstar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.android.vending.billing.Store;
import com.prinolia.videoeffects.vlogstar.iab.BillingManager;
import com.v2google.android.exoplayer2.ab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ProTest {

    ActivityController<ProActivity> controller = Robolectric.buildActivity(ProActivity.class).setup();
    ProActivity pro = controller.get();

    @Test
    public void opensWithPriceLinkAndAVideoThatPlaysOnlyInFront() {
        // With no price available, BillingManager.getPrice falls back to "-", which appears in
        // this text.
        assertEquals("Free trial, then - per year", ((TextView) pro.findViewById(R.id.pro_price_desc)).getText().toString());
        Spanned details = (Spanned) ((TextView) pro.findViewById(R.id.pro_detail)).getText();
        assertEquals(1, details.getSpans(0, details.length(), UnderlineSpan.class).length);
        // The private player field is read by reflection; its playWhenReady follows pause and
        // resume.
        ab player = ReflectionHelpers.getField(pro, "player");
        assertNotNull(player.source);
        assertTrue(player.playWhenReady);
        controller.pause();
        assertFalse(player.playWhenReady);
        controller.resume();
        assertTrue(player.playWhenReady);
    }

    @Test
    public void onlyAPaidPurchaseOfThisPageClosesIt() {
        ProActivity other = Robolectric.buildActivity(ProActivity.class).setup().get();
        pro.findViewById(R.id.btn_free_trial).performClick();
        // An OK result with no data closes nothing, not even pro, whose click started the
        // purchase.
        other.onActivityResult(BillingManager.REQUEST_CODE, Activity.RESULT_OK, null);
        assertFalse(pro.isFinishing());
        other.findViewById(R.id.btn_free_trial).performClick();
        // Store.pay() supplies paid data. other's click made its session the current one, so the
        // result closes other even though it arrived at pro.
        pro.onActivityResult(BillingManager.REQUEST_CODE, Activity.RESULT_OK, Store.pay());
        assertFalse(pro.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
        assertTrue(other.isFinishing());
    }

    @Test
    public void backCancels() {
        pro.findViewById(R.id.back).performClick();
        // Back ends the page with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pro).getResultCode());
        assertTrue(pro.isFinishing());
    }

    @Test
    public void detailsLogsAndOpensTheDetailsPage() {
        pro.findViewById(R.id.pro_detail).performClick();
        assertEquals("ProPage: Details", ShadowLog.getLogsForTag("Analytics").get(0).msg);
        assertEquals(".IabDetailsActivity", shadowOf(pro).getNextStartedActivity().getComponent().getShortClassName());
        // The details page stays open after setup.
        assertFalse(Robolectric.buildActivity(IabDetailsActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aDestroyedPageHearsNoPurchase() {
        pro.findViewById(R.id.btn_free_trial).performClick();
        controller.pause().stop().destroy();
        // Paid data passed straight to BillingManager after destroy must not finish the old page.
        BillingManager.getInstance().handleActivityResult(BillingManager.REQUEST_CODE, Activity.RESULT_OK, Store.pay());
        assertFalse(pro.isFinishing());
    }
}
