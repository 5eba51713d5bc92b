/*
 * Stand-in for the Toro library (im.ene.toro), which the registries don't serve in a fitting
 * version. Written from the app's callers; it is no defect. Only the members the app calls.
 * Plays through the served ExoPlayer 2.19.1.
 */
package im.ene.toro.exoplayer;

import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.media.VolumeInfo;
import im.ene.toro.widget.Container;

/**
 * Plays a uri for a {@link ToroPlayer} in the player's view (when that is a {@link PlayerView})
 * and reports the playback to {@link ToroPlayer.EventListener}s.
 */
public class ExoPlayerViewHelper {

  @NonNull protected final ToroPlayer player;
  @NonNull private final ExoPlayable playable;
  private final List<ToroPlayer.EventListener> eventListeners = new CopyOnWriteArrayList<>();
  private boolean lazyPrepare;

  public ExoPlayerViewHelper(@NonNull ToroPlayer player, @NonNull Uri uri) {
    this(player, uri, null, null);
  }

  public ExoPlayerViewHelper(@NonNull ToroPlayer player, @NonNull Uri uri,
      @Nullable String fileExt, @Nullable Config config) {
    this.player = player;
    ToroExo toroExo = ToroExo.with(player.getPlayerView().getContext());
    ExoCreator creator = config == null ? toroExo.getDefaultCreator() : toroExo.getCreator(config);
    this.playable = new ExoPlayable(creator, uri, fileExt);
    this.playable.addEventListener(new Player.Listener() {
      @Override public void onRenderedFirstFrame() {
        for (ToroPlayer.EventListener listener : eventListeners) listener.onFirstFrameRendered();
      }

      @SuppressWarnings("deprecation")
      @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        for (ToroPlayer.EventListener listener : eventListeners) {
          if (playbackState == Player.STATE_BUFFERING) {
            listener.onBuffering();
          } else if (playbackState == Player.STATE_READY) {
            if (playWhenReady) listener.onPlaying(); else listener.onPaused();
          } else if (playbackState == Player.STATE_ENDED) {
            listener.onCompleted();
          }
        }
      }
    });
  }

  /**
   * With {@code true}, the player is made and the media loaded at the first {@link #play()}, not at
   * initialize.
   */
  public void shouldLazyPrepare(boolean lazyPrepare) {
    this.lazyPrepare = lazyPrepare;
  }

  /**
   * Resumes from the given info's position; the volume stays the one this helper has (set by
   * {@link #setVolumeInfo}).
   */
  public void initialize(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
    VolumeInfo volume = playable.getVolumeInfo();
    playable.setPlaybackInfo(new PlaybackInfo(playbackInfo.getResumeWindow(),
        playbackInfo.getResumePosition(), new VolumeInfo(volume.isMute(), volume.getVolume())));
    View view = player.getPlayerView();
    if (view instanceof PlayerView) playable.setPlayerView((PlayerView) view);
    if (!lazyPrepare) playable.prepare(true);
  }

  public void play() {
    playable.play();
  }

  public void pause() {
    playable.pause();
  }

  public boolean isPlaying() {
    return playable.isPlaying();
  }

  public void release() {
    playable.setPlayerView(null);
    playable.release();
  }

  @NonNull public PlaybackInfo getLatestPlaybackInfo() {
    return playable.getPlaybackInfo();
  }

  @NonNull public VolumeInfo getVolumeInfo() {
    return playable.getVolumeInfo();
  }

  public void setVolumeInfo(@NonNull VolumeInfo volumeInfo) {
    playable.setVolumeInfo(volumeInfo);
  }

  public void addPlayerEventListener(@NonNull ToroPlayer.EventListener listener) {
    if (!eventListeners.contains(listener)) eventListeners.add(listener);
  }

  public void removePlayerEventListener(ToroPlayer.EventListener listener) {
    eventListeners.remove(listener);
  }
}
