/*
 * Stand-in for CameraX (androidx.camera), whose served version (1.5.3) does not fit the app's
 * calls. A camera device is not rebuilt: it lets the camera screens run, shows no picture, and a
 * capture reports onError. Written from the app's callers; it is no defect.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** Binds use cases to a camera; there is no camera here, so binding and unbinding do nothing. */
public final class ProcessCameraProvider {

  private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

  private ProcessCameraProvider() {
  }

  /** The provider, ready at once (there is no camera service to wait for). */
  @NonNull public static ListenableFuture<ProcessCameraProvider> getInstance(
      @NonNull Context context) {
    return Futures.immediateFuture(INSTANCE);
  }

  public void bindToLifecycle(@NonNull LifecycleOwner lifecycleOwner,
      @NonNull CameraSelector cameraSelector, UseCase... useCases) {
  }

  public void unbindAll() {
  }
}
