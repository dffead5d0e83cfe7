/*
 * On creation, reads the raw privacy text through MainActivity's static stream-to-string helper
 * and shows it in a TextView.
 */
package com.evvimex.meg_ipc;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

/**
 * Shows the privacy statement, res/raw/privacypolicy, in a scrolling text view.
 */
public class PrivacyPolicy extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        TextView textview = findViewById(R.id.help_policy_textview);
        textview.setText(MainActivity.getString(getResources().openRawResource(R.raw.privacypolicy)));
        // The movement method lets the TextView scroll its long text by touch without a wrapping
        // ScrollView.
        textview.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
