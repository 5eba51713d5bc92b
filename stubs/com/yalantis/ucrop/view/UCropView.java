/*
 * Stand-in for uCrop (com.yalantis.ucrop), whose served version (2.2.0) does not fit the app's
 * calls. Written from the app's callers; it is no defect. Only the members the app calls.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The crop image view with the overlay that shows its frame on top. */
public class UCropView extends FrameLayout {

  @NonNull private final OverlayView overlayView;
  @NonNull private GestureCropImageView cropImageView;

  public UCropView(Context context) {
    this(context, null);
  }

  public UCropView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    overlayView = new OverlayView(context);
    cropImageView = newCropImageView();
    addView(cropImageView, matchParent());
    addView(overlayView, matchParent());
  }

  @NonNull public GestureCropImageView getCropImageView() {
    return cropImageView;
  }

  @NonNull public OverlayView getOverlayView() {
    return overlayView;
  }

  /** Puts a new crop image view in place of the old one: no image, default settings. */
  public void resetCropImageView() {
    cropImageView.setCropRectListener(null);
    removeView(cropImageView);
    cropImageView = newCropImageView();
    addView(cropImageView, 0, matchParent());
  }

  @NonNull private GestureCropImageView newCropImageView() {
    GestureCropImageView view = new GestureCropImageView(getContext());
    view.setCropRectListener(overlayView::setCropViewRect);
    return view;
  }

  @NonNull private static LayoutParams matchParent() {
    return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
  }
}
