/*
 * Callback handed one item, its new selection state and the whole selected list.
 */
package solnoria.com.core_app.common.multiviewadapter_new.util;

import java.util.List;

public interface OnSelectionChangedListener<M> {
    void onSelectionChanged(M item, boolean isSelected, List<M> selectedItems);
}
