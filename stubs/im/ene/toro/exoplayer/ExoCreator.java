/*
 * Stand-in for the Toro library (im.ene.toro), which the registries don't serve in a fitting
 * version. Written from the app's callers; it is no defect. Only the members the app calls.
 * Plays through the served ExoPlayer 2.19.1.
 */
package im.ene.toro.exoplayer;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

/** Makes players and media sources after a {@link Config}. */
public final class ExoCreator {

  @NonNull private final Context context;
  @NonNull private final Config config;

  ExoCreator(@NonNull Context context, @NonNull Config config) {
    this.context = context;
    this.config = config;
  }

  @SuppressWarnings("deprecation")
  @NonNull ExoPlayer createPlayer() {
    SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(context);
    if (config.loadControl != null) builder.setLoadControl(config.loadControl);
    return new ToroExoPlayer(builder);
  }

  @NonNull MediaSource createMediaSource(@NonNull Uri uri) {
    return config.mediaSourceBuilder.buildMediaSource(uri, new DefaultDataSource.Factory(context));
  }
}
