/*
 * Robolectric tests of MainActivity's first-run statement dialog and its orientation button. The
 * activity is built without agreedMainActivity, so the statement appears. Because these tests
 * assign the inherited activity field, StreamTestBase's @After endStream still runs its full
 * 2.3-second wait after each one.
 */
package com.evvimex.meg_ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StreamTestBase {

    /**
     * A dialog that has been dismissed counts as absent, so after a click the old dialog no longer
     * reads as the statement.
     */
    private AlertDialog statement() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void agreeingToTheStatementStoresItAndItIsNotShownAgain() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(statement() != null);
        statement().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs the work that the click posted to the main thread before the preference and the
        // started intent are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The default here is true, so this passes only if the preference was written as false.
        assertFalse(activity.getSharedPreferences("isFirstUse", 0).getBoolean("isFirstUse", true));
        // The agree path asks for runtime permissions, which Robolectric records as a started
        // activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        // Clears the first activity's dialog so that statement() can only see one shown by the
        // second activity, which reads the same preferences within this test.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(statement());
    }

    @Test
    public void disagreeingClosesTheAppAndKeepsTheStatement() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        statement().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The default here is false, so this passes only if the preference was written as true.
        assertTrue(activity.getSharedPreferences("isFirstUse", 0).getBoolean("isFirstUse", false));
    }

    @Test
    public void orientationSwitchesWithItsLabelAndRebuildsTheShade() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        FrameLayout shade = activity.findViewById(R.id.fl_shade);
        View before = shade.getChildAt(0);
        activity.findViewById(R.id.btn_orientation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals("Landscape", text(R.id.txt_orientation));
        // Robolectric does not turn the screen on its own, so the new qualifier and
        // configurationChange act out the rotation.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertTrue(shade.getChildAt(0) instanceof ShadeImageView);
        // Both shade and activity were taken before the change, so this passes only if
        // MainActivity handles the change itself rather than being recreated.
        assertNotSame(before, shade.getChildAt(0));

        activity.findViewById(R.id.btn_orientation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals("Portrait", text(R.id.txt_orientation));
    }
}
