package com.priverix.sportlinked.union.activity.helper;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * STAND-IN for the device camera with its QR code reader, which these machines lack: a screen
 * opens it with a listener while it is shown, and show(text) plays the part of a code held before
 * the lens, handing its text to every open listener on the main thread.
 */
public final class QRCamera {

    public interface Listener {
        void onQRText(String text);
    }

    private static final Set<Listener> OPEN = new LinkedHashSet<>();

    private QRCamera() {
    }

    public static void open(Listener listener) {
        OPEN.add(listener);
    }

    public static void close(Listener listener) {
        OPEN.remove(listener);
    }

    public static void show(String text) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Listener listener : new ArrayList<>(OPEN)) {
                listener.onQRText(text);
            }
        });
    }
}
