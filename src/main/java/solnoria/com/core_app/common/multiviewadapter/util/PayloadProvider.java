package solnoria.com.core_app.common.multiviewadapter.util;

import java.util.Objects;

public interface PayloadProvider<M> extends solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider<M> {

    /**
     * The lists of this adapter tell rows apart by equality; their providers compare contents only.
     */
    @Override
    default boolean areItemsTheSame(M oldItem, M newItem) {
        return Objects.equals(oldItem, newItem);
    }
}
