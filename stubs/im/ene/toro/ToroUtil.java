/*
 * Stand-in for the Toro library (im.ene.toro), which the registries don't serve in a fitting
 * version. Written from the app's callers; it is no defect. Only the members the app calls.
 */
package im.ene.toro;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ToroUtil {

  private ToroUtil() {
  }

  /**
   * The share (0..1) of the player's view that is on screen and inside {@code container}'s bounds.
   */
  public static float visibleAreaOffset(@NonNull ToroPlayer player, @Nullable ViewParent container) {
    View view = player.getPlayerView();
    float area = (float) view.getWidth() * view.getHeight();
    if (area <= 0) return 0f;
    Rect visible = new Rect();
    if (!view.getGlobalVisibleRect(visible)) return 0f;
    if (container instanceof View) {
      Rect bounds = new Rect();
      if (!((View) container).getGlobalVisibleRect(bounds) || !visible.intersect(bounds)) return 0f;
    }
    return Math.min(1f, (float) visible.width() * visible.height() / area);
  }
}
