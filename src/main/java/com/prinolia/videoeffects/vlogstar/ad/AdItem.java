/*
 * Wraps a loaded ad view with an expiry time fixed at construction and a loaded flag that destroy
 * clears; nothing here touches the view itself.
 */
package com.prinolia.videoeffects.vlogstar.ad;

import android.view.View;

/**
 * A loaded ad: its view, valid until it expires or is destroyed.
 */
public class AdItem {

    public final View view;
    private final long expiresAt;
    private boolean loaded = true;

    public AdItem(View view, long lifetimeMillis) {
        this.view = view;
        expiresAt = System.currentTimeMillis() + lifetimeMillis;
    }

    public boolean isShowing() {
        return view.isShown();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isExpired() {
        // The comparison is >=, so a lifetime of 0 is expired from the start.
        return System.currentTimeMillis() >= expiresAt;
    }

    public void destroy() {
        loaded = false;
    }
}
