package solnoria.com.core_app.common.multiviewadapter;

/**
 * RecyclerAdapter with the one binder it is made with.
 */
public class SimpleRecyclerAdapter extends RecyclerAdapter {

    public SimpleRecyclerAdapter(ItemBinder<?, ?> binder) {
        registerBinder(binder);
    }
}
