/*
 * Dialog bound to the dialog_privacy layout that the back key and outside taps cannot dismiss, so
 * only its buttons can close it.
 */
package com.evvimex.meg_ipc;

import android.app.Dialog;
import android.content.Context;

/**
 * The privacy tips dialog: its text (tv_privacy_tips) and the exit and enter buttons are set up by
 * the caller.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
    }
}
