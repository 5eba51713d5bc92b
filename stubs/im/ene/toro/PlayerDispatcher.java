/*
 * Stand-in for the Toro library (im.ene.toro), which the registries don't serve in a fitting
 * version. Written from the app's callers; it is no defect. Only the members the app calls.
 */
package im.ene.toro;

import androidx.annotation.NonNull;

/** Tells a {@link im.ene.toro.widget.Container} how long to wait before a chosen player plays. */
public interface PlayerDispatcher {

  /** Delay in milliseconds; 0 or less plays at once. */
  int getDelayToPlay(@NonNull ToroPlayer player);
}
