/*
 * Narrows BillingManager's purchase notifications to one session. onPurchase is package-private,
 * so only iab code calls it, and it fires the listener only when the reported id equals the id
 * given at construction.
 */
package com.prinolia.videoeffects.vlogstar.iab;

import android.app.Activity;

/**
 * Tells its listener of a purchase made in its own session.
 */
public class PurchaseObserver {

    public interface Listener {
        void onPurchased();
    }

    private final int sessionId;
    private final Listener listener;

    public PurchaseObserver(Activity activity, String source, int sessionId, Listener listener) {
        this.sessionId = sessionId;
        this.listener = listener;
    }

    void onPurchase(int sessionId) {
        if (sessionId == this.sessionId) {
            listener.onPurchased();
        }
    }
}
