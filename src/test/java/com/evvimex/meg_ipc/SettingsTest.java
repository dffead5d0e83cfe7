/*
 * Robolectric tests of the settings and help screens and of the generated view binding classes.
 * They cover the version dialog's text, the policy button's intent opening PrivacyPolicy, the FAQ
 * text, inflation through each binding, and the error that bind gives for a missing view. The
 * class does not extend StreamTestBase, so no stream teardown runs after these tests.
 */
package com.evvimex.meg_ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvimex.meg_ipc.databinding.FragmentVedioBinding;
import com.evvimex.meg_ipc.databinding.ItemAlbumBinding;
import com.evvimex.meg_ipc.databinding.LayoutTopNavBinding;
import com.evvimex.meg_ipc.databinding.MediaItemBinding;
import com.evvimex.meg_ipc.databinding.SettingLayoutBinding;
import com.evvimex.meg_ipc.databinding.SoftupdateProgressBinding;
import com.evvimex.meg_ipc.databinding.UesingLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void versionButtonShowsTheVersionCode() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_visionmes).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is compared exactly, so it must keep its trailing space.
        assertEquals("1.0.1 ", shadowOf(dialog).getMessage().toString());
        assertEquals("Version number", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void policyButtonOpensTheStatement() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_policy).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // Robolectric does not launch the recorded intent. Building PrivacyPolicy with it checks
        // that the intent carries what that screen needs, but not which class it names.
        Activity policy = Robolectric.buildActivity(PrivacyPolicy.class, intent).setup().get();
        assertTrue(text(policy, R.id.help_policy_textview).startsWith("This app shows and records the picture"));
    }

    @Test
    public void faqShowsItsTextScrollable() {
        Activity faq = Robolectric.buildActivity(UeseActivity.class).setup().get();
        TextView text = faq.findViewById(R.id.help_textview);
        // The text must start with exactly this "\n\r" pair, not just a newline.
        assertTrue(text.getText().toString().startsWith("1. How do I connect the camera?\n\r"));
        // Only checks that some movement method is set, which a TextView needs in order to scroll
        // its text.
        assertTrue(text.getMovementMethod() != null);
    }

    @Test
    public void everyBindingInflatesItsLayout() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Each check compares a binding field's id with the layout id, so a field bound to the
        // wrong view fails.
        assertEquals(R.id.rv_photo, FragmentVedioBinding.inflate(inflater).rvPhoto.getId());
        ItemAlbumBinding item = ItemAlbumBinding.inflate(inflater, parent, true);
        // With attachToParent true, the inflated root must become the parent's first child.
        assertSame(item.getRoot(), parent.getChildAt(0));
        assertEquals(R.id.delete, item.delete.getId());
        assertEquals(R.id.tv_nav_title, LayoutTopNavBinding.inflate(inflater).tvNavTitle.getId());
        assertEquals(R.id.img_thumb, MediaItemBinding.inflate(inflater).imgThumb.getId());
        assertEquals(R.id.btn_visionmes, SettingLayoutBinding.inflate(inflater).btnVisionmes.getId());
        assertEquals(R.id.update_progress, SoftupdateProgressBinding.inflate(inflater).updateProgress.getId());
        assertEquals(R.id.help_textview, UesingLayoutBinding.inflate(inflater).helpTextview.getId());
    }

    @Test
    public void bindingNamesAMissingView() {
        FrameLayout root = (FrameLayout) LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_album, null);
        // removeView on the root removes only a direct child, so this relies on imageview sitting
        // directly under item_album's FrameLayout root.
        root.removeView(root.findViewById(R.id.imageview));
        try {
            ItemAlbumBinding.bind(root);
            // fail() throws AssertionError, which the NullPointerException catch lets through, so
            // a bind that succeeds fails the test.
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.evvimex.meg_ipc:id/imageview", e.getMessage());
        }
    }
}
