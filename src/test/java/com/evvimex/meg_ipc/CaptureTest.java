/*
 * Robolectric tests of taking photos and recording videos from a host.Camera fake that streams
 * JPEG frames. They inherit the activity and stream helpers from StreamTestBase. They count files
 * in the save folders and the MediaStore inserts seen by the shadow content resolver, and open the
 * MP4 with jcodec's demuxer to check it. The last test uses VedioRecord alone, without the
 * activity.
 */
package com.evvimex.meg_ipc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import host.Camera;
import utils.FileUtil;
import utils.VedioRecord;

@RunWith(RobolectricTestRunner.class)
public class CaptureTest extends StreamTestBase {

    /**
     * listFiles gives null for a folder not yet made, so an empty array stands for no saved files.
     */
    private File[] saved(String folder) {
        File[] files = new File(folder).listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * Counts the inserts that Robolectric's content resolver recorded for one table, to check that
     * each saved file was also registered with MediaStore.
     */
    private long inserts(android.net.Uri table) {
        return shadowOf(activity.getContentResolver()).getInsertStatements().stream()
                .filter(insert -> insert.getUri().equals(table)).count();
    }

    @Test
    public void photoSavesTheLatestFullFrameOnlyWhileStreaming() throws Exception {
        camera = new Camera().jpeg(jpeg(Color.BLUE, Color.YELLOW)).start();
        agreedMainActivity();
        String folder = FileUtil.getPictureFilePath(activity);
        activity.findViewById(R.id.btn_photo).performClick();
        // Before streaming the photo button saves nothing; the fixed wait gives a stray save time
        // to appear.
        await(200, () -> false);
        assertEquals(0, saved(folder).length);

        startStream();
        // Waits for a real frame to be shown before the first shot, so there is a frame to save.
        assertTrue(await(3000, () -> shown() != null && showing(Color.BLUE)));
        activity.findViewById(R.id.btn_photo).performClick();
        assertTrue(await(1000, () -> saved(folder).length == 1));
        await(100, () -> false);
        activity.findViewById(R.id.btn_photo).performClick();
        assertTrue(await(1000, () -> saved(folder).length == 2));
        for (File photo : saved(folder)) {
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photo.getPath(), size);
            // Decoding bounds only, each photo must be 640 by 480, the full frame rather than the
            // round preview.
            assertEquals(640, size.outWidth);
            assertEquals(480, size.outHeight);
        }
        assertEquals(2, inserts(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    @Test
    public void videoRecordsTheIncomingFramesIntoAnMp4WithATimer() throws Exception {
        camera = new Camera().jpeg(jpeg(Color.RED, Color.YELLOW)).jpeg(jpeg(Color.BLUE, Color.YELLOW)).start();
        agreedMainActivity();
        startStream();
        // Waits until a real frame has replaced the placeholder colour before recording.
        assertTrue(await(3000, () -> shown() != null && !showing(Color.parseColor("#455A64"))));
        View record = activity.findViewById(R.id.btn_record);
        record.performClick();
        // The timer reads zero at the click and reaches 00:00:02 about two seconds later.
        assertEquals("REC 00:00:00", text(R.id.tv_record_timer));
        assertTrue(await(4000, () -> text(R.id.tv_record_timer).equals("REC 00:00:02")));
        record.performClick();
        // The second click stops and hides the timer; the third and fourth clicks record a second,
        // short clip.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_record_timer).getVisibility());
        record.performClick();
        await(1000, () -> false);
        record.performClick();

        String folder = FileUtil.getVideoFilePath(activity);
        // Two distinct display names show that the two clips did not overwrite each other.
        assertTrue(await(5000, () -> inserts(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) == 2));
        assertEquals(2, shadowOf(activity.getContentResolver()).getInsertStatements().stream()
                .map(insert -> insert.getContentValues().getAsString(MediaStore.Video.Media.DISPLAY_NAME)).distinct().count());
        File[] videos = saved(folder);
        // The larger of the two files is the two-second clip.
        File video = videos[0].length() > videos[1].length() ? videos[0] : videos[1];
        // Bytes 4 to 7 of an MP4 hold the type of its first box, ftyp.
        byte[] head = Arrays.copyOfRange(Files.readAllBytes(video.toPath()), 4, 8);
        assertArrayEquals("ftyp".getBytes(), head);
        int frames = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(video)).getVideoTrack().getMeta().getTotalFrames();
        // At least 5 frames must have reached the file's video track.
        assertTrue("frames: " + frames, frames >= 5);
    }

    @Test
    public void recorderReportsAFileItCannotWrite() throws Exception {
        VedioRecord recorder = new VedioRecord();
        File folder = Files.createTempDirectory("video").toFile();
        // The folder missing does not exist, so the encoder cannot create the file and start
        // returns false without running.
        assertFalse(recorder.start(new File(folder, "missing/clip.mp4").getPath()));
        assertFalse(recorder.isRunning());
    }
}
