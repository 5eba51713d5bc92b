/*
 * Stand-in for the Toro library (im.ene.toro), which the registries don't serve in a fitting
 * version. Written from the app's callers; it is no defect. Only the members the app calls.
 * Plays through the served ExoPlayer 2.19.1.
 */
package im.ene.toro.exoplayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.media.VolumeInfo;

/** One media item, its player and the view it shows in. */
public interface Playable {

  /** Makes the player; with {@code prepareSource} it also starts loading the media. */
  void prepare(boolean prepareSource);

  void play();

  void pause();

  /** Stops the player and forgets the media and the position; {@link #play()} starts over. */
  void reset();

  /** Frees the player; a later {@link #prepare} or {@link #play} makes a new one. */
  void release();

  @Nullable PlayerView getPlayerView();

  void setPlayerView(PlayerView playerView);

  @NonNull PlaybackInfo getPlaybackInfo();

  void setPlaybackInfo(PlaybackInfo playbackInfo);

  @NonNull VolumeInfo getVolumeInfo();

  void setVolumeInfo(VolumeInfo volumeInfo);

  /** True once told to play, until paused (also while it buffers). */
  boolean isPlaying();

  void addEventListener(Player.Listener listener);

  void removeEventListener(Player.Listener listener);

  /** A player listener that does nothing; override what is needed. */
  class DefaultEventListener implements Player.Listener {

    @SuppressWarnings("deprecation")
    @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override public void onRenderedFirstFrame() {
    }

    @Override public void onPlayerError(@NonNull PlaybackException error) {
    }
  }
}
