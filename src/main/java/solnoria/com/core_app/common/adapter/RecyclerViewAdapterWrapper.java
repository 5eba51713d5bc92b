/*
 * Passes every call that decides the rows, which are their count, view types, holder creation and
 * binding, straight to the wrapped adapter. It also re-announces each change the wrapped adapter
 * reports as its own change at the same positions. Positions pass through unchanged both ways, so
 * they match the wrapped adapter's only while its rows start at position 0.
 */
package solnoria.com.core_app.common.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter that shows the rows of the adapter it wraps, and passes on every change the wrapped
 * adapter announces; subclasses add rows of their own around them.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class RecyclerViewAdapterWrapper extends RecyclerView.Adapter<BaseHolder> {

    private final RecyclerView.Adapter wrapped;

    public RecyclerViewAdapterWrapper(RecyclerView.Adapter wrapped) {
        this.wrapped = wrapped;
        // Registered at construction so the RecyclerView showing this wrapper hears of each change
        // to the wrapped data; without it the rows would go stale when only the wrapped adapter is
        // notified.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The wrapped adapter's holders must be BaseHolder or a subclass of it; any other holder
        // type fails this cast with a ClassCastException.
        return (BaseHolder) wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        // The holder came from the wrapped adapter, so it binds its own holder at the same
        // position.
        wrapped.onBindViewHolder(holder, position);
    }
}
