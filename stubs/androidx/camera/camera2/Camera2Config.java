/*
 * Stand-in for CameraX (androidx.camera), whose served version (1.5.3) does not fit the app's
 * calls. A camera device is not rebuilt: it lets the camera screens run, shows no picture, and a
 * capture reports onError. Written from the app's callers; it is no defect.
 */
package androidx.camera.camera2;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraXConfig;

public final class Camera2Config {

  private Camera2Config() {
  }

  @NonNull public static CameraXConfig defaultConfig() {
    return new CameraXConfig();
  }
}
