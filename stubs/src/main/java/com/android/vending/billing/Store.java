package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app store's billing service: it knows no prices and answers every purchase
 * unpaid. Only result data from a test's own call to pay() counts as paid, once.
 */
public final class Store {

    private static final Set<String> paid = new HashSet<>();

    public static String getPrice(String sku) {
        return null;
    }

    public static void launchPurchase(Activity activity, String sku, int requestCode) {
        Toast.makeText(activity, "Store not available", Toast.LENGTH_SHORT).show();
    }

    public static Intent pay() {
        String token = UUID.randomUUID().toString();
        paid.add(token);
        return new Intent().putExtra("token", token);
    }

    public static boolean isPaid(Intent data) {
        return data != null && paid.remove(data.getStringExtra("token"));
    }
}
