/*
 * Keeps a clock's time as a base on the elapsed-realtime clock while running, and as a stored
 * elapsed value while stopped, so pauses do not count. start posts a tick each second, which
 * redraws the text, informs the listener and stops the clock at the maximum. Every read and write
 * of the time is clamped to the range from 0 to the maximum. The text is always drawn from the
 * clamped time, counting up or down as setCountDirection chose.
 */
package com.priverix.sportlinked.matchform.live;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * A match clock: it runs from 0 to the maximum time (a period's play time, in seconds; a minute
 * for a timeout), shown as "m:ss" counting up, or counting down what remains. It can be stopped,
 * moved and set by hand; at the maximum it stops and tells its listener.
 */
public class SLChronometer extends AppCompatTextView {

    public interface OnChronometerTickListener {
        void onChronometerTick(SLChronometer chronometer);

        void onChronometerFinished(SLChronometer chronometer);
    }

    private boolean descending;
    /**
     * The default of 60 s, the length of a timeout, applies until setMaxTime gives a period's
     * time.
     */
    private int maxTime = 60;
    /**
     * While running, the elapsed time is now minus base; while stopped, it is elapsed.
     */
    private long base;
    private long elapsed;
    private boolean running;
    private OnChronometerTickListener listener;
    private final Runnable tick = this::tick;

    public SLChronometer(Context context) {
        this(context, null);
    }

    public SLChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The clock starts stopped at 0, with its text already drawn.
        init();
    }

    public void setCountDirection(boolean descending) {
        this.descending = descending;
        updateText();
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public void setOnChronometerTickListener(OnChronometerTickListener listener) {
        this.listener = listener;
    }

    /**
     * Back to the start of the period, stopped.
     */
    public void init() {
        stop();
        elapsed = 0;
        updateText();
    }

    public void start() {
        if (!running) {
            // Setting base back by the stored elapsed time makes the clock resume where it stopped
            // rather than from 0.
            base = SystemClock.elapsedRealtime() - elapsed;
            running = true;
            postDelayed(tick, 1000);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        if (running) {
            elapsed = elapsedMillis();
            running = false;
        }
        // Pending ticks are removed even when the clock is not running, so init and repeated stops
        // leave no tick queued.
        removeCallbacks(tick);
    }

    /**
     * Starts counting again from now, from 0.
     */
    public void resetBaseNow() {
        // This works either way: while running, the clock counts on from now; while stopped,
        // elapsed is 0 and the next start sets base again.
        base = SystemClock.elapsedRealtime();
        elapsed = 0;
        updateText();
    }

    /**
     * Moves the clock by the given milliseconds (back when negative), within the period.
     */
    public void addElapsedTime(long milliseconds) {
        setElapsedMillis(elapsedMillis() + milliseconds);
    }

    /**
     * Sets the clock to the time shown in the clock's direction: for a descending clock "7:30" of
     * a 480 s period is 30 s elapsed.
     */
    public void setElapsedTime(String minutes, String seconds) {
        // Input with non-digits throws NumberFormatException. On a descending clock, a shown time
        // larger than the maximum gives a negative value, which is clamped to 0.
        int shown = Integer.parseInt(minutes.trim()) * 60 + Integer.parseInt(seconds.trim());
        setElapsedMillis((descending ? maxTime - shown : shown) * 1000L);
    }

    /**
     * The seconds elapsed in the period.
     */
    public int getCurrentOffsetTime() {
        // Whole seconds, rounded down: 30.9 s gives 30.
        return (int) (elapsedMillis() / 1000);
    }

    /**
     * The whole seconds left until the maximum time.
     */
    public int getRemainingTime() {
        return maxTime - getCurrentOffsetTime();
    }

    private long elapsedMillis() {
        long millis = running ? SystemClock.elapsedRealtime() - base : elapsed;
        // Clamped in both directions, so a clock left running past the end, or moved back past the
        // start, never reads outside the period.
        return Math.max(0, Math.min(millis, maxTime * 1000L));
    }

    private void setElapsedMillis(long millis) {
        millis = Math.max(0, Math.min(millis, maxTime * 1000L));
        if (running) {
            base = SystemClock.elapsedRealtime() - millis;
        } else {
            elapsed = millis;
        }
        updateText();
    }

    private void tick() {
        // A tick that runs after stop does nothing and posts no next one.
        if (!running) {
            return;
        }
        updateText();
        if (listener != null) {
            listener.onChronometerTick(this);
        }
        // At the maximum the clock stops before the listener hears of the end, so isRunning is
        // already false in onChronometerFinished.
        if (getCurrentOffsetTime() >= maxTime) {
            stop();
            if (listener != null) {
                listener.onChronometerFinished(this);
            }
        } else {
            postDelayed(tick, 1000);
        }
    }

    private void updateText() {
        int seconds = descending ? getRemainingTime() : getCurrentOffsetTime();
        // Example with maxTime 480 and 30 s elapsed: 7:30 descending and 0:30 ascending.
        // Locale.ROOT keeps the digits plain.
        setText(String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60));
    }
}
