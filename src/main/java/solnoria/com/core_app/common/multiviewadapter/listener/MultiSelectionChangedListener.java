/*
 * Callback handed the whole list of selected items.
 */
package solnoria.com.core_app.common.multiviewadapter.listener;

import java.util.List;

public interface MultiSelectionChangedListener<M> {
    void onMultiSelectionChangedListener(List<M> selectedItems);
}
