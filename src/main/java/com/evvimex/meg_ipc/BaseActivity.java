/*
 * Common parent that supplies the androidx fragment manager and one helper that paints both system
 * bars black on the current window.
 */
package com.evvimex.meg_ipc;

import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;

/**
 * Parent of the app's screens. It is a FragmentActivity so that a screen can host androidx
 * fragments, as the album does.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Colours the status and navigation bars black, like the preview's surround. A screen may
     * recolour them afterwards.
     */
    protected void setStatusBarAndNavigation() {
        getWindow().setStatusBarColor(Color.BLACK);
        getWindow().setNavigationBarColor(Color.BLACK);
    }
}
