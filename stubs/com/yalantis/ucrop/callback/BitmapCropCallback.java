/*
 * Stand-in for uCrop (com.yalantis.ucrop), whose served version (2.2.0) does not fit the app's
 * calls. Written from the app's callers; it is no defect. Only the members the app calls.
 */
package com.yalantis.ucrop.callback;

import android.net.Uri;

import androidx.annotation.NonNull;

/** The result of {@link com.yalantis.ucrop.view.GestureCropImageView#cropAndSaveImage}. */
public interface BitmapCropCallback {

  /**
   * The crop is saved at {@code resultUri}; it starts at ({@code offsetX}, {@code offsetY}) of the
   * loaded image and is {@code imageWidth} x {@code imageHeight} pixels.
   */
  void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth,
      int imageHeight);

  void onCropFailure(@NonNull Throwable t);
}
