/*
 * Stand-in for uCrop (com.yalantis.ucrop), whose served version (2.2.0) does not fit the app's
 * calls. Written from the app's callers; it is no defect. Only the members the app calls.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Starts {@link UCropActivity} to crop the source image into the destination uri; the result comes
 * back under {@link #REQUEST_CROP} and is read with {@link #getOutput} and the size getters.
 */
public final class UCrop {

  public static final int REQUEST_CROP = 1069;

  static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
  static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
  static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
  static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
  static final String EXTRA_TOOLBAR_COLOR = "com.yalantis.ucrop.ToolbarColor";
  static final String EXTRA_STATUS_BAR_COLOR = "com.yalantis.ucrop.StatusBarColor";
  static final String EXTRA_TOOLBAR_TITLE = "com.yalantis.ucrop.UcropToolbarTitleText";
  static final String EXTRA_ACTIVE_WIDGET_COLOR = "com.yalantis.ucrop.UcropColorWidgetActive";
  static final String EXTRA_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
  static final String EXTRA_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";
  static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
  static final int RESULT_ERROR = 96;

  private final Bundle extras = new Bundle();

  private UCrop(@NonNull Uri source, @NonNull Uri destination) {
    extras.putParcelable(EXTRA_INPUT_URI, source);
    extras.putParcelable(EXTRA_OUTPUT_URI, destination);
  }

  @NonNull public static UCrop of(Uri source, Uri destination) {
    return new UCrop(source, destination);
  }

  /** The crop frame's width to height, e.g. 16, 9. */
  @NonNull public UCrop withAspectRatio(float x, float y) {
    extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
    extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
    return this;
  }

  @NonNull public UCrop withOptions(@NonNull Options options) {
    extras.putAll(options.extras);
    return this;
  }

  public void start(Activity activity) {
    activity.startActivityForResult(intent(activity), REQUEST_CROP);
  }

  /** The result goes to the fragment's onActivityResult. */
  public void start(Context context, Fragment fragment) {
    fragment.startActivityForResult(intent(context), REQUEST_CROP);
  }

  @NonNull private Intent intent(@NonNull Context context) {
    return new Intent(context, UCropActivity.class).putExtras(extras);
  }

  public static Uri getOutput(Intent result) {
    return result.getParcelableExtra(EXTRA_OUTPUT_URI);
  }

  public static int getOutputImageWidth(Intent result) {
    return result.getIntExtra(EXTRA_IMAGE_WIDTH, -1);
  }

  public static int getOutputImageHeight(Intent result) {
    return result.getIntExtra(EXTRA_IMAGE_HEIGHT, -1);
  }

  /** How the crop screen looks. */
  public static final class Options {

    private final Bundle extras = new Bundle();

    public void setToolbarColor(int color) {
      extras.putInt(EXTRA_TOOLBAR_COLOR, color);
    }

    public void setStatusBarColor(int color) {
      extras.putInt(EXTRA_STATUS_BAR_COLOR, color);
    }

    /** The colour of the crop frame and the done button. */
    public void setActiveWidgetColor(int color) {
      extras.putInt(EXTRA_ACTIVE_WIDGET_COLOR, color);
    }

    public void setToolbarTitle(String text) {
      extras.putString(EXTRA_TOOLBAR_TITLE, text);
    }
  }
}
