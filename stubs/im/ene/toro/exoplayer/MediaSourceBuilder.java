/*
 * Stand-in for the Toro library (im.ene.toro), which the registries don't serve in a fitting
 * version. Written from the app's callers; it is no defect. Only the members the app calls.
 * Plays through the served ExoPlayer 2.19.1.
 */
package im.ene.toro.exoplayer;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/** Builds the media source a player plays for a uri. */
public interface MediaSourceBuilder {

  @NonNull MediaSource buildMediaSource(@NonNull Uri uri, @NonNull DataSource.Factory factory);

  /** Plays the media once; the type (progressive, HLS, DASH ...) comes from the uri. */
  MediaSourceBuilder DEFAULT = (uri, factory) ->
      new DefaultMediaSourceFactory(factory).createMediaSource(MediaItem.fromUri(uri));

  /** Plays the media over and over. */
  @SuppressWarnings("deprecation")
  MediaSourceBuilder LOOPING = (uri, factory) ->
      new LoopingMediaSource(DEFAULT.buildMediaSource(uri, factory));
}
