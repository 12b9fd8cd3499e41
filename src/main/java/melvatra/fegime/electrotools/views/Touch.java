/*
 * Turns touch events on an ImageView into changes of a shared Matrix: one finger translates, two
 * fingers scale about their midpoint. Each gesture starts from a saved copy of the matrix. Every
 * move rebuilds the matrix from that copy plus the whole offset or scale since the gesture began,
 * so steps do not compound. After every event the matrix is set on the view.
 */
package melvatra.fegime.electrotools.views;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Drags (one finger) and pinch-zooms (two fingers) an ImageView by changing the image matrix it
 * was made with.
 */
class Touch implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private final Matrix matrix;
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float startDistance = 1f;
    private int mode = NONE;

    Touch(Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The matrix at touch-down is the base that every drag step adds its offset to.
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                // Fingers 10 or less apart leave the mode unchanged, which keeps the scale from
                // being divided by a tiny start distance; startDistance is still overwritten.
                if (startDistance > 10f) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; the remaining finger does nothing until a
                // new ACTION_DOWN, because MOVE acts only in DRAG or ZOOM.
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // The offset is measured from the down point: down at (100, 50) and now at
                    // (130, 40) shifts the saved matrix by (30, -10).
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    // The ratio of the current to the starting distance: fingers 100 apart at the
                    // start and 150 apart now give a scale of 1.5 around mid.
                    float scale = distance(event) / startDistance;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
                break;
        }
        ((ImageView) v).setImageMatrix(matrix);
        // Returning true claims the gesture, so the MOVE and UP events that follow reach this
        // listener.
        return true;
    }

    private static float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
