/*
 * Stand-in for the Toro library (im.ene.toro), which the registries don't serve in a fitting
 * version. Written from the app's callers; it is no defect. Only the members the app calls.
 */
package im.ene.toro;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Maps player orders to stable keys (usually the adapter's items), so a {@link
 * im.ene.toro.widget.Container} keeps playback info with the item when the items move.
 */
public interface CacheManager {

  @Nullable Object getKeyForOrder(int order);

  @Nullable Integer getOrderForKey(@NonNull Object key);
}
