/*
 * Robolectric tests of the album screen over three real JPEG files written into the app's Pictures
 * folder before each test. Each test clicks views, then reads the RecyclerView rows, the selection
 * label, the files on disk and the started intents. It polls with StreamTestBase.await because the
 * folder loads asynchronously. The last test builds a second activity to see which thread the
 * adapter is notified on, and forces a reload in the middle of a layout pass.
 */
package com.evvimex.meg_ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvimex.meg_ipc.fragment.PhotoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import utils.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    private AlbumActivity album;
    private RecyclerView grid;
    private File[] photos;

    @Before
    public void openAlbumOnThreePhotos() throws Exception {
        // The activity lists this folder only from API 30 on, so the tests rely on running at that
        // level or above.
        File folder = new File(FileUtil.getPictureFilePath(RuntimeEnvironment.getApplication()));
        photos = new File[] {new File(folder, "1.jpg"), new File(folder, "2.jpg"), new File(folder, "3.jpg")};
        for (File photo : photos) {
            Files.write(photo.toPath(), StreamTestBase.jpeg(Color.BLUE, Color.YELLOW));
        }
        // A one-byte non-JPEG in the same folder; the expected count of 3 shows it is left out of
        // the grid.
        Files.write(new File(folder, "notes.png").toPath(), new byte[] {1});
        // setup runs the activity through create, start and resume, so the fragment is attached
        // and loading before the wait.
        album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        grid = album.findViewById(R.id.rv_photo);
        // Rows appear only after the fragment has loaded the folder, hence a poll instead of a
        // direct check.
        assertTrue(StreamTestBase.await(3000, () -> grid.getChildCount() == 3));
    }

    /**
     * Returns null for a position that is not laid out, so it is used only on visible rows.
     */
    private View item(int position) {
        return grid.getLayoutManager().findViewByPosition(position);
    }

    /**
     * The delete view on a row serves as its selection mark: VISIBLE when selected, INVISIBLE
     * otherwise.
     */
    private int mark(int position) {
        return item(position).findViewById(R.id.delete).getVisibility();
    }

    private String selectedMessage() {
        return ((TextView) album.findViewById(R.id.tv_selected_msg)).getText().toString();
    }

    @Test
    public void gridShowsTheJpegsAndDeletesTheSelected() {
        assertEquals(3, grid.getAdapter().getItemCount());
        // Thumbnails are filled in after binding, so the test waits until the first row has a
        // drawable.
        assertTrue(StreamTestBase.await(3000, () -> ((ImageView) item(0).findViewById(R.id.imageview)).getDrawable() != null));

        album.findViewById(R.id.tv_select).performClick();
        item(0).performClick();
        item(2).performClick();
        assertEquals("2 selected", selectedMessage());
        album.findViewById(R.id.tv_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result is ignored; the adapter count checked below is the real assertion.
        StreamTestBase.await(300, () -> grid.getChildCount() == 1);

        assertFalse(photos[0].exists());
        assertTrue(photos[1].exists());
        assertFalse(photos[2].exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        // The label reads 0 after the delete, so the fragment's selected set must be empty by
        // then.
        assertEquals("0 selected", selectedMessage());
    }

    @Test
    public void deleteWithNothingSelectedAsksForASelection() {
        album.findViewById(R.id.tv_select).performClick();
        album.findViewById(R.id.tv_del).performClick();
        assertEquals(album.getString(R.string.pls_select_file), ShadowToast.getTextOfLatestToast());
        // Only .jpg names are counted, so notes.png does not affect the check that nothing was
        // deleted.
        assertEquals(3, photos[0].getParentFile().listFiles((dir, name) -> name.endsWith(".jpg")).length);
    }

    @Test
    public void normalModeTapOpensThePhotoInTheViewer() {
        item(1).performClick();
        Intent view = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        // The viewer gets a content URI under the provider's pictures mapping, never a file path;
        // \d matches the single-digit names.
        assertTrue(view.getData().toString().matches("content://com.evvimex.meg_ipc.fileprovider/pictures/\\d.jpg"));
        album.findViewById(R.id.iv_nav_left).performClick();
        // The back arrow in the nav bar only calls finish.
        assertTrue(album.isFinishing());
    }

    @Test
    public void selectionTogglesSurvivesRebindAndHidesInNormalMode() {
        // Kept so that the selection can be checked after select mode is cancelled.
        PhotoFragment fragment = (PhotoFragment) album.getSupportFragmentManager().getFragments().get(0);
        album.findViewById(R.id.tv_select).performClick();
        // An await whose condition never holds acts as a fixed 100 ms pause.
        StreamTestBase.await(100, () -> false);
        item(0).performClick();
        assertEquals(View.VISIBLE, mark(0));
        item(0).performClick();
        assertEquals(View.INVISIBLE, mark(0));

        album.findViewById(R.id.tv_select_all).performClick();
        // Forces every row to rebind, so the marks below show that the selection survives binding
        // and not just the click.
        grid.getAdapter().notifyDataSetChanged();
        StreamTestBase.await(100, () -> false);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, mark(i));
        }
        assertEquals("3 selected", selectedMessage());

        album.findViewById(R.id.tv_cancle).performClick();
        StreamTestBase.await(100, () -> false);
        // Leaving select mode hides the marks, while the fragment still holds all three paths as
        // selected.
        assertEquals(View.INVISIBLE, mark(1));
        assertEquals(3, fragment.getSelectedDataList().size());
    }

    @Test
    public void theGridIsRefilledOnTheMainThreadAlsoWhenAskedDuringALayout() throws Exception {
        ActivityController<AlbumActivity> second = Robolectric.buildActivity(AlbumActivity.class);
        List<Thread> notified = new CopyOnWriteArrayList<>();
        // The observer is attached when the second activity's fragment view is created, before
        // setup, so the first change notice from the initial load is caught along with its thread.
        second.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                ((RecyclerView) v.findViewById(R.id.rv_photo)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        notified.add(Thread.currentThread());
                    }
                });
            }
        }, false);
        second.setup();
        assertTrue(StreamTestBase.await(3000, () -> !notified.isEmpty()));
        // Every notice, not just the first, must have come on the main thread.
        assertEquals(List.of(Looper.getMainLooper().getThread()), notified);

        PhotoFragment fragment = (PhotoFragment) album.getSupportFragmentManager().getFragments().get(0);
        // A fourth JPEG makes a successful reload show up as a fourth row.
        Files.write(new File(photos[0].getParentFile(), "4.jpg").toPath(), StreamTestBase.jpeg(Color.RED, Color.RED));
        // getItemOffsets runs during layout. Calling reloadData there while the list still holds 3
        // paths shows that a reload requested mid-layout still refreshes the grid.
        grid.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (fragment.getFilePaths().size() == 3) {
                    fragment.reloadData();
                }
            }
        });
        assertTrue(StreamTestBase.await(3000, () -> grid.getChildCount() == 4));
    }
}
