/*
 * The host's part of a phone's touch screen, for starting the app in Robolectric. It builds the
 * launcher activity named in the manifest, then reads typed lines:
 *   tap NAME [N] touch the (Nth) view with id NAME, or the button with that text in the dialog
 *   back         press Back
 *   wait N       let N seconds pass with the main looper running
 *   shot FILE    save what the screen shows as a PNG
 *   open CLASS   start one of the app's activities by its intent, as a launcher or shell would
 * Intents for the app's own activities open them; Back or finish() returns to the one below; other
 * intents are printed. After each line it prints the activity, the screen's and the dialog's texts
 * and the last intent started. Arguments are the camera stand-in's (see Camera); with JPEG files
 * given, the camera runs beside the app.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Screen {
    private static final String USAGE = "? tap NAME [N] | back | wait N | shot FILE | open CLASS";
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Intent lastIntent;
    private CharSequence lastToast;

    public static void main(String[] args) throws IOException {
        Camera camera = Camera.fromArgs(args);
        if (args.length > 0) {
            camera.start();
        }
        Result result = new JUnitCore().run(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Lets the shutter sound play: Robolectric's MediaPlayer wants each source's media info. */
    public static void allowSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
    }

    @Test
    public void run() throws IOException {
        allowSounds();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 2);
            String arg = words.length > 1 ? words[1] : "";
            try {
                switch (words[0]) {
                    case "tap": tap(arg); break;
                    case "back": back(); break;
                    case "wait": runFor((long) (Double.parseDouble(arg) * 1000), () -> { settle(); return false; }); break;
                    case "shot": shot(arg); break;
                    case "open":
                        open(new Intent().setClassName(pkg, arg.contains(".") ? arg : pkg + "." + arg));
                        break;
                    case "": break;
                    default: System.out.println(USAGE);
                }
            } catch (NumberFormatException e) {
                System.out.println(USAGE);
            }
            settle();
            print();
        }
        while (!stack.isEmpty()) {
            stack.pop().pause().stop().destroy();
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                // The previous activity is stopped before the new one is created. Android instead
                // pauses the old one, creates and resumes the new one, and stops the old one last.
                stack.peek().pause().stop();
            }
            stack.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            System.out.println("no activity " + intent.getComponent().getClassName());
        }
        settle();
    }

    /** Runs what is due, opens the activities asked for and closes the finished ones. */
    private void settle() {
        boolean changed = true;
        while (changed && !stack.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Intent next = shadowOf(top()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                lastIntent = next;
                String pkg = RuntimeEnvironment.getApplication().getPackageName();
                // Only explicit intents naming this package are opened here. Android would also
                // resolve implicit intents to matching activities, but here they are only recorded
                // as the last intent.
                if (next.getComponent() != null && pkg.equals(next.getComponent().getPackageName())) {
                    open(next);
                }
                changed = true;
            } else if (rotates()) {
                // The phone turns as the activity asked: it handles the change or is recreated.
                RuntimeEnvironment.setQualifiers(top().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? "+land" : "+port");
                stack.peek().configurationChange();
                changed = true;
            } else if (top().isFinishing()) {
                // The finished activity is destroyed before the one below restarts. Android pauses
                // it, brings the one below back, and only then stops and destroys it.
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                }
                changed = true;
            }
        }
    }

    private boolean rotates() {
        int requested = top().getRequestedOrientation();
        int orientation = top().getResources().getConfiguration().orientation;
        return requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orientation != Configuration.ORIENTATION_LANDSCAPE
                || requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && orientation != Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Runs the main looper, its clock following the real time that passes, until the condition
     * holds (true) or the time is up (false).
     */
    public static boolean runFor(long millis, BooleanSupplier until) {
        long start = System.currentTimeMillis(), passed = 0;
        while (passed < millis) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
            long now = System.currentTimeMillis() - start;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - passed));
            passed = now;
            if (until.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private void tap(String name) {
        Dialog dialog = dialog();
        if (dialog != null) {
            View button = find(dialog.getWindow().getDecorView(), name);
            if (button != null) {
                button.performClick();
                return;
            }
        }
        String[] words = name.split("\\s+");
        int id = top().getResources().getIdentifier(words[0], "id", top().getPackageName());
        List<View> views = new ArrayList<>();
        if (id != 0) {
            collect(top().getWindow().getDecorView(), id, views);
        }
        int nth = words.length > 1 ? Integer.parseInt(words[1]) : 1;
        View view = nth >= 1 && nth <= views.size() ? views.get(nth - 1) : null;
        if (view == null) {
            System.out.println("no view " + name + " on this screen");
            return;
        }
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // The touch goes straight to the view at its centre without passing through the window and
        // parent dispatch. Unlike a real screen, overlapping views and intercepting parents are
        // never consulted.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The shown views with this id, in layout order. */
    private static void collect(View view, int id, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** The clickable view whose text is name, or whose id is name. */
    private View find(View view, String name) {
        if (view.isShown() && view instanceof TextView && name.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view.getId() > 0 && view.isShown() && name.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            // Calls onBackPressed directly, whereas Android delivers a Back key event to the
            // dialog's window.
            dialog.onBackPressed();
            return;
        }
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void shot(String file) throws IOException {
        View screen = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    private void print() {
        if (stack.isEmpty()) {
            System.out.println("== the app has closed");
            return;
        }
        System.out.println("== " + top().getClass().getSimpleName());
        System.out.println("screen: " + texts(top().getWindow().getDecorView(), new ArrayList<>()));
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("toast: " + toast);
        }
        lastToast = toast;
        if (lastIntent != null) {
            System.out.println("last intent: " + lastIntent.toUri(0));
        }
    }

    private static List<String> texts(View view, List<String> out) {
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace("\n", " "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
