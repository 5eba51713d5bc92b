package solnoria.com.core_app.common.multiviewadapter_new;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import kotlinx.android.extensions.LayoutContainer;
import solnoria.com.core_app.common.activity.BaseActivity;
import solnoria.com.core_app.utils.ViewHolderJobScheduler;

/**
 * Holder of one row. The adapter hands it the item it shows and the hooks for selection,
 * expansion and dragging, which all work on the holder's current adapter position.
 */
public class ItemViewHolder<M> extends RecyclerView.ViewHolder implements LayoutContainer {

    M item;
    BaseMultiViewAdapter adapter;
    private OnItemClickListener<M> itemClickListener;
    private OnItemLongClickListener<M> itemLongClickListener;

    public ItemViewHolder(View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        while (context instanceof ContextWrapper && !(context instanceof BaseActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        uiJobScheduler = context instanceof BaseActivity
                ? ((BaseActivity) context).getUIJobScheduler() : new ViewHolderJobScheduler();
    }

    private ViewHolderJobScheduler uiJobScheduler;

    /**
     * The scheduler deferred binds run on: the screen's, or a new one when the context is not a
     * BaseActivity, so this is never null. An adapter may hand its own in.
     */
    public ViewHolderJobScheduler getUiJobScheduler() {
        return uiJobScheduler;
    }

    public void setUiJobScheduler(ViewHolderJobScheduler uiJobScheduler) {
        this.uiJobScheduler = uiJobScheduler;
    }

    @NonNull
    @Override
    public View getContainerView() {
        return itemView;
    }

    public M getItem() {
        return item;
    }

    public void setItem(M item) {
        this.item = item;
    }

    /** The number of rows of the adapter the holder is bound in; 0 before it is bound. */
    public int getItemTotalCount() {
        return adapter != null ? adapter.getItemCount() : 0;
    }

    public void setItemClickListener(OnItemClickListener<M> listener) {
        itemClickListener = listener;
        itemView.setOnClickListener(listener == null ? null : v -> listener.onItemClick(v, item));
    }

    public OnItemClickListener<M> getItemClickListener() {
        return itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener<M> listener) {
        itemLongClickListener = listener;
        itemView.setOnLongClickListener(listener == null ? null : v -> listener.onItemLongClick(v, item));
    }

    public OnItemLongClickListener<M> getItemLongClickListener() {
        return itemLongClickListener;
    }

    public boolean isItemSelected() {
        return adapter != null && adapter.isItemSelected(getAdapterPosition());
    }

    public void toggleItemSelection() {
        if (adapter != null) adapter.onItemSelectionToggled(getAdapterPosition());
    }

    public boolean isItemExpanded() {
        return adapter != null && adapter.isItemExpanded(getAdapterPosition());
    }

    public void toggleItemExpansion() {
        if (adapter != null) adapter.onItemExpansionToggled(getAdapterPosition());
    }

    public void startDrag() {
        if (adapter != null) adapter.getItemTouchHelper().startDrag(this);
    }

    /**
     * ItemTouchHelper direction flags this row may be dragged in; 0 means it cannot be dragged.
     */
    public int getDragDirections() {
        return 0;
    }

    public int getSwipeDirections() {
        return 0;
    }

    public interface OnItemClickListener<M> {
        void onItemClick(View view, M item);
    }

    public interface OnItemLongClickListener<M> {
        boolean onItemLongClick(View view, M item);
    }
}
