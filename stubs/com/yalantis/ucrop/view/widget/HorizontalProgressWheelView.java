/*
 * Stand-in for uCrop (com.yalantis.ucrop), whose served version (2.2.0) does not fit the app's
 * calls. Written from the app's callers; it is no defect. Only the members the app calls.
 */
package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/** A wheel of tick lines that scrolls sideways under the finger and reports how far it went. */
public class HorizontalProgressWheelView extends View {

  public interface ScrollingListener {

    void onScrollStart();

    /** Pixels the finger moved right (negative: left) since the last call, and in all. */
    void onScroll(float delta, float totalDistance);

    void onScrollEnd();
  }

  private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint middleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float lineSpacing;
  @Nullable private ScrollingListener scrollingListener;
  private float lastX;
  private float totalDistance;

  public HorizontalProgressWheelView(Context context) {
    this(context, null);
  }

  public HorizontalProgressWheelView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    float density = getResources().getDisplayMetrics().density;
    lineSpacing = 8 * density;
    linePaint.setColor(Color.LTGRAY);
    linePaint.setStrokeWidth(density);
    middleLinePaint.setColor(Color.WHITE);
    middleLinePaint.setStrokeWidth(2 * density);
  }

  public void setScrollingListener(@Nullable ScrollingListener scrollingListener) {
    this.scrollingListener = scrollingListener;
  }

  public void setMiddleLineColor(int middleLineColor) {
    middleLinePaint.setColor(middleLineColor);
    invalidate();
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        lastX = event.getX();
        if (scrollingListener != null) scrollingListener.onScrollStart();
        return true;
      case MotionEvent.ACTION_MOVE:
        float delta = event.getX() - lastX;
        if (delta != 0) {
          lastX = event.getX();
          totalDistance += delta;
          invalidate();
          if (scrollingListener != null) scrollingListener.onScroll(delta, totalDistance);
        }
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (scrollingListener != null) scrollingListener.onScrollEnd();
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float top = getPaddingTop() + getHeight() / 4f;
    float bottom = getHeight() - getPaddingBottom() - getHeight() / 4f;
    float offset = totalDistance % lineSpacing - lineSpacing;
    for (float x = offset; x < getWidth(); x += lineSpacing) {
      if (x >= 0) canvas.drawLine(x, top, x, bottom, linePaint);
    }
    float middle = getWidth() / 2f;
    canvas.drawLine(middle, getPaddingTop(), middle, getHeight() - getPaddingBottom(),
        middleLinePaint);
  }
}
