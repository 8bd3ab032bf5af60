package com.v2google.android.exoplayer2;

import android.view.SurfaceHolder;

import unnamed.LoopingSource;

/**
 * Stand-in for the media player (not served in this form): keeps the surface, repeat mode, source and play
 * state that it is given and decodes nothing.
 */
public class ab {

    public SurfaceHolder surface;
    public int repeatMode;
    public LoopingSource source;
    public boolean playWhenReady;
    public boolean released;

    public void a(SurfaceHolder holder) {
        surface = holder;
    }

    public void a(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void a(LoopingSource source) {
        this.source = source;
    }

    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void d() {
        released = true;
        playWhenReady = false;
        surface = null;
    }
}
