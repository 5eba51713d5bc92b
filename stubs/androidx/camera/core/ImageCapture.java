/*
 * Stand-in for CameraX (androidx.camera), whose served version (1.5.3) does not fit the app's
 * calls. A camera device is not rebuilt: it lets the camera screens run, shows no picture, and a
 * capture reports onError. Written from the app's callers; it is no defect.
 */
package androidx.camera.core;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.concurrent.Executor;

/** Takes a picture into a file. There is no camera device here, so each capture fails. */
public final class ImageCapture extends UseCase {

  public static final int FLASH_MODE_ON = 1;
  public static final int FLASH_MODE_OFF = 2;

  private int flashMode = FLASH_MODE_OFF;

  ImageCapture() {
  }

  public int getFlashMode() {
    return flashMode;
  }

  public void setFlashMode(int flashMode) {
    this.flashMode = flashMode;
  }

  /** Reports on the executor: onError, as no camera can take the picture. */
  public void takePicture(@NonNull OutputFileOptions options, @NonNull Executor executor,
      @NonNull OnImageSavedCallback callback) {
    executor.execute(() -> callback.onError(
        new ImageCaptureException("No camera available to take a picture")));
  }

  public interface OnImageSavedCallback {

    void onImageSaved(@NonNull OutputFileResults outputFileResults);

    void onError(@NonNull ImageCaptureException exception);
  }

  /** The file a capture is written to. */
  public static final class OutputFileOptions {

    @NonNull private final File file;

    OutputFileOptions(@NonNull File file) {
      this.file = file;
    }

    public static final class Builder {

      @NonNull private final File file;

      public Builder(@NonNull File file) {
        this.file = file;
      }

      @NonNull public OutputFileOptions build() {
        return new OutputFileOptions(file);
      }
    }
  }

  /** What a successful capture reports. */
  public static final class OutputFileResults {

    OutputFileResults() {
    }
  }

  public static final class Builder {

    private int flashMode = FLASH_MODE_OFF;

    @NonNull public Builder setFlashMode(int flashMode) {
      this.flashMode = flashMode;
      return this;
    }

    @NonNull public ImageCapture build() {
      ImageCapture capture = new ImageCapture();
      capture.setFlashMode(flashMode);
      return capture;
    }
  }
}
