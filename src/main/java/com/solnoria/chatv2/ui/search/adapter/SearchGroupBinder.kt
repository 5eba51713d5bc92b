/*
 * Renders Group rows in search results with avatar, name and a last-message preview. The binder
 * claims any Group item, creates a GroupVh and binds through bind; on unbind it disposes the
 * holder's pending mention job. The preview appears only when both text and lastSenderName are
 * non-empty. It is built asynchronously through convertToTagChat when tags exist and the group is
 * not of NOTIFY type, and synchronously from the resolved text otherwise.
 */
package com.solnoria.chatv2.ui.search.adapter

import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.chatv2.search.Group
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.mentions.convertToTagChat
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringApiWithDynamicKey
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.chatv2.R
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.layout_item_search_group.*

class SearchGroupBinder(private val listener: BaseListener.ItemClick<Group>? = null) :
    ItemBinder<Group, SearchGroupBinder.GroupVh>() {
    override fun canBindData(item: Any?): Boolean {
        return item is Group
    }

    // Disposing here keeps a pending mention job from writing its result into a view that has
    // since been recycled for another group.
    override fun unbind(holder: GroupVh) {
        super.unbind(holder)
        holder.jobSpanMention?.dispose()
    }

    override fun createViewHolder(parent: ViewGroup): GroupVh {
        return GroupVh(inflate(parent, R.layout.layout_item_search_group), listener)
    }

    override fun bindViewHolder(holder: GroupVh, item: Group) {
        super.bindViewHolder(holder, item)
        holder.bind(item)
    }

    class GroupVh(itemView: View, private val listener: BaseListener.ItemClick<Group>?) :
        ItemViewHolder<Group>(itemView) {
        init {
            itemView.setOnClickListener {
                listener?.onItemClick(item, absoluteAdapterPosition)
            }
        }

        /**
         * Holds the latest asynchronous mention job; it is assigned in bind and disposed in
         * unbind.
         */
        var jobSpanMention: Disposable? = null

        fun bind(item: Group) {
            ImageUtils.loadImage(
                itemView.context,
                item.avatar.value(),
                imgAvt
            )

            tvName.asyncText(item.groupName.value().trim())

            if (item.text.isNotNullAndEmpty() && item.lastSenderName.isNotNullAndEmpty()) {
                tvText.visible()
                // A NOTIFY item skips mention spanning even when it has tags and takes the
                // placeholder-replacement path instead.
                if (item.tags.isNotNullAndEmpty() && item.type != ChatType.NOTIFY.value) {
                    // Mentions are spanned asynchronously; the job is disposed on unbind
                    jobSpanMention = item.text!!.convertToTagChat(item.tags) {
                        tvText?.asyncText("${item.lastSenderName}: $it")
                    }
                } else {
                    // The text is first resolved with getStringApiWithDynamicKey. Then the
                    // solnoria_key_0 placeholder is replaced by the sender's name.
                    tvText.asyncText(
                        "${item.lastSenderName}: ${
                            item.text.value().getStringApiWithDynamicKey()
                        }".replaceKeyContent(
                            getString(R.string.solnoria_key_0) to item.lastSenderName.value()
                        )
                    )
                }
            } else {
                // Hiding the preview here clears text left over from a recycled row that
                // previously showed one.
                tvText.gone()
            }
        }
    }
}
