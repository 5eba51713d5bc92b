/*
 * Adapts the library binder to a create and bind pair: the final createViewHolder and
 * bindViewHolder hand the adapter's calls to create, with an inflater from the parent's context,
 * and to bind, which subclasses supply.
 */
package solnoria.com.core_app.common.multiviewadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Binder of a RecyclerAdapter: makes its rows with create(inflater, parent) and fills them with
 * bind(holder, item).
 */
public abstract class ItemBinder<M, VH extends ItemViewHolder<M>>
        extends solnoria.com.core_app.common.multiviewadapter_new.ItemBinder<M, VH> {

    public abstract VH create(LayoutInflater inflater, ViewGroup parent);

    public abstract void bind(VH holder, M item);

    /**
     * Payloads are ignored by default, so a partial update rebinds the whole row unless a subclass
     * overrides this.
     */
    public void bind(VH holder, M item, List<Object> payloads) {
        bind(holder, item);
    }

    @Override
    public final VH createViewHolder(ViewGroup parent) {
        return create(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public final void bindViewHolder(VH holder, M item) {
        bind(holder, item);
    }

    @Override
    public final void bindViewHolder(VH holder, M item, List<Object> payloads) {
        bind(holder, item, payloads);
    }
}
