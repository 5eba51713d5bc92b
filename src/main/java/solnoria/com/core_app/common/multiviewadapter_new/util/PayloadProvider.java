package solnoria.com.core_app.common.multiviewadapter_new.util;

/**
 * Compares the old and the new list of a section when it is replaced, so that only the rows that
 * really changed are redrawn.
 */
public interface PayloadProvider<M> {

    boolean areContentsTheSame(M oldItem, M newItem);

    /**
     * Whether two entries are the same item; providers that only compare contents leave it to
     * equality.
     */
    default boolean areItemsTheSame(M oldItem, M newItem) {
        return oldItem == null ? newItem == null : oldItem.equals(newItem);
    }

    /**
     * What changed between two versions of one item; handed to bindViewHolder as payload.
     */
    Object getChangePayload(M oldItem, M newItem);
}
