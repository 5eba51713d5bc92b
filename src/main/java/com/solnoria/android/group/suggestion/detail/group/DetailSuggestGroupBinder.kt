/*
 * Binds Group items to cards showing an owner logo, a thumbnail, the name, a member and post count
 * line, and a join button. createViewHolder reads fullImage once per inflated holder, while
 * hideStatus is read on every bind. Tapping join on a group the user is not a member of updates
 * the group through triggerCurrentStatus and redraws the button before onClickJoin runs. A tap
 * anywhere else on the card calls onClickItem.
 */
package com.solnoria.android.group.suggestion.detail.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.changePercentSize
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import com.solnoria.android.group.R
import com.solnoria.android.group.suggestion.adapter.FriendGroupAdapter
import com.solnoria.android.utils.format
import kotlinx.android.synthetic.main.item_detail_suggest_group.*

class DetailSuggestGroupBinder(
    var onClickJoin: (Group) -> Unit,
    var onClickItem: (Group) -> Unit
) : ItemBinder<Group, DetailSuggestGroupBinder.ViewHolder>() {

    // Only holders created after this is set see the change, because it is read in
    // createViewHolder and not in bind.
    var fullImage = false
    // Read on every bind, so changing it takes effect on the next rebind.
    var hideStatus = false

    override fun createViewHolder(parent: ViewGroup?): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_detail_suggest_group, parent, false)
        )
            .apply {
                if (fullImage) {
                    ivLogo.gone()
                    ivThumbnail.changePercentSize(percentHeight = 1f)
                }
            }
    }

    override fun bindViewHolder(holder: ViewHolder?, item: Group?) {
        // A null holder or null item is skipped without any error.
        if (holder != null && item != null) {
            holder.bind(item)
        }
    }

    // Lets the multi-view adapter send only Group items to this binder.
    override fun canBindData(item: Any?): Boolean = item is Group


    inner class ViewHolder(view: View) : ItemViewHolder<Group>(view) {


        var mAdapter: FriendGroupAdapter? = null

        init {
            // Clips the thumbnail image to the view's outline.
            ivThumbnail.setClipToOutline(true)
            tvJoin.setOnClickListener {
                // For members the tap does nothing. Otherwise triggerCurrentStatus receives the
                // current status, and the button is redrawn from requestStatus as read afterwards,
                // before the callback runs.
                if (!item.isMember()) {
                    item.triggerCurrentStatus(item.requestStatus.value())
                    setSelectedJoin(item.requestStatus.value())
                    onClickJoin(item)
                }
            }
            itemView.setOnClickListener {
                onClickItem(item)
            }
        }

        fun bind(data: Group) {
            ivLogo.loadFromUrl(data.ownerAvatar.value())
            ivThumbnail.loadFromUrl(data.fullPath.value())

            tvName.asyncText(data.name)

            // Fills the group_37 template, replacing the key_0 placeholder with the formatted
            // member count and key_1 with the formatted post count.
            tvCount.asyncText(
                com.solnoria.android.R.string.group_37.getStringFromAPI().replaceKeyContent(
                    getString(com.solnoria.android.R.string.solnoria_key_0).to(data.memberCount.value().format()),
                    getString(com.solnoria.android.R.string.solnoria_key_1).to(data.postCount.value().format())
                ).value()
            )

            if (hideStatus) {
                tvJoin.gone()
            } else {
                tvJoin.visible()
                item.apply {
                    setSelectedJoin(requestStatus.value())
                }
            }


        }

        // Updates the join button's selection and label for the group's request status
        private fun setSelectedJoin(status: Int) {
            // Statuses 0 and 2 select the button and statuses 1 and 3 deselect it, each with its
            // own label. Any other value leaves the selection and label from the holder's previous
            // binding unchanged.
            if (status == 0) {
                tvJoin.isSelected = true
                tvJoin.asyncText(com.solnoria.android.R.string.group_detail_88.getStringFromAPI(com.solnoria.android.R.string.join_group))
            } else if (status == 1) {
                tvJoin.isSelected = false
                tvJoin.asyncText(com.solnoria.android.R.string.group_detail_89.getStringFromAPI(com.solnoria.android.R.string.cancel_join_group))
            } else if (status == 2) {
                tvJoin.isSelected = true
                tvJoin.asyncText(com.solnoria.android.R.string.group_58.getStringFromAPI(com.solnoria.android.R.string.accept_invitation_group))
            } else if (status == 3) {
                tvJoin.isSelected = false
                // The key_0 placeholder in this template is replaced with an empty string.
                tvJoin.asyncText(
                    com.solnoria.android.R.string.group_detail_56.getStringFromAPI().replaceKeyContent(
                        getString(com.solnoria.android.R.string.solnoria_key_0).to("")
                    )
                )
            }
        }
    }
}
