/*
 * Shows groups as fixed-width cards in a RecyclerView, each with a logo, a name and a join button
 * whose label and selected state follow the group's requestStatus. Each holder is an anonymous
 * BaseHolder: bind fills the views from a Group, and init wires taps that look up the item in
 * dataSource by adapterPosition. A join tap on a non-member calls triggerCurrentStatus, redraws
 * the button and then passes the item to onClickJoin, while other taps go to onClickItem.
 */
package com.solnoria.android.group.suggestion.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value
import com.solnoria.android.group.R
import kotlinx.android.synthetic.main.item_friend_group.*

class FriendGroupAdapter(inflater: LayoutInflater, var onClickJoin: (Group) -> Unit, var onClickItem: (Group) -> Unit) :
    BaseAdapter<Group, BaseHolder<Group>>(inflater) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Group> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_friend_group, parent, false)
        // Each card takes 42% of the parent's measured width, so a 1000 px parent gives 420 px
        // cards.
        view.layoutParams.width = (parent.measuredWidth.value()*0.42).toInt()
        return object : BaseHolder<Group>(view) {
            override fun bind(data: Group, position: Int) {
                ivLogo.loadFromUrl(data.fullPath.value())
                tvName.asyncText(data.name.value())
                setSelectedJoin(data.requestStatus.value())
            }

            init {
                ivLogo.clipToOutline = true

                tvJoin.setOnClickListener {
                    // getOrNull skips the tap when the holder has no valid position, such as
                    // NO_POSITION (-1) during a layout change.
                    dataSource.getOrNull(adapterPosition)?.let { item ->
                        if(!item.isMember()){
                            // The status is read again after triggerCurrentStatus, so the redrawn
                            // button and the callback both use the item as it stands after that
                            // call.
                            item.triggerCurrentStatus(item.requestStatus.value())
                            setSelectedJoin(item.requestStatus.value())
                            onClickJoin.invoke(item)

                        }
                    }
                }
                itemView.setOnClickListener { dataSource.getOrNull(adapterPosition)?.let { onClickItem.invoke(it) } }
            }

            // Codes 0 and 2 select the button and codes 1 and 3 deselect it; any other code leaves
            // the text and selection from the previous bind.
            private fun setSelectedJoin(status: Int) {
                if(status == 0) {
                    tvJoin.isSelected = true
                    tvJoin.asyncText(getStringFromAPI(com.solnoria.android.R.string.group_36,com.solnoria.android.R.string.join))
                }else if(status == 1) {
                    tvJoin.isSelected = false
                    tvJoin.asyncText(getStringFromAPI(com.solnoria.android.R.string.group_60,com.solnoria.android.R.string.cancel_join))
                }else if(status == 2) {
                    tvJoin.isSelected = true
                    tvJoin.asyncText(getStringFromAPI(com.solnoria.android.R.string.group_36,com.solnoria.android.R.string.accept_invitation))
                }else if(status == 3) {
                    tvJoin.isSelected = false
                    tvJoin.asyncText(getStringFromAPI(com.solnoria.android.R.string.group_61,com.solnoria.android.R.string.joined))
                }
            }
        }
    }
}
