/*
 * Holds at most one item as a section of a RecyclerAdapter, so it shows one row or none.
 */
package solnoria.com.core_app.common.multiviewadapter;

import java.util.Collections;

/**
 * One item of a RecyclerAdapter, one row; no row while the item is null.
 */
public class DataItemManager<M> extends BaseDataManager<M> {

    public DataItemManager(RecyclerAdapter adapter) {
        this(adapter, null);
    }

    public DataItemManager(RecyclerAdapter adapter, M item) {
        super(adapter, null);
        if (item != null) setItem(item);
    }

    public M getItem() {
        return isEmpty() ? null : get(0);
    }

    /**
     * null clears the section and its row goes; the first non-null item is added and a row
     * appears; later ones replace the item at 0 in that same row.
     */
    public void setItem(M item) {
        if (item == null) {
            clear();
        } else if (isEmpty()) {
            add(item);
        } else {
            set(0, item);
        }
    }

    public void removeItem() {
        clear();
    }
}
