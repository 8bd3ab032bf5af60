/*
 * Process-wide singleton. purchase remembers the caller's session id and launches the store flow.
 * The activity that receives the result passes it to handleActivityResult, which, on a paid
 * result, hands that session id to every registered PurchaseObserver so only the matching one
 * reacts.
 */
package com.prinolia.videoeffects.vlogstar.iab;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts purchases in the app store and reports completed ones to the observers of the session
 * that started them.
 */
public class BillingManager {

    public static final int REQUEST_CODE = 7301;
    private static final String SKU_YEAR = "com.prinolia.videoeffects.vlogstar.year";
    private static final BillingManager instance = new BillingManager();

    private final List<PurchaseObserver> observers = new ArrayList<>();
    /**
     * Only the latest purchase's session is kept; the value is -1 until the first purchase.
     */
    private int sessionId = -1;

    public static BillingManager getInstance() {
        return instance;
    }

    public String getPrice() {
        String price = Store.getPrice(SKU_YEAR);
        // A missing price shows as "-", as in ProTest's "Free trial, then - per year".
        return price == null ? "-" : price;
    }

    public void register(PurchaseObserver observer) {
        observers.add(observer);
    }

    public void unregister(PurchaseObserver observer) {
        observers.remove(observer);
    }

    public void purchase(Activity activity, int sessionId, String sku) {
        this.sessionId = sessionId;
        Store.launchPurchase(activity, sku, REQUEST_CODE);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        // Non-OK or unpaid results notify no one but still return true, telling the caller the
        // result was consumed.
        if (resultCode == Activity.RESULT_OK && Store.isPaid(data)) {
            for (PurchaseObserver observer : observers) {
                observer.onPurchase(sessionId);
            }
        }
        return true;
    }
}
