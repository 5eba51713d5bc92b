package solnoria.com.core_app.common.multiviewadapter;

import android.view.View;

/**
 * Holder of one row of a RecyclerAdapter; the same holder as the multiviewadapter_new one.
 */
public class ItemViewHolder<M> extends solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder<M> {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public interface OnItemClickListener<M> extends solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder.OnItemClickListener<M> {
    }
}
