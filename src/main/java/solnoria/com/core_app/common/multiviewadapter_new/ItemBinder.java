package solnoria.com.core_app.common.multiviewadapter_new;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

import solnoria.com.core_app.common.multiviewadapter_new.decorator.Decorator;

/**
 * Makes and fills the rows of one kind of item. The adapter asks every registered binder, in
 * order, whether it can bind an item (canBindData); the first that can is used.
 */
public abstract class ItemBinder<M, VH extends ItemViewHolder<M>> {

    final List<Decorator> decorators = new ArrayList<>();

    public abstract VH createViewHolder(ViewGroup parent);

    /**
     * Runs once on each holder this binder makes, right after createViewHolder: the place for
     * listeners that read the holder's item when they fire.
     */
    public void initViewHolder(VH holder) {
    }

    /**
     * Fills the holder with its item; the adapter has already set holder's item. Binders that
     * override this and call super get nothing more done here.
     */
    public void bindViewHolder(VH holder, M item) {
    }

    /**
     * Called with the payloads of a partial change; without payloads this is a full bind.
     */
    public void bindViewHolder(VH holder, M item, List<Object> payloads) {
        bindViewHolder(holder, item);
    }

    public abstract boolean canBindData(Object item);

    /**
     * The layout of this binder's rows, for binders that inflate it themselves (0: none named here).
     */
    public int getLayoutResource() {
        return 0;
    }

    /**
     * Columns a row takes in a grid of maxSpanCount columns; a whole row by default.
     */
    public int getSpanSize(int maxSpanCount) {
        return maxSpanCount;
    }

    public void unbind(VH holder) {
    }

    public void onAttached(VH holder) {
    }

    public void onDetached(VH holder) {
    }

    public void addDecorator(Decorator decorator) {
        decorators.add(decorator);
    }

    public List<Decorator> getDecorators() {
        return decorators;
    }

    protected View inflate(ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
