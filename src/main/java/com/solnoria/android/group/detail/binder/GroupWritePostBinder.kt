/*
 * Renders the write-a-post prompt row with a translated prompt and the current user's avatar; a
 * tap anywhere on the row calls listener. All setup happens in createViewHolder and bindViewHolder
 * is empty, so the avatar is read once per holder.
 */
package com.solnoria.android.group.detail.binder

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.group.R
import kotlinx.android.synthetic.main.item_group_write_post.*

class GroupWritePostBinder(var listener: (() -> Unit)?) : ItemBinder<String, ItemViewHolder<String>>() {

    companion object {
        /**
         * This exact string in the list selects the prompt row.
         */
        const val DATA_WRITE_POST = "write_post"
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        return ItemViewHolder<String>(inflate(parent, R.layout.item_group_write_post)).apply {
            // listener is a var read at click time, so a later reassignment also applies to
            // holders already created.
            itemView.setOnClickListener { listener?.invoke() }
            txtMyFeel.text =
                LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.group_detail_40))
            // The avatar load is queued with post and runs on the UI thread after ivAvatar is
            // attached.
            ivAvatar.post {
                ImageUtils.loadImage(
                    itemView.context,
                    Solnoria.getInstance().user?.avatarPath.value(),
                    ivAvatar
                )
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is String && item == DATA_WRITE_POST
    }

    // Left empty because the row shows nothing that depends on the item.
    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {

    }
}
