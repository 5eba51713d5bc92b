/*
 * Shows a fixed post-section heading whose title is translated once when the holder is created.
 * There is no bindViewHolder override, so the row carries no per-item data.
 */
package com.solnoria.android.group.detail.binder

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getString
import com.solnoria.android.group.R
import kotlinx.android.synthetic.main.item_post_label.view.*

class GroupPostLabelBinder : ItemBinder<String, ItemViewHolder<String>>() {
    companion object {
        /**
         * The list must contain this exact string for the heading row to appear.
         */
        const val DATA_POST_LABEL = "post_label"
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        return ItemViewHolder<String>(inflate(parent, R.layout.item_post_label)).apply {
            itemView.tvTitle.text =
                LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.group_detail_41))
        }
    }

    // Only the exact marker matches; other strings such as "write_post" go to other binders.
    override fun canBindData(item: Any?): Boolean {
        return item is String && item == DATA_POST_LABEL
    }
}
