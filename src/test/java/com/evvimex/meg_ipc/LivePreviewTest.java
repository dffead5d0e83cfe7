/*
 * Robolectric tests of the live preview. Frames come either from host.Camera or from raw UDP
 * packets sent through a socket. The frames are JPEGs painted in known colours, and the tests
 * check which colour the preview shows, its round mask, the battery label, the Start and Stop
 * text, the receiver threads and the back key. Sessions start and end through StreamTestBase
 * helpers, and timing is handled by polling with await.
 */
package com.evvimex.meg_ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import host.Camera;

@RunWith(RobolectricTestRunner.class)
public class LivePreviewTest extends StreamTestBase {
    /**
     * Colours kept well apart, so that showing can tell which frame is on screen.
     */
    private static final int RED = Color.rgb(220, 30, 30);
    private static final int BLUE = Color.rgb(30, 30, 220);
    private static final int GREEN = Color.rgb(30, 160, 30);
    /**
     * The colour shown while no stream is running.
     */
    private static final int PLACEHOLDER = Color.parseColor("#455A64");

    @Test
    public void startShowsRoundFramesWithBatteryAndStopShowsPlaceholder() throws Exception {
        camera = new Camera().jpeg(jpeg(RED, RED)).jpeg(jpeg(BLUE, BLUE)).battery(57).start();
        agreedMainActivity();
        startStream();
        // The label switches to Stop at once, before any frame arrives.
        assertEquals("Stop", text(R.id.txt_start));
        assertTrue(await(3000, () -> showing(RED)));
        assertTrue(await(3000, () -> showing(BLUE)));
        assertEquals("57%", text(R.id.tv_electricity));
        // A transparent corner pixel shows that the frame is drawn round.
        assertEquals(Color.TRANSPARENT, shown().getPixel(0, 0));

        activity.findViewById(R.id.btn_start).performClick();
        await(300, () -> false);
        assertEquals("Start", text(R.id.txt_start));
        // After stop the preview falls back to the placeholder and the battery label is hidden.
        assertTrue(showing(PLACEHOLDER));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_electricity).getVisibility());
        // The sent count must not grow after stop, which shows that the camera itself stopped
        // sending.
        int sent = camera.framesSent();
        await(600, () -> false);
        assertEquals("the camera got the stop command", sent, camera.framesSent());
    }

    @Test
    public void lostCameraEndsSessionOnceAndStartRebinds() throws Exception {
        // With frames(2) the stream is cut short, which the app has to treat as a lost camera.
        camera = new Camera().jpeg(jpeg(RED, RED)).frames(2).start();
        agreedMainActivity();
        startStream();
        assertTrue(await(2000, () -> showing(RED)));
        assertTrue(await(4000, () -> ShadowDialog.getLatestDialog() != null));
        // A longer wait shows the loss is reported once: there is still one dialog.
        await(2500, () -> false);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("Start", text(R.id.txt_start));
        assertTrue(showing(PLACEHOLDER));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(activity).clearNextStartedActivities();
        // The neutral button opens the system Wi-Fi picker.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(activity).getNextStartedActivity().getAction());

        // A new camera and a new startStream show that Start works again after a loss.
        camera.close();
        camera = new Camera().jpeg(jpeg(BLUE, BLUE)).start();
        startStream();
        assertTrue(await(3000, () -> showing(BLUE)));
    }

    @Test
    public void stopAndStartWithinTheTimeoutKeepOneReceiver() throws Exception {
        camera = new Camera().jpeg(jpeg(RED, RED)).jpeg(jpeg(BLUE, BLUE)).start();
        agreedMainActivity();
        startStream();
        assertTrue(await(3000, () -> showing(RED)));
        // A stop and a start in quick succession, inside the receive timeout, which leaves the
        // stream running.
        startStream();
        startStream();
        assertEquals("Stop", text(R.id.txt_start));
        await(500, () -> false);
        // Counts live threads running MainActivity's UDPServer; exactly one may exist after the
        // restart.
        long receivers = Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().endsWith("MainActivity$UDPServer"))).count();
        assertEquals(1, receivers);
        // Both frames still alternate, so the one receiver is still reading.
        assertTrue(await(3000, () -> showing(BLUE)));
        assertTrue(await(3000, () -> showing(RED)));
    }

    @Test
    public void mirrorFlipsOnlyWhileStreamingAndBackStopsFirst() throws Exception {
        camera = new Camera().jpeg(jpeg(GREEN, Color.YELLOW)).start();
        agreedMainActivity();
        View mirror = activity.findViewById(R.id.btn_mirror);
        // Mirror pressed before streaming has no effect; the first frame below is still upright.
        mirror.performClick();
        startStream();
        assertTrue(await(3000, () -> showing(GREEN)));
        Bitmap upright = shown();
        mirror.performClick();
        assertTrue(await(2000, () -> shown() != upright));
        // The new frame must equal the old one flipped left to right.
        assertTrue(shown().sameAs(flip(upright)));

        // The first back press stops the stream instead of leaving the screen.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals("Start", text(R.id.txt_start));
        await(2300, () -> false);
        // After the wait, a second back press closes the screen.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    private static Bitmap flip(Bitmap bitmap) {
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Scaling x by -1 and y by 1 mirrors left to right.
        matrix.preScale(-1f, 1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Test
    public void badFramesAndPacketsAreDroppedAndTheNextFrameShows() throws Exception {
        agreedMainActivity();
        Camera packets = new Camera();
        try (DatagramSocket device = new DatagramSocket(null)) {
            device.setReuseAddress(true);
            device.bind(new InetSocketAddress("127.0.0.2", Camera.PORT));
            startStream();
            InetSocketAddress app = new InetSocketAddress("127.0.0.1", Camera.PORT);

            List<byte[]> wrongCount = packets.packets(1, jpeg(RED, RED));
            for (byte[] packet : wrongCount) {
                // Byte 2 of every packet of the red frame is changed, so that frame must never
                // show.
                packet[2]++;
            }
            send(device, app, wrongCount);
            send(device, app, packets.packets(2, jpeg(BLUE, BLUE)));
            assertTrue(await(1500, () -> showing(BLUE)));
            assertFalse(await(300, () -> showing(RED)));

            // Only the first packet of frame 3, a three-byte packet and thirty 8 KB packets are
            // sent; none of them may show or hold up the green frame 5.
            send(device, app, packets.packets(3, jpeg(RED, RED)).subList(0, 1));
            send(device, app, List.of(new byte[] {3, 1, 2}));
            byte[] big = new byte[8192];
            // Byte 0 is 4, following the 1, 2 and 3 used for the earlier frames.
            big[0] = 4;
            for (int i = 0; i < 30; i++) {
                send(device, app, List.of(big));
            }
            send(device, app, packets.packets(5, jpeg(GREEN, GREEN)));
            assertTrue(await(1500, () -> showing(GREEN)));
        }
    }

    private static void send(DatagramSocket socket, InetSocketAddress to, List<byte[]> packets) throws Exception {
        for (byte[] packet : packets) {
            socket.send(new DatagramPacket(packet, packet.length, to));
            Thread.sleep(1);
        }
    }

    /** The frame shown for a tilt, from a new session with no earlier readings. */
    private Bitmap firstFrame(short x, short z, int direction) throws Exception {
        camera = new Camera().jpeg(jpeg(GREEN, Color.YELLOW)).tilt(x, (short) 0, z).direction(direction).start();
        agreedMainActivity();
        startStream();
        assertTrue(await(3000, () -> showing(GREEN)));
        Bitmap frame = shown();
        endStream();
        controller.pause().stop().destroy();
        return frame;
    }

    @Test
    public void tiltTurnsThePreviewBeyondAFiveDegreeDeadBand() throws Exception {
        // Readings are x, y and z. A pure z reading is upright, so yellow sits near the top
        // middle; near is a sixth of the width in from an edge.
        Bitmap upright = firstFrame((short) 0, (short) 100, 0);
        int mid = upright.getWidth() / 2, near = upright.getWidth() / 6;
        assertTrue(isYellow(upright.getPixel(mid, near)));

        // A pure x reading turns the picture a quarter turn, moving yellow to the right edge.
        Bitmap right = firstFrame((short) 100, (short) 0, 0);
        assertTrue(isYellow(right.getPixel(upright.getWidth() - near, mid)));
        assertFalse(isYellow(right.getPixel(mid, near)));

        // 5 against 100 is about 2.9 degrees (atan 0.05), inside the 5 degree band; 10 against 100
        // is about 5.7 degrees (atan 0.1), outside it.
        assertTrue("3 degrees stay upright", firstFrame((short) 5, (short) 100, 0).sameAs(upright));
        assertFalse("6 degrees turn", firstFrame((short) 10, (short) 100, 0).sameAs(upright));

        // Direction 2 turns the picture upside down, moving yellow to the bottom.
        Bitmap flipped = firstFrame((short) 0, (short) 100, 2);
        assertTrue(isYellow(flipped.getPixel(mid, upright.getHeight() - near)));
    }

    private static boolean isYellow(int pixel) {
        // Loose thresholds allow for colour drift from JPEG coding and scaling.
        return Color.red(pixel) > 180 && Color.green(pixel) > 180 && Color.blue(pixel) < 100;
    }
}
