package com.twitchadc.azirmid.todo;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the interstitial ad service, which is not rebuilt: it shows no ads.
 */
public class Ornn {

    public static void init(Context context) {
    }

    public static void loadAndshow(Activity activity, String placement) {
    }
}
