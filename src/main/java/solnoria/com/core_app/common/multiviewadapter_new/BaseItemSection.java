package solnoria.com.core_app.common.multiviewadapter_new;

/**
 * Body of ItemSection: one row for one item, or no row while the item is null.
 */
public abstract class BaseItemSection<M> extends Section {

    private M item;
    private final String type;

    protected BaseItemSection(M item, String type) {
        this.item = item;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public int getDataCount() {
        return item == null ? 0 : 1;
    }

    @Override
    public Object getItemAt(int position) {
        return item;
    }

    public M getItem() {
        return item;
    }

    public void setItem(M item) {
        M old = this.item;
        this.item = item;
        if (old == null && item != null) onInserted(0, 1);
        else if (old != null && item == null) onRemoved(0, 1);
        else if (item != null) onChanged(0, 1, null);
    }

    public void removeItem() {
        setItem(null);
    }

    /**
     * Redraws the row with the given item, without a payload.
     */
    public void updateItem(M item) {
        setItem(item);
    }

    /**
     * Replaces the item and redraws its row with the payload, for a partial bind.
     */
    public void updateItemPayload(M item, Object payload) {
        M old = this.item;
        this.item = item;
        if (old == null && item != null) onInserted(0, 1);
        else if (old != null && item == null) onRemoved(0, 1);
        else if (item != null) onChanged(0, 1, payload);
    }
}
