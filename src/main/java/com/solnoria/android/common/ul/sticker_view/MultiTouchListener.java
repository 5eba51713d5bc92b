package com.solnoria.android.common.ul.sticker_view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener that lets a view be dragged with one finger and, with two, scaled (within
 * the minimum..maximum scale) and rotated. Each switch can be turned off. The optional Listener
 * hears the press, every move (with the pointer's view and screen coordinates), the release and
 * a tap.
 */
public class MultiTouchListener implements View.OnTouchListener {

    public interface Listener {
        void onDown(View view);

        void onMove(View view, int x, int y, int rawX, int rawY);

        void onUp(View view);

        void onClick(View view);
    }

    private final Listener listener;
    private boolean rotateEnabled = true;
    private boolean scaleEnabled = true;
    private float minimumScale = 0.5f;
    private float maximumScale = 10f;
    private Integer minX;

    private ScaleGestureDetector scaleDetector;
    private View scaledView;
    private float lastRawX;
    private float lastRawY;
    private float downRawX;
    private float downRawY;
    private boolean moved;
    private boolean reanchor;
    private Vector2D previousSpan;

    public MultiTouchListener() {
        this(null);
    }

    public MultiTouchListener(Listener listener) {
        this.listener = listener;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    /** The view's left edge is never dragged left of this x. */
    public void setMinX(int minX) {
        this.minX = minX;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (scaleEnabled) {
            if (scaleDetector == null) {
                scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = Math.max(minimumScale, Math.min(maximumScale, scaledView.getScaleX() * detector.getScaleFactor()));
                        scaledView.setScaleX(scale);
                        scaledView.setScaleY(scale);
                        return true;
                    }
                });
            }
            scaledView = view;
            scaleDetector.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = lastRawX = event.getRawX();
                downRawY = lastRawY = event.getRawY();
                moved = false;
                reanchor = false;
                if (listener != null) listener.onDown(view);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                moved = true;
                previousSpan = span(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                reanchor = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (rotateEnabled && previousSpan != null) {
                        Vector2D current = span(event);
                        view.setRotation(view.getRotation() + Vector2D.getAngle(previousSpan, new Vector2D(current.x, current.y)));
                        previousSpan = current;
                    }
                    break;
                }
                if (reanchor) {
                    reanchor = false;
                } else {
                    if (Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY)
                            > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                        moved = true;
                    }
                    float x = view.getX() + event.getRawX() - lastRawX;
                    if (minX != null && x < minX) x = minX;
                    view.setX(x);
                    view.setY(view.getY() + event.getRawY() - lastRawY);
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                if (listener != null) {
                    listener.onMove(view, (int) event.getX(), (int) event.getY(), (int) event.getRawX(), (int) event.getRawY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onUp(view);
                    if (!moved) listener.onClick(view);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private static Vector2D span(MotionEvent event) {
        return new Vector2D(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }
}
