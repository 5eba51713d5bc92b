/*
 * Acts as both the binder and the section of an empty-state row. The section's item is either the
 * current key or null. The binder claims only items equal to the key, so instances given different
 * keys claim only their own rows. Binding sets the message and icon from getEmptyMessage and
 * getIcon, which subclasses may override.
 */
package solnoria.com.core_app.common.multiviewadapter_new.util;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import solnoria.com.core_app.R;
import solnoria.com.core_app.common.multiviewadapter_new.BaseItemSection;
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder;
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder;

/**
 * The row a MultiViewAdapter shows in place of an empty list: a message and an icon. It is one
 * binder and one section, whose single item is its key while showEmpty(true) holds.
 */
public abstract class InfiniteEmpty extends ItemBinder<String, ItemViewHolder<String>> {

    /**
     * The key used until getSection is given another.
     */
    public static final String EMPTY_ITEM = "EmptyItem";

    protected final int layoutId;
    protected final int messageId;
    private String key = EMPTY_ITEM;
    private final BaseItemSection<String> section = new BaseItemSection<String>(null, null) {
    };

    public InfiniteEmpty() {
        this(R.layout.item_infinite_empty, R.string.empty_data);
    }

    public InfiniteEmpty(@StringRes int messageId) {
        this(R.layout.item_infinite_empty, messageId);
    }

    public InfiniteEmpty(@LayoutRes int layoutId, @StringRes int messageId) {
        this.layoutId = layoutId;
        this.messageId = messageId;
    }

    /**
     * Call this before showEmpty(true): the item becomes the key current at that call, and
     * canBindData compares items with the current key.
     */
    public BaseItemSection<String> getSection(String key) {
        this.key = key;
        return section;
    }

    public void showEmpty(boolean isShow) {
        // true sets the item to the current key; false sets it to null.
        section.setItem(isShow ? key : null);
    }

    @StringRes
    public int getEmptyMessage() {
        return messageId;
    }

    @DrawableRes
    public int getIcon() {
        return 0;
    }

    @Override
    public ItemViewHolder<String> createViewHolder(ViewGroup parent) {
        return new ItemViewHolder<>(inflate(parent, layoutId));
    }

    @Override
    public void bindViewHolder(ItemViewHolder<String> holder, String item) {
        TextView message = holder.itemView.findViewById(R.id.tvEmpty);
        // A value of 0 leaves the layout's own text or image as it is. getIcon returns 0 unless
        // overridden, so by default the icon is left unchanged.
        if (message != null && getEmptyMessage() != 0) message.setText(getEmptyMessage());
        ImageView icon = holder.itemView.findViewById(R.id.ivEmpty);
        if (icon != null && getIcon() != 0) icon.setImageResource(getIcon());
    }

    @Override
    public boolean canBindData(Object item) {
        // Compared by equals, so other string items, including other keys, are not claimed.
        return key.equals(item);
    }
}
