/*
 * Stand-in for the Toro library (im.ene.toro), which the registries don't serve in a fitting
 * version. Written from the app's callers; it is no defect. Only the members the app calls.
 */
package im.ene.toro;

import android.view.View;

import androidx.annotation.NonNull;

import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

/** A view holder that plays a video and is driven by a {@link Container}. */
public interface ToroPlayer {

  @NonNull View getPlayerView();

  @NonNull PlaybackInfo getCurrentPlaybackInfo();

  /** Called once the holder is attached to the container, with the playback info saved for it. */
  void initialize(@NonNull Container container, @NonNull PlaybackInfo playbackInfo);

  void play();

  void pause();

  boolean isPlaying();

  void release();

  /** True if the holder may be chosen to play now, e.g. when enough of it is visible. */
  boolean wantsToPlay();

  /** The position of the holder in the container; playback info is kept under this order. */
  int getPlayerOrder();

  /** Playback events of a player. */
  interface EventListener {

    void onFirstFrameRendered();

    void onBuffering();

    void onPlaying();

    void onPaused();

    void onCompleted();
  }

  /** An {@link EventListener} that does nothing; override what is needed. */
  class SimpleEventListener implements EventListener {

    @Override public void onFirstFrameRendered() {
    }

    @Override public void onBuffering() {
    }

    @Override public void onPlaying() {
    }

    @Override public void onPaused() {
    }

    @Override public void onCompleted() {
    }
  }
}
