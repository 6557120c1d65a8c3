/*
 * Draws a pie of slices sized by the given values, starting at the top and going clockwise, with a
 * filled disc in the centre colour drawn on top. create resolves the colour resources once. draw
 * sums the values on each call and sweeps each slice by its share of the total.
 */
package com.priverix.sportlinked.util.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import java.util.List;

/**
 * A round chart drawn behind an icon: slices in proportion to the values, clockwise from the top,
 * each in its colour, and a disc in the centre colour on which the icon sits. The icon is kept
 * inside the disc by {@link #getPaddingForImage()}.
 */
public class PieChart extends Drawable {

    /** The centre disc's share of the chart's radius. */
    private static final float DISC_RATIO = 0.6f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] values;
    private final int[] colors;
    private final int centerColor;
    private final int paddingForImage;

    private PieChart(int[] values, int[] colors, int centerColor, int paddingForImage) {
        this.values = values;
        this.colors = colors;
        this.centerColor = centerColor;
        this.paddingForImage = paddingForImage;
    }

    /**
     * values.get(i) is drawn in colour colorIds.get(i); colorIds.get(centerColorIndex) fills the
     * centre.
     */
    public static PieChart create(Resources resources, List<Integer> values, List<Integer> colorIds, int centerColorIndex) {
        // colorIds needs at least as many entries as values, and centerColorIndex must index into
        // it; the centre colour may also be the colour of a slice.
        int[] sliceValues = new int[values.size()];
        int[] sliceColors = new int[values.size()];
        for (int i = 0; i < values.size(); i++) {
            sliceValues[i] = values.get(i);
            sliceColors[i] = ResourcesCompat.getColor(resources, colorIds.get(i), null);
        }
        // A fixed 12 dp margin, rounded to pixels, for example 33 at density 2.75.
        int padding = Math.round(12 * resources.getDisplayMetrics().density);
        return new PieChart(sliceValues, sliceColors, ResourcesCompat.getColor(resources, colorIds.get(centerColorIndex), null), padding);
    }

    public int getPaddingForImage() {
        return paddingForImage;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        RectF oval = new RectF(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius,
                bounds.exactCenterX() + radius, bounds.exactCenterY() + radius);
        int total = 0;
        for (int value : values) {
            total += value;
        }
        // An angle of -90 is the top, because drawArc measures clockwise from three o'clock.
        float start = -90f;
        // With a zero total no slice is drawn and only the disc shows. For values 1, 1 and 2 the
        // total is 4 and the sweeps are 90, 90 and 180 degrees: top to right, right to bottom,
        // then bottom back to top.
        for (int i = 0; i < values.length && total > 0; i++) {
            float sweep = 360f * values[i] / total;
            paint.setColor(colors[i]);
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
        paint.setColor(centerColor);
        // Drawn last so that it covers the centre of the slices; at radius 50 the disc has radius
        // 30 and leaves a 20 pixel ring.
        canvas.drawCircle(oval.centerX(), oval.centerY(), radius * DISC_RATIO, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the area outside the circle is left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
