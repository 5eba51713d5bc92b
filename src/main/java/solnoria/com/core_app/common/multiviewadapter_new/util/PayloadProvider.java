package solnoria.com.core_app.common.multiviewadapter_new.util;

/**
 * Compares the old and the new list of a section when it is replaced, so that only the rows that
 * really changed are redrawn.
 */
public interface PayloadProvider<M> {

    boolean areContentsTheSame(M oldItem, M newItem);

    /**
     * By default two items are the same item when they are equal, as for a section without a
     * provider.
     */
    default boolean areItemsTheSame(M oldItem, M newItem) {
        return java.util.Objects.equals(oldItem, newItem);
    }

    /**
     * What changed between two versions of one item; handed to bindViewHolder as payload.
     */
    Object getChangePayload(M oldItem, M newItem);
}
