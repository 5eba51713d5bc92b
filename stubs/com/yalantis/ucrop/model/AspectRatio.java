/*
 * Stand-in for uCrop (com.yalantis.ucrop), whose served version (2.2.0) does not fit the app's
 * calls. Written from the app's callers; it is no defect. Only the members the app calls.
 */
package com.yalantis.ucrop.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/** A crop ratio x:y with an optional title; 0:0 means the image's own ratio. */
public class AspectRatio implements Parcelable {

  @Nullable private final String aspectRatioTitle;
  private final float aspectRatioX;
  private final float aspectRatioY;

  public AspectRatio(@Nullable String aspectRatioTitle, float aspectRatioX, float aspectRatioY) {
    this.aspectRatioTitle = aspectRatioTitle;
    this.aspectRatioX = aspectRatioX;
    this.aspectRatioY = aspectRatioY;
  }

  @Nullable public String getAspectRatioTitle() {
    return aspectRatioTitle;
  }

  public float getAspectRatioX() {
    return aspectRatioX;
  }

  public float getAspectRatioY() {
    return aspectRatioY;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(aspectRatioTitle);
    dest.writeFloat(aspectRatioX);
    dest.writeFloat(aspectRatioY);
  }

  public static final Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {
    @Override public AspectRatio createFromParcel(Parcel in) {
      return new AspectRatio(in.readString(), in.readFloat(), in.readFloat());
    }

    @Override public AspectRatio[] newArray(int size) {
      return new AspectRatio[size];
    }
  };
}
