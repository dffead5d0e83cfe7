/*
 * start creates a jcodec sequence encoder and a single-thread executor. putBitmap queues one
 * encode task per frame, and stop queues a final task that finishes the file, then shuts the
 * executor down. Because one thread runs every task, frames are encoded in the order they arrived
 * and finish runs after the last queued frame. running and error are volatile because the caller's
 * thread writes running and the encoder thread writes error.
 */
package utils;

import android.graphics.Bitmap;

import org.jcodec.api.android.AndroidSequenceEncoder;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records the frames handed to putBitmap into an H.264 MP4. Encoding runs on a thread of its
 * own, in the order the frames came, so the preview keeps going.
 */
public class VedioRecord {
    /**
     * Each frame is stamped at a fixed 10 per second, however fast frames arrive, so 30 frames
     * make a 3-second clip.
     */
    private static final int FRAME_RATE = 10;

    private AndroidSequenceEncoder encoder;
    private ExecutorService encoderThread;
    private volatile boolean running = false;
    /**
     * First encoding failure. Once it is set, later frames are skipped and stop reports it to the
     * listener.
     */
    private volatile Exception error;

    /**
     * Opens the MP4 at path. Returns false if a recording is running or the file can't be made.
     */
    public boolean start(String path) {
        if (running) {
            return false;
        }
        try {
            encoder = AndroidSequenceEncoder.createSequenceEncoder(new File(path), FRAME_RATE);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Clears a failure left from an earlier recording, so it cannot end this one.
        error = null;
        encoderThread = Executors.newSingleThreadExecutor();
        running = true;
        return true;
    }

    public boolean isRunning() {
        return running;
    }

    public void putBitmap(final Bitmap bitmap) {
        if (!running || bitmap == null) {
            return;
        }
        // Captures the encoder now, so a later start that replaces the field cannot swap it under
        // tasks already queued.
        final AndroidSequenceEncoder frameEncoder = encoder;
        encoderThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (error == null) {
                        frameEncoder.encodeImage(bitmap);
                    }
                } catch (Exception e) {
                    error = e;
                }
            }
        });
    }

    /**
     * Finishes the file once the frames already given are encoded, then calls the listener on the
     * encoding thread: onFinished, or onError with the first failure.
     */
    public void stop(final StopRecordListener listener) {
        if (!running) {
            return;
        }
        // Cleared first, so putBitmap ignores frames that come after stop and a new start is
        // allowed at once.
        running = false;
        final AndroidSequenceEncoder frameEncoder = encoder;
        encoderThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (error != null) {
                        throw error;
                    }
                    frameEncoder.finish();
                } catch (Exception e) {
                    listener.onError(e);
                    return;
                }
                listener.onFinished();
            }
        });
        // shutdown lets the queued tasks run, with the finish task last, then lets the thread end;
        // this executor takes no more frames.
        encoderThread.shutdown();
    }

    public interface StopRecordListener {
        void onFinished();

        void onError(Exception e);
    }
}
