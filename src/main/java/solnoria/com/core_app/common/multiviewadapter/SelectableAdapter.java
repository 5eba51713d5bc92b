package solnoria.com.core_app.common.multiviewadapter;

/**
 * RecyclerAdapter whose rows are selected by tapping (ItemViewHolder.toggleItemSelection).
 */
public class SelectableAdapter extends RecyclerAdapter {
}
