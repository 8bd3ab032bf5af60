package com.v2google.android.exoplayer2;

import android.content.Context;

import unnamed.PlayerTrackSelector;

/**
 * Stand-in for the media player's factory (not served in this form).
 */
public class h {

    public static ab a(Context context, PlayerTrackSelector trackSelector) {
        return new ab();
    }
}
