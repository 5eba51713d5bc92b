/*
 * Stand-in for uCrop (com.yalantis.ucrop), whose served version (2.2.0) does not fit the app's
 * calls. Written from the app's callers; it is no defect. Only the members the app calls.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The image under a crop frame. The frame has the target aspect ratio and fills the view inside
 * its padding; the image is moved, pinch-scaled and turned with the fingers (when enabled) or by
 * the calls below, is kept covering the frame, and what lies in the frame is saved as the crop.
 * Changes apply at once (no animation).
 */
public class GestureCropImageView extends TransformImageView {

  /** Told when the crop frame moves or changes size. */
  interface CropRectListener {
    void onCropRectChanged(@NonNull RectF cropRect);
  }

  private final RectF cropRect = new RectF();
  private float targetAspectRatio;
  private float maxScaleMultiplier = 10f;
  private int maxResultImageSizeX;
  private int maxResultImageSizeY;
  private boolean scaleEnabled = true;
  private boolean rotateEnabled = true;
  private boolean placed;
  @Nullable private CropRectListener cropRectListener;
  private final ScaleGestureDetector scaleDetector;
  private float lastFocusX = Float.NaN;
  private float lastFocusY;
  private float lastAngle = Float.NaN;

  public GestureCropImageView(Context context) {
    this(context, null);
  }

