/*
 * Stand-in for CameraX (androidx.camera), whose served version (1.5.3) does not fit the app's
 * calls. A camera device is not rebuilt: it lets the camera screens run, shows no picture, and a
 * capture reports onError. Written from the app's callers; it is no defect.
 */
package androidx.camera.core;

import androidx.annotation.NonNull;

/** Why a capture failed. */
public class ImageCaptureException extends Exception {

  public ImageCaptureException(@NonNull String message) {
    super(message);
  }
}
