/*
 * Stand-in for the Toro library (im.ene.toro), which the registries don't serve in a fitting
 * version. Written from the app's callers; it is no defect. Only the members the app calls.
 */
package im.ene.toro.media;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.C;

/**
 * Where a player is (window and position in ms) and its volume. A fresh or reset info has no
 * window and position 0: the player starts from the beginning.
 */
public class PlaybackInfo implements Parcelable {

  private int resumeWindow;
  private long resumePosition;
  @NonNull private VolumeInfo volumeInfo;

  public PlaybackInfo() {
    this(C.INDEX_UNSET, 0, new VolumeInfo(false, 1f));
  }

  public PlaybackInfo(int resumeWindow, long resumePosition, @NonNull VolumeInfo volumeInfo) {
    this.resumeWindow = resumeWindow;
    this.resumePosition = resumePosition;
    this.volumeInfo = volumeInfo;
  }

  public int getResumeWindow() {
    return resumeWindow;
  }

  public void setResumeWindow(int resumeWindow) {
    this.resumeWindow = resumeWindow;
  }

  public long getResumePosition() {
    return resumePosition;
  }

  public void setResumePosition(long resumePosition) {
    this.resumePosition = resumePosition;
  }

  @NonNull public VolumeInfo getVolumeInfo() {
    return volumeInfo;
  }

  public void setVolumeInfo(@NonNull VolumeInfo volumeInfo) {
    this.volumeInfo = volumeInfo;
  }

  /** Forgets the position, so the next play starts from the beginning. */
  public void reset() {
    resumeWindow = C.INDEX_UNSET;
    resumePosition = 0;
  }

  @Override public String toString() {
    return "PlaybackInfo{window=" + resumeWindow + ", position=" + resumePosition + ", "
        + volumeInfo + '}';
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(resumeWindow);
    dest.writeLong(resumePosition);
    dest.writeParcelable(volumeInfo, flags);
  }

  public static final Creator<PlaybackInfo> CREATOR = new Creator<PlaybackInfo>() {
    @Override public PlaybackInfo createFromParcel(Parcel in) {
      int window = in.readInt();
      long position = in.readLong();
      VolumeInfo volume = in.readParcelable(VolumeInfo.class.getClassLoader());
      return new PlaybackInfo(window, position, volume != null ? volume : new VolumeInfo(false, 1f));
    }

    @Override public PlaybackInfo[] newArray(int size) {
      return new PlaybackInfo[size];
    }
  };
}
