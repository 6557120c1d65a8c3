package com.fendavia.lifeshare.recorder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

/**
 * STAND-IN for the device camera and its video encoder, which these machines lack: while open it
 * hands a plain grey frame to its listener ten times a second on the main thread, with the time
 * the frame was taken.
 */
public final class Camera {

    public interface FrameListener {
        void onFrame(Bitmap frame, long timeMS);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bitmap frame;
    private FrameListener listener;

    public void open(FrameListener listener) {
        if (frame == null) {
            frame = Bitmap.createBitmap(320, 180, Bitmap.Config.RGB_565);
            frame.eraseColor(Color.DKGRAY);
        }
        this.listener = listener;
        handler.post(this::deliver);
    }

    public void close() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void deliver() {
        if (listener != null) {
            listener.onFrame(frame, System.currentTimeMillis());
            handler.postDelayed(this::deliver, 100);
        }
    }
}