  public GestureCropImageView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    scaleDetector = new ScaleGestureDetector(context,
        new ScaleGestureDetector.SimpleOnScaleGestureListener() {
          @Override public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            float scale = getCurrentScale();
            if (scale * factor > getMaxScale()) factor = getMaxScale() / scale;
            postScale(factor, detector.getFocusX(), detector.getFocusY());
            return true;
          }
        });
  }

  void setCropRectListener(@Nullable CropRectListener cropRectListener) {
    this.cropRectListener = cropRectListener;
    if (cropRectListener != null && !cropRect.isEmpty()) {
      cropRectListener.onCropRectChanged(cropRect);
    }
  }

  /** Width / height of the crop frame; 0 takes the image's own ratio. */
  public void setTargetAspectRatio(float targetAspectRatio) {
    this.targetAspectRatio = targetAspectRatio;
    updateCropRect();
    if (placed) setImageToWrapCropBounds();
  }

  public float getTargetAspectRatio() {
    if (targetAspectRatio <= 0 && bitmap != null) {
      return (float) bitmap.getWidth() / bitmap.getHeight();
    }
    return targetAspectRatio;
  }

  public void setScaleEnabled(boolean scaleEnabled) {
    this.scaleEnabled = scaleEnabled;
  }

  public boolean isRotateEnabled() {
    return rotateEnabled;
  }

  public void setRotateEnabled(boolean rotateEnabled) {
    this.rotateEnabled = rotateEnabled;
  }

  /** How far past the smallest covering scale the image may be zoomed. */
  public void setMaxScaleMultiplier(float maxScaleMultiplier) {
    this.maxScaleMultiplier = maxScaleMultiplier;
  }

  /** The crop is saved at most this wide (0: no limit). */
  public void setMaxResultImageSizeX(int maxResultImageSizeX) {
    this.maxResultImageSizeX = maxResultImageSizeX;
  }

  /** The crop is saved at most this high (0: no limit). */
  public void setMaxResultImageSizeY(int maxResultImageSizeY) {
    this.maxResultImageSizeY = maxResultImageSizeY;
  }

  /** Changes apply at once here, so there is no animation to time. */
  public void setImageToWrapCropBoundsAnimDuration(long duration) {
  }

  /** Changes apply at once here, so there is no animation to cancel. */
  public void cancelAllAnimations() {
  }

  /** The smallest scale at which the unrotated image covers the crop frame. */
  public float getMinScale() {
    if (bitmap == null || cropRect.isEmpty()) return 1f;
    return Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
  }

  public float getMaxScale() {
    return getMinScale() * maxScaleMultiplier;
  }

  /** Zooms to {@code scale} about the frame's centre, if that is not past the max scale. */
  public void zoomInImage(float scale) {
    if (bitmap != null && scale <= getMaxScale()) {
      postScale(scale / getCurrentScale(), cropRect.centerX(), cropRect.centerY());
    }
  }

  /** Zooms to {@code scale} about the frame's centre, if that is not below the min scale. */
  public void zoomOutImage(float scale) {
    if (bitmap != null && scale >= getMinScale()) {
      postScale(scale / getCurrentScale(), cropRect.centerX(), cropRect.centerY());
    }
  }

  /** Turns the image by {@code deltaAngle} degrees about the frame's centre. */
  public void postRotate(float deltaAngle) {
    if (bitmap != null) postRotate(deltaAngle, cropRect.centerX(), cropRect.centerY());
  }

  /** Scales up and moves the image as little as needed for it to cover the whole crop frame. */
  public void setImageToWrapCropBounds() {
    if (bitmap == null || cropRect.isEmpty()) return;
    float width = bitmap.getWidth();
    float height = bitmap.getHeight();
    RectF frame = cropRectInImage();
    if (frame == null) return;
    float factor = Math.max(frame.width() / width, frame.height() / height);
    if (factor > 1f) {
      postScale(factor, cropRect.centerX(), cropRect.centerY());
      frame = cropRectInImage();
      if (frame == null) return;
    }
    float[] shift = {0f, 0f};
    if (frame.left < 0) shift[0] = frame.left; else if (frame.right > width) shift[0] = frame.right - width;
    if (frame.top < 0) shift[1] = frame.top; else if (frame.bottom > height) shift[1] = frame.bottom - height;
    currentImageMatrix.mapVectors(shift);
    postTranslate(shift[0], shift[1]);
  }

  /**
   * Draws what lies in the crop frame into a bitmap of the image's own resolution (scaled down to
   * the max result size) and saves it to the output uri.
   */
  public void cropAndSaveImage(@NonNull Bitmap.CompressFormat compressFormat, int compressQuality,
      @NonNull BitmapCropCallback callback) {
    if (bitmap == null || cropRect.isEmpty() || outputUri == null) {
      callback.onCropFailure(new IllegalStateException("No image or output to crop to"));
      return;
    }
    setImageToWrapCropBounds();
    RectF frame = cropRectInImage();
    float scale = getCurrentScale();
    float resultWidth = cropRect.width() / scale;
    float resultHeight = cropRect.height() / scale;
    float down = 1f;
    if (maxResultImageSizeX > 0 && resultWidth > maxResultImageSizeX) {
      down = maxResultImageSizeX / resultWidth;
    }
    if (maxResultImageSizeY > 0 && resultHeight * down > maxResultImageSizeY) {
      down = maxResultImageSizeY / resultHeight;
    }
    int width = Math.max(1, Math.round(resultWidth * down));
    int height = Math.max(1, Math.round(resultHeight * down));
    Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Matrix matrix = new Matrix(currentImageMatrix);
    matrix.postTranslate(-cropRect.left, -cropRect.top);
    matrix.postScale(width / cropRect.width(), height / cropRect.height());
    new Canvas(result).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
    try (OutputStream out = openOutput(outputUri)) {
      if (!result.compress(compressFormat, compressQuality, out)) {
        throw new IOException("Cannot write the crop to " + outputUri);
      }
    } catch (Exception e) {
      callback.onCropFailure(e);
      return;
    } finally {
      result.recycle();
    }
    int offsetX = frame == null ? 0 : Math.max(0, Math.round(frame.left));
    int offsetY = frame == null ? 0 : Math.max(0, Math.round(frame.top));
    callback.onBitmapCropped(outputUri, offsetX, offsetY, width, height);
  }

  @Override protected void onImageLoaded() {
    placed = false;
    placeImage();
  }

  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    updateCropRect();
    if (!placed) placeImage(); else setImageToWrapCropBounds();
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    if (bitmap == null) return super.onTouchEvent(event);
    if (scaleEnabled) scaleDetector.onTouchEvent(event);
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN
        || action == MotionEvent.ACTION_POINTER_UP) {
      // The set of fingers changes: start measuring again at the next move.
      lastFocusX = Float.NaN;
      lastAngle = Float.NaN;
    } else if (action == MotionEvent.ACTION_MOVE) {
      float focusX = 0f;
      float focusY = 0f;
      for (int i = 0; i < event.getPointerCount(); i++) {
        focusX += event.getX(i);
        focusY += event.getY(i);
      }
      focusX /= event.getPointerCount();
      focusY /= event.getPointerCount();
      if (!Float.isNaN(lastFocusX)) postTranslate(focusX - lastFocusX, focusY - lastFocusY);
      lastFocusX = focusX;
      lastFocusY = focusY;
      if (rotateEnabled && event.getPointerCount() >= 2) {
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
            event.getX(1) - event.getX(0)));
        if (!Float.isNaN(lastAngle)) postRotate(angle - lastAngle, focusX, focusY);
        lastAngle = angle;
      }
    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      setImageToWrapCropBounds();
    }
    return true;
  }

  /** Fits the frame into the view inside its padding, with the target aspect ratio. */
  private void updateCropRect() {
    float left = getPaddingLeft();
    float top = getPaddingTop();
    float width = getWidth() - getPaddingRight() - left;
    float height = getHeight() - getPaddingBottom() - top;
    if (width <= 0 || height <= 0) return;
    float ratio = getTargetAspectRatio();
    if (ratio <= 0) ratio = width / height;
    float frameWidth = width;
    float frameHeight = width / ratio;
    if (frameHeight > height) {
      frameHeight = height;
      frameWidth = height * ratio;
    }
    cropRect.set(left + (width - frameWidth) / 2, top + (height - frameHeight) / 2,
        left + (width + frameWidth) / 2, top + (height + frameHeight) / 2);
    if (cropRectListener != null) cropRectListener.onCropRectChanged(cropRect);
  }

  /** Shows a new image centred in the frame at the smallest scale that covers it. */
  private void placeImage() {
    if (bitmap == null) return;
    updateCropRect();
    if (cropRect.isEmpty()) return;
    float scale = getMinScale();
    currentImageMatrix.reset();
    currentImageMatrix.postScale(scale, scale);
    currentImageMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2,
        cropRect.centerY() - bitmap.getHeight() * scale / 2);
    setImageMatrix(currentImageMatrix);
    placed = true;
  }

  /** The bounds, in image pixels, of the part of the image under the frame. */
  @Nullable private RectF cropRectInImage() {
    Matrix inverse = new Matrix();
    if (!currentImageMatrix.invert(inverse)) return null;
    float[] corners = {cropRect.left, cropRect.top, cropRect.right, cropRect.top,
        cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
    inverse.mapPoints(corners);
    RectF bounds = new RectF(corners[0], corners[1], corners[0], corners[1]);
    for (int i = 2; i < corners.length; i += 2) bounds.union(corners[i], corners[i + 1]);
    return bounds;
  }

  @NonNull private OutputStream openOutput(@NonNull Uri uri) throws IOException {
    if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
      return new FileOutputStream(uri.getPath());
    }
    OutputStream out = getContext().getContentResolver().openOutputStream(uri);
    if (out == null) throw new IOException("Cannot open " + uri);
    return out;
  }
}
