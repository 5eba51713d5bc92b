package solnoria.com.core_app.common.multiviewadapter.util;

/**
 * The empty-list row of a RecyclerAdapter; the same row as the multiviewadapter_new one.
 */
public abstract class InfiniteEmpty extends solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty {

    public InfiniteEmpty() {
        super();
    }

    public InfiniteEmpty(int messageId) {
        super(messageId);
    }

    public InfiniteEmpty(int layoutId, int messageId) {
        super(layoutId, messageId);
    }
}
