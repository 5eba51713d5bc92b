/*
 * Stand-in for the Toro library (im.ene.toro), which the registries don't serve in a fitting
 * version. Written from the app's callers; it is no defect. Only the members the app calls.
 * Plays through the served ExoPlayer 2.19.1.
 */
package im.ene.toro.exoplayer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.LoadControl;

/** How players are made: their load control and how the media source is built. */
public final class Config {

  @Nullable final LoadControl loadControl;
  @NonNull final MediaSourceBuilder mediaSourceBuilder;

  Config(@Nullable LoadControl loadControl, @NonNull MediaSourceBuilder mediaSourceBuilder) {
    this.loadControl = loadControl;
    this.mediaSourceBuilder = mediaSourceBuilder;
  }

  public static final class Builder {

    @Nullable private LoadControl loadControl;
    @NonNull private MediaSourceBuilder mediaSourceBuilder = MediaSourceBuilder.DEFAULT;

    public Builder() {
    }

    public Builder(@Nullable Context context) {
    }

    public Builder setLoadControl(@NonNull LoadControl loadControl) {
      this.loadControl = loadControl;
      return this;
    }

    public Builder setMediaSourceBuilder(@NonNull MediaSourceBuilder mediaSourceBuilder) {
      this.mediaSourceBuilder = mediaSourceBuilder;
      return this;
    }

    public Config build() {
      return new Config(loadControl, mediaSourceBuilder);
    }
  }
}
