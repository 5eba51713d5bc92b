/*
 * Stand-in for uCrop (com.yalantis.ucrop), whose served version (2.2.0) does not fit the app's
 * calls. Written from the app's callers; it is no defect. Only the members the app calls.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Dims what lies outside the crop frame and draws the frame and its grid. */
public class OverlayView extends View {

  private final RectF cropViewRect = new RectF();
  private final Path dimmedPath = new Path();
  private final Paint dimmedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private boolean circleDimmedLayer;
  private boolean showCropFrame = true;
  private boolean showCropGrid = true;
  private int cropGridRowCount = 2;
  private int cropGridColumnCount = 2;

  public OverlayView(Context context) {
    this(context, null);
  }

  public OverlayView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    float density = getResources().getDisplayMetrics().density;
    dimmedPaint.setColor(0x8C000000);
    framePaint.setStyle(Paint.Style.STROKE);
    framePaint.setColor(Color.WHITE);
    framePaint.setStrokeWidth(density);
    gridPaint.setStyle(Paint.Style.STROKE);
    gridPaint.setColor(0x80FFFFFF);
    gridPaint.setStrokeWidth(density);
  }

  void setCropViewRect(@NonNull RectF rect) {
    cropViewRect.set(rect);
    invalidate();
  }

  /** The frame keeps the target aspect ratio here; resizing it by hand is not offered. */
  public void setFreestyleCropEnabled(boolean freestyleCropEnabled) {
  }

  public void setDimmedColor(int dimmedColor) {
    dimmedPaint.setColor(dimmedColor);
    invalidate();
  }

  /** Dims around a circle in the frame instead of around the frame. */
  public void setCircleDimmedLayer(boolean circleDimmedLayer) {
    this.circleDimmedLayer = circleDimmedLayer;
    invalidate();
  }

  public void setShowCropFrame(boolean showCropFrame) {
    this.showCropFrame = showCropFrame;
    invalidate();
  }

  public void setCropFrameColor(int color) {
    framePaint.setColor(color);
    invalidate();
  }

  public void setCropFrameStrokeWidth(int width) {
    framePaint.setStrokeWidth(width);
    invalidate();
  }

  public void setShowCropGrid(boolean showCropGrid) {
    this.showCropGrid = showCropGrid;
    invalidate();
  }

  /** The number of grid lines across the frame. */
  public void setCropGridRowCount(int rowCount) {
    this.cropGridRowCount = rowCount;
    invalidate();
  }

  public void setCropGridColumnCount(int columnCount) {
    this.cropGridColumnCount = columnCount;
    invalidate();
  }

  public void setCropGridColor(int color) {
    gridPaint.setColor(color);
    invalidate();
  }

  public void setCropGridStrokeWidth(int width) {
    gridPaint.setStrokeWidth(width);
    invalidate();
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (cropViewRect.isEmpty()) return;
    dimmedPath.reset();
    dimmedPath.setFillType(Path.FillType.EVEN_ODD);
    dimmedPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
    if (circleDimmedLayer) {
      dimmedPath.addOval(cropViewRect, Path.Direction.CCW);
    } else {
      dimmedPath.addRect(cropViewRect, Path.Direction.CCW);
    }
    canvas.drawPath(dimmedPath, dimmedPaint);
    if (showCropGrid) {
      for (int i = 1; i <= cropGridRowCount; i++) {
        float y = cropViewRect.top + cropViewRect.height() * i / (cropGridRowCount + 1);
        canvas.drawLine(cropViewRect.left, y, cropViewRect.right, y, gridPaint);
      }
      for (int i = 1; i <= cropGridColumnCount; i++) {
        float x = cropViewRect.left + cropViewRect.width() * i / (cropGridColumnCount + 1);
        canvas.drawLine(x, cropViewRect.top, x, cropViewRect.bottom, gridPaint);
      }
    }
    if (showCropFrame) canvas.drawRect(cropViewRect, framePaint);
  }
}
