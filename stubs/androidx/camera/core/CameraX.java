/*
 * Stand-in for CameraX (androidx.camera), whose served version (1.5.3) does not fit the app's
 * calls. A camera device is not rebuilt: it lets the camera screens run, shows no picture, and a
 * capture reports onError. Written from the app's callers; it is no defect.
 */
package androidx.camera.core;

import android.content.Context;

import androidx.annotation.NonNull;

/** There is no camera service here to start or stop, so both calls do nothing. */
public final class CameraX {

  private CameraX() {
  }

  public static void initialize(@NonNull Context context, @NonNull CameraXConfig config) {
  }

  public static void shutdown() {
  }
}
