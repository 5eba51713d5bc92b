/*
 * Stand-in for the Toro library (im.ene.toro), which the registries don't serve in a fitting
 * version. Written from the app's callers; it is no defect. Only the members the app calls.
 */
package im.ene.toro.media;

import android.os.Parcel;
import android.os.Parcelable;

/** Whether a player is muted, and its volume (0..1) when it is not. */
public class VolumeInfo implements Parcelable {

  private boolean mute;
  private float volume;

  public VolumeInfo(boolean mute, float volume) {
    this.mute = mute;
    this.volume = volume;
  }

  public boolean isMute() {
    return mute;
  }

  public void setMute(boolean mute) {
    this.mute = mute;
  }

  public float getVolume() {
    return volume;
  }

  public void setTo(boolean mute, float volume) {
    this.mute = mute;
    this.volume = volume;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof VolumeInfo)) return false;
    VolumeInfo that = (VolumeInfo) o;
    return mute == that.mute && Float.compare(volume, that.volume) == 0;
  }

  @Override public int hashCode() {
    return 31 * (mute ? 1 : 0) + Float.floatToIntBits(volume);
  }

  @Override public String toString() {
    return "VolumeInfo{mute=" + mute + ", volume=" + volume + '}';
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte((byte) (mute ? 1 : 0));
    dest.writeFloat(volume);
  }

  public static final Creator<VolumeInfo> CREATOR = new Creator<VolumeInfo>() {
    @Override public VolumeInfo createFromParcel(Parcel in) {
      return new VolumeInfo(in.readByte() != 0, in.readFloat());
    }

    @Override public VolumeInfo[] newArray(int size) {
      return new VolumeInfo[size];
    }
  };
}
