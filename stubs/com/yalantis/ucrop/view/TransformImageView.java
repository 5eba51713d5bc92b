/*
 * Stand-in for uCrop (com.yalantis.ucrop), whose served version (2.2.0) does not fit the app's
 * calls. Written from the app's callers; it is no defect. Only the members the app calls.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * An image view that loads a picture from a uri (downsampled to the max bitmap size and turned
 * upright after its EXIF orientation) and shows it through a matrix that can be scaled and
 * rotated.
 */
public class TransformImageView extends ImageView {

  private static final int DEFAULT_MAX_BITMAP_SIZE = 2048;

  /** What happens to the image. */
  public interface TransformImageListener {

    void onLoadComplete();

    void onLoadFailure(@NonNull Exception e);

    void onRotate(float currentAngle);

    void onScale(float currentScale);
  }

  protected final Matrix currentImageMatrix = new Matrix();
  @Nullable protected Bitmap bitmap;
  @Nullable protected Uri outputUri;
  @Nullable private TransformImageListener transformImageListener;
  private int maxBitmapSize;
  private final float[] matrixValues = new float[9];

  public TransformImageView(Context context) {
    this(context, null);
  }

  public TransformImageView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setScaleType(ScaleType.MATRIX);
  }

  public void setTransformImageListener(TransformImageListener transformImageListener) {
    this.transformImageListener = transformImageListener;
  }

  /** The longest side the loaded bitmap may have; 0 picks a default. */
  public void setMaxBitmapSize(int maxBitmapSize) {
    this.maxBitmapSize = maxBitmapSize;
  }

  @Override public void setImageDrawable(@Nullable Drawable drawable) {
    super.setImageDrawable(drawable);
    bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
  }

  /** Loads the image; the crop is later saved to {@code outputUri}. Reports to the listener. */
  public void setImageUri(@NonNull Uri inputUri, @Nullable Uri outputUri) {
    this.outputUri = outputUri;
    Bitmap loaded;
    try {
      loaded = decode(inputUri);
    } catch (Exception e) {
      setImageDrawable(null);
      if (transformImageListener != null) transformImageListener.onLoadFailure(e);
      return;
    }
    setImageBitmap(loaded);
    onImageLoaded();
    // As uCrop's own load, which ends later on the main thread: the caller has finished setting up.
    new Handler(Looper.getMainLooper()).post(() -> {
      if (transformImageListener != null) transformImageListener.onLoadComplete();
    });
  }

  /** Called when a new image is shown; subclasses place it. */
  protected void onImageLoaded() {
    currentImageMatrix.reset();
    setImageMatrix(currentImageMatrix);
  }

  public float getCurrentScale() {
    currentImageMatrix.getValues(matrixValues);
    return (float) Math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);
  }

  /** The rotation in degrees. */
  public float getCurrentAngle() {
    currentImageMatrix.getValues(matrixValues);
    return (float) -Math.toDegrees(
        Math.atan2(matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_X]));
  }

  protected void postScale(float factor, float px, float py) {
    if (factor == 0f || factor == 1f) return;
    currentImageMatrix.postScale(factor, factor, px, py);
    setImageMatrix(currentImageMatrix);
    if (transformImageListener != null) transformImageListener.onScale(getCurrentScale());
  }

  protected void postRotate(float degrees, float px, float py) {
    if (degrees == 0f) return;
    currentImageMatrix.postRotate(degrees, px, py);
    setImageMatrix(currentImageMatrix);
    if (transformImageListener != null) transformImageListener.onRotate(getCurrentAngle());
  }

  protected void postTranslate(float dx, float dy) {
    if (dx == 0f && dy == 0f) return;
    currentImageMatrix.postTranslate(dx, dy);
    setImageMatrix(currentImageMatrix);
  }

  @NonNull private Bitmap decode(@NonNull Uri uri) throws IOException {
    BitmapFactory.Options bounds = new BitmapFactory.Options();
    bounds.inJustDecodeBounds = true;
    try (InputStream in = open(uri)) {
      BitmapFactory.decodeStream(in, null, bounds);
    }
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
      throw new IOException("Not an image: " + uri);
    }
    int max = maxBitmapSize > 0 ? maxBitmapSize : DEFAULT_MAX_BITMAP_SIZE;
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = 1;
    while (bounds.outWidth / options.inSampleSize > max
        || bounds.outHeight / options.inSampleSize > max) {
      options.inSampleSize *= 2;
    }
    Bitmap decoded;
    try (InputStream in = open(uri)) {
      decoded = BitmapFactory.decodeStream(in, null, options);
    }
    if (decoded == null) throw new IOException("Cannot decode the image: " + uri);
    int degrees = 0;
    try (InputStream in = open(uri)) {
      int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
          ExifInterface.ORIENTATION_NORMAL);
      if (orientation == ExifInterface.ORIENTATION_ROTATE_90) degrees = 90;
      if (orientation == ExifInterface.ORIENTATION_ROTATE_180) degrees = 180;
      if (orientation == ExifInterface.ORIENTATION_ROTATE_270) degrees = 270;
    } catch (IOException | RuntimeException ignored) {
      // No readable EXIF data: the image stays as decoded.
    }
    if (degrees == 0) return decoded;
    Matrix rotation = new Matrix();
    rotation.postRotate(degrees);
    return Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), rotation,
        true);
  }

  @NonNull InputStream open(@NonNull Uri uri) throws FileNotFoundException {
    if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
      return new FileInputStream(uri.getPath());
    }
    InputStream in = getContext().getContentResolver().openInputStream(uri);
    if (in == null) throw new FileNotFoundException(uri.toString());
    return in;
  }
}
