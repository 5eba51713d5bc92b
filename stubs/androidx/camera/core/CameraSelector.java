/*
 * Stand-in for CameraX (androidx.camera), whose served version (1.5.3) does not fit the app's
 * calls. A camera device is not rebuilt: it lets the camera screens run, shows no picture, and a
 * capture reports onError. Written from the app's callers; it is no defect.
 */
package androidx.camera.core;

import androidx.annotation.NonNull;

/** Which camera to use: the one facing back or front. */
public final class CameraSelector {

  public static final int LENS_FACING_FRONT = 0;
  public static final int LENS_FACING_BACK = 1;

  private final int lensFacing;

  CameraSelector(int lensFacing) {
    this.lensFacing = lensFacing;
  }

  public static final class Builder {

    private int lensFacing = LENS_FACING_BACK;

    @NonNull public Builder requireLensFacing(int lensFacing) {
      this.lensFacing = lensFacing;
      return this;
    }

    @NonNull public CameraSelector build() {
      return new CameraSelector(lensFacing);
    }
  }
}
