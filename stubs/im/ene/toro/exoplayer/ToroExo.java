/*
 * Stand-in for the Toro library (im.ene.toro), which the registries don't serve in a fitting
 * version. Written from the app's callers; it is no defect. Only the members the app calls.
 * Plays through the served ExoPlayer 2.19.1.
 */
package im.ene.toro.exoplayer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlayer;

import im.ene.toro.media.VolumeInfo;

/** Entry point: one per application, hands out {@link ExoCreator}s. */
public final class ToroExo {

  private static ToroExo toroExo;

  @NonNull private final Context context;
  @NonNull private final ExoCreator defaultCreator;

  private ToroExo(@NonNull Context context) {
    this.context = context;
    this.defaultCreator = new ExoCreator(context, new Config.Builder().build());
  }

  @NonNull public static synchronized ToroExo with(Context context) {
    if (toroExo == null) toroExo = new ToroExo(context.getApplicationContext() != null
        ? context.getApplicationContext() : context);
    return toroExo;
  }

  @NonNull public ExoCreator getDefaultCreator() {
    return defaultCreator;
  }

  @NonNull ExoCreator getCreator(@NonNull Config config) {
    return new ExoCreator(context, config);
  }

  /** Mutes the player, or sets its volume. */
  public static void setVolumeInfo(@NonNull ExoPlayer player, @NonNull VolumeInfo info) {
    if (player instanceof ToroExoPlayer) {
      ((ToroExoPlayer) player).setVolumeInfo(info);
    } else {
      player.setVolume(info.isMute() ? 0f : info.getVolume());
    }
  }
}
