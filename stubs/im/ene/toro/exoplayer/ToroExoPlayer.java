/*
 * Stand-in for the Toro library (im.ene.toro), which the registries don't serve in a fitting
 * version. Written from the app's callers; it is no defect. Only the members the app calls.
 * Plays through the served ExoPlayer 2.19.1.
 */
package im.ene.toro.exoplayer;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.SimpleExoPlayer;

import im.ene.toro.media.VolumeInfo;

/** The ExoPlayer that {@link ExoCreator} makes: it keeps its mute state beside its volume. */
@SuppressWarnings("deprecation")
public class ToroExoPlayer extends SimpleExoPlayer {

  private final VolumeInfo volumeInfo = new VolumeInfo(false, 1f);

  ToroExoPlayer(@NonNull SimpleExoPlayer.Builder builder) {
    super(builder);
  }

  @NonNull public VolumeInfo getVolumeInfo() {
    return volumeInfo;
  }

  void setVolumeInfo(@NonNull VolumeInfo info) {
    volumeInfo.setTo(info.isMute(), info.getVolume());
    setVolume(info.isMute() ? 0f : info.getVolume());
  }
}
