package com.prinolia.videoeffects.vlogstar;

import com.prinolia.videoeffects.vlogstar.application.AppActivity;

/**
 * Settings screen; it holds no settings yet, its title comes from the manifest.
 */
public class SettingsActivity extends AppActivity {
}
