/*
 * Stand-in for the Toro library (im.ene.toro), which the registries don't serve in a fitting
 * version. Written from the app's callers; it is no defect. Only the members the app calls.
 * Plays through the served ExoPlayer 2.19.1.
 */
package im.ene.toro.exoplayer;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.media.VolumeInfo;

/** A {@link Playable} on an ExoPlayer made by an {@link ExoCreator}. */
public class ExoPlayable implements Playable {

  @NonNull private final ExoCreator creator;
  @Nullable private final Uri uri;
  private final List<Player.Listener> listeners = new CopyOnWriteArrayList<>();

  @NonNull private PlaybackInfo playbackInfo = new PlaybackInfo();
  @Nullable private ExoPlayer player;
  @Nullable private PlayerView playerView;
  private boolean sourcePrepared;
  // The player's position when the info was last read from it: the info follows the player only
  // once the player has moved on, so a caller's change to the info stays until then.
  private long lastReadPosition = C.TIME_UNSET;

  /** {@code fileExt} is a hint for the media type; the type is taken from the uri. */
  public ExoPlayable(@NonNull ExoCreator creator, @Nullable Uri uri, @Nullable String fileExt) {
    this.creator = creator;
    this.uri = uri;
  }

  @Override public void prepare(boolean prepareSource) {
    if (player == null) {
      player = creator.createPlayer();
      for (Player.Listener listener : listeners) player.addListener(listener);
      ToroExo.setVolumeInfo(player, playbackInfo.getVolumeInfo());
      if (playerView != null) playerView.setPlayer(player);
    }
    if (prepareSource && !sourcePrepared && uri != null) {
      player.setMediaSource(creator.createMediaSource(uri),
          Math.max(0, playbackInfo.getResumePosition()));
      player.prepare();
      sourcePrepared = true;
      lastReadPosition = C.TIME_UNSET;
    }
  }

  @Override public void play() {
    prepare(true);
    if (player != null) player.setPlayWhenReady(true);
  }

  @Override public void pause() {
    if (player != null) player.setPlayWhenReady(false);
  }

  @Override public void reset() {
    // A new info object: callers holding the old one keep what it says.
    VolumeInfo volume = getVolumeInfo();
    playbackInfo = new PlaybackInfo(C.INDEX_UNSET, 0,
        new VolumeInfo(volume.isMute(), volume.getVolume()));
    if (player != null) {
      player.stop();
      player.clearMediaItems();
    }
    sourcePrepared = false;
  }

  @Override public void release() {
    if (player == null) return;
    readFromPlayer();
    if (playerView != null) playerView.setPlayer(null);
    for (Player.Listener listener : listeners) player.removeListener(listener);
    player.release();
    player = null;
    sourcePrepared = false;
  }

  @Nullable @Override public PlayerView getPlayerView() {
    return playerView;
  }

  @Override public void setPlayerView(PlayerView playerView) {
    if (this.playerView == playerView) return;
    if (this.playerView != null) this.playerView.setPlayer(null);
    this.playerView = playerView;
    if (playerView != null && player != null) playerView.setPlayer(player);
  }

  @NonNull @Override public PlaybackInfo getPlaybackInfo() {
    readFromPlayer();
    return playbackInfo;
  }

  @Override public void setPlaybackInfo(PlaybackInfo info) {
    VolumeInfo volume = info.getVolumeInfo();
    playbackInfo = new PlaybackInfo(info.getResumeWindow(), info.getResumePosition(),
        new VolumeInfo(volume.isMute(), volume.getVolume()));
    if (player != null) {
      if (sourcePrepared) player.seekTo(Math.max(0, info.getResumePosition()));
      ToroExo.setVolumeInfo(player, playbackInfo.getVolumeInfo());
    }
    lastReadPosition = C.TIME_UNSET;
  }

  @NonNull @Override public VolumeInfo getVolumeInfo() {
    if (player instanceof ToroExoPlayer) {
      VolumeInfo current = ((ToroExoPlayer) player).getVolumeInfo();
      playbackInfo.getVolumeInfo().setTo(current.isMute(), current.getVolume());
    }
    return playbackInfo.getVolumeInfo();
  }

  @Override public void setVolumeInfo(VolumeInfo volumeInfo) {
    playbackInfo.getVolumeInfo().setTo(volumeInfo.isMute(), volumeInfo.getVolume());
    if (player != null) ToroExo.setVolumeInfo(player, volumeInfo);
  }

  @Override public boolean isPlaying() {
    return player != null && player.getPlayWhenReady();
  }

  @Override public void addEventListener(Player.Listener listener) {
    if (listener == null || listeners.contains(listener)) return;
    listeners.add(listener);
    if (player != null) player.addListener(listener);
  }

  @Override public void removeEventListener(Player.Listener listener) {
    if (listener == null) return;
    listeners.remove(listener);
    if (player != null) player.removeListener(listener);
  }

  private void readFromPlayer() {
    getVolumeInfo();
    if (player == null || !sourcePrepared) return;
    long position = player.getCurrentPosition();
    if (position == lastReadPosition) return;
    lastReadPosition = position;
    playbackInfo.setResumeWindow(player.getCurrentMediaItemIndex());
    playbackInfo.setResumePosition(Math.max(0, position));
  }
}
