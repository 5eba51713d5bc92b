/*
 * Callback for one item's selection turning on or off.
 */
package solnoria.com.core_app.common.multiviewadapter.listener;

public interface ItemSelectionChangedListener<M> {
    void onItemSelectionChanged(M item, boolean isSelected);
}
