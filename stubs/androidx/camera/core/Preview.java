/*
 * Stand-in for CameraX (androidx.camera), whose served version (1.5.3) does not fit the app's
 * calls. A camera device is not rebuilt: it lets the camera screens run, shows no picture, and a
 * capture reports onError. Written from the app's callers; it is no defect.
 */
package androidx.camera.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The camera's live picture, shown where its surface provider points (a PreviewView). */
public final class Preview extends UseCase {

  /** Where the preview is drawn. */
  public interface SurfaceProvider {
  }

  Preview() {
  }

  /** No camera sends pictures here, so the provider is not used. */
  public void setSurfaceProvider(@Nullable SurfaceProvider surfaceProvider) {
  }

  public static final class Builder {

    @NonNull public Preview build() {
      return new Preview();
    }
  }
}
