/*
 * Rotates the view it is played on by half a turn about its vertical centre line. At the halfway
 * point it swaps which of two child faces is visible, so the far side never shows mirrored.
 * reverse swaps the faces and the direction of the turn for the way back.
 */
package com.priverix.sportlinked.util.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a card over around its vertical axis: played on the parent of both faces, it shows the
 * front face until halfway and the back face after it. After {@link #reverse()} it turns the back
 * face to the front again.
 */
public class FlipAnimation extends Animation {

    private final Camera camera = new Camera();
    private View fromView;
    private View toView;
    private boolean forward = true;
    private float centerX;
    private float centerY;

    public FlipAnimation(View fromView, View toView) {
        this.fromView = fromView;
        this.toView = toView;
        setDuration(300);
        setFillAfter(false);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public void reverse() {
        forward = false;
        View front = toView;
        toView = fromView;
        fromView = front;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The centre comes from the animated view's size, which initialize receives before the
        // first frame.
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        float degrees = 180f * interpolatedTime;
        // From halfway on, the angle is brought back by 180 degrees, so the new face turns from
        // edge-on to flat: forward at 0.25 gives -45, at 0.5 gives 90, at 0.75 gives 45 and at 1
        // gives 0.
        if (interpolatedTime >= 0.5f) {
            degrees -= 180f;
            fromView.setVisibility(View.GONE);
            toView.setVisibility(View.VISIBLE);
        }
        if (forward) {
            degrees = -degrees;
        }
        Matrix matrix = transformation.getMatrix();
        // save and restore keep each frame's rotation from adding to the last one; the two
        // translations move the pivot from the corner to the centre.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
