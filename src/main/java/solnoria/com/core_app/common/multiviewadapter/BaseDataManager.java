/*
 * Base of the list sections bound to one RecyclerAdapter: keeps the adapter passed in and adds
 * lookups over the section's data.
 */
package solnoria.com.core_app.common.multiviewadapter;

import solnoria.com.core_app.common.multiviewadapter_new.BaseListSection;
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider;

/**
 * Items of a RecyclerAdapter, shown one row each: a section of the adapter.
 */
public abstract class BaseDataManager<M> extends BaseListSection<M> {

    protected final RecyclerAdapter adapter;

    protected BaseDataManager(RecyclerAdapter adapter, PayloadProvider<M> payloadProvider) {
        super(payloadProvider);
        this.adapter = adapter;
    }

    public RecyclerAdapter getAdapter() {
        return adapter;
    }

    /**
     * The first index whose item equals the given one in the section's data, or -1 if none;
     * DataListManager finds items to select through it.
     */
    public int indexOf(M item) {
        return getData().indexOf(item);
    }

    public boolean isEmpty() {
        return size() == 0;
    }
}
