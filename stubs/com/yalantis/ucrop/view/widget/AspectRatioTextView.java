/*
 * Stand-in for uCrop (com.yalantis.ucrop), whose served version (2.2.0) does not fit the app's
 * calls. Written from the app's callers; it is no defect. Only the members the app calls.
 */
package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yalantis.ucrop.model.AspectRatio;

import java.util.Locale;

/**
 * Shows an aspect ratio (its title, or "x:y") and, while selected, a dot in the active colour
 * under it.
 */
public class AspectRatioTextView extends TextView {

  private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  @Nullable private String title;
  private float aspectRatioX;
  private float aspectRatioY;

  public AspectRatioTextView(Context context) {
    this(context, null);
  }

  public AspectRatioTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    dotPaint.setColor(getCurrentTextColor());
  }

  public void setActiveColor(int activeColor) {
    dotPaint.setColor(activeColor);
    invalidate();
  }

  public void setAspectRatio(@NonNull AspectRatio aspectRatio) {
    title = aspectRatio.getAspectRatioTitle();
    aspectRatioX = aspectRatio.getAspectRatioX();
    aspectRatioY = aspectRatio.getAspectRatioY();
    updateText();
  }

  /**
   * The ratio x / y (0 for the image's own ratio). With {@code toggleCurrentAspectRatio} (a second
   * tap on the selected ratio) x and y are swapped first, e.g. 16:9 becomes 9:16.
   */
  public float getAspectRatio(boolean toggleCurrentAspectRatio) {
    if (aspectRatioX == 0 || aspectRatioY == 0) return 0f;
    if (toggleCurrentAspectRatio) {
      float x = aspectRatioX;
      aspectRatioX = aspectRatioY;
      aspectRatioY = x;
      updateText();
    }
    return aspectRatioX / aspectRatioY;
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (isSelected()) {
      float radius = getResources().getDisplayMetrics().density * 2;
      canvas.drawCircle(getWidth() / 2f, getHeight() - getPaddingBottom() / 2f - radius, radius,
          dotPaint);
    }
  }

  private void updateText() {
    if (title != null && !title.isEmpty()) {
      setText(title);
    } else {
      setText(String.format(Locale.US, "%d:%d", (int) aspectRatioX, (int) aspectRatioY));
    }
  }
}
