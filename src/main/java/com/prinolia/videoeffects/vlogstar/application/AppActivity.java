package com.prinolia.videoeffects.vlogstar.application;

import android.app.Activity;

/**
 * Base activity of every screen.
 */
public class AppActivity extends Activity {
}
