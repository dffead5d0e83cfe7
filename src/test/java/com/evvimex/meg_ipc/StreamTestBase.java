/*
 * Shared base for Robolectric tests that run MainActivity past its first-run statement and stream
 * from host.Camera on loopback. agreedMainActivity stores the agreement and builds the activity.
 * Subclasses create camera and call startStream, then poll with await and inspect the preview
 * through shown, centre and showing. endStream tears everything down after each test.
 */
package com.evvimex.meg_ipc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

import host.Camera;
import host.Screen;

/** MainActivity, past the privacy statement, streaming from the camera stand-in on loopback. */
abstract class StreamTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected Camera camera;

    protected MainActivity agreedMainActivity() {
        // commit() writes synchronously, and this must happen before the activity is built,
        // because the activity reads the preference during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirstUse", 0).edit()
                .putBoolean("isFirstUse", false).commit();
        Screen.allowSounds();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Stops a running stream and lets its receiver time out, so the next test starts afresh. */
    @After
    public void endStream() {
        // A button labelled with the stop string means a stream is running, and clicking it again
        // stops it.
        if (activity != null && text(R.id.txt_start).equals(activity.getString(R.string.stop))) {
            activity.findViewById(R.id.btn_start).performClick();
        }
        if (activity != null) {
            // The condition never holds, so this always lets the full 2.3 seconds pass with the
            // main looper running.
            await(2300, () -> false);
        }
        if (camera != null) {
            // Closing the socket makes the camera thread's blocked receive fail, which ends that
            // thread.
            camera.close();
        }
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper in step with real time until the condition holds; false on timeout. */
    protected static boolean await(long millis, BooleanSupplier condition) {
        return Screen.runFor(millis, condition);
    }

    protected Bitmap shown() {
        Drawable drawable = ((ImageView) activity.findViewById(R.id.img_frame)).getDrawable();
        // Returns null while the frame view holds no bitmap, for example before the first frame
        // arrives.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    protected int centre() {
        Bitmap bitmap = shown();
        // For a 640x480 frame this reads pixel (320, 240). It expects shown() to be non-null,
        // which showing() checks first.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Whether the preview's centre has this colour, give or take JPEG's losses. */
    protected boolean showing(int colour) {
        Bitmap bitmap = shown();
        if (bitmap == null) {
            return false;
        }
        int pixel = centre();
        // Each channel must differ by less than 40. For example, red 255 against a decoded 220
        // passes (35), but against 210 it fails (45).
        return Math.abs(Color.red(pixel) - Color.red(colour)) < 40 && Math.abs(Color.green(pixel) - Color.green(colour)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 40;
    }

    /** A 640x480 JPEG of one colour, with a bar of another in the middle of its top half. */
    protected static byte[] jpeg(int colour, int bar) {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(colour);
        Paint paint = new Paint();
        paint.setColor(bar);
        // The bar spans x 280-360 and y 0-200, so the centre pixel (320, 240) that showing() reads
        // lies below it, on the main colour.
        canvas.drawRect(280, 0, 360, 200, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 95 is still lossy, which is why showing() allows a margin.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    protected void startStream() {
        activity.findViewById(R.id.btn_start).performClick();
    }
}
