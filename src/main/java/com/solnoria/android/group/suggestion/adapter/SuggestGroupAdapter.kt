/*
 * Shows suggested groups as near full-width cards with a logo, a name and a join button, using the
 * same holder pattern as the friend group list. bind fills the views from a Group, and init wires
 * taps that find the item in dataSource by adapterPosition. A join tap on a non-member updates the
 * status through triggerCurrentStatus, redraws the button and then calls onClickJoin.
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
import kotlinx.android.synthetic.main.item_suggest_group.*

class SuggestGroupAdapter(inflater: LayoutInflater, var onClickJoin: (Group) -> Unit, var onClickItem: (Group) -> Unit) :
    BaseAdapter<Group, BaseHolder<Group>>(inflater) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Group> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_suggest_group, parent, false)
        // Cards take 92% of the parent's measured width, so a 1000 px parent gives 920 px cards.
        view.layoutParams.width = (parent.measuredWidth.value()*0.92).toInt()
        return object : BaseHolder<Group>(view) {
            override fun bind(data: Group, position: Int) {
                ivLogo.loadFromUrl(data.fullPath.value())
                tvName.asyncText(data.name)
                setSelectedJoin(data.requestStatus.value())
            }

            init {
                tvJoin.setOnClickListener {
                    // A tap on a holder without a valid position finds no item and does nothing.
                    dataSource.getOrNull(adapterPosition)?.let { item ->
                        if(!item.isMember()){
                            // triggerCurrentStatus runs before the redraw and the callback, so
                            // both see the status as it is after that call.
                            item.triggerCurrentStatus(item.requestStatus.value())
                            setSelectedJoin(item.requestStatus.value())
                            onClickJoin.invoke(item)

                        }
                    }
                }
                itemView.setOnClickListener { dataSource.getOrNull(adapterPosition)?.let { onClickItem.invoke(it) } }
            }

            private fun setSelectedJoin(status: Int) {

                // Unlike the friend list, code 2 shows the join label rather than
                // accept_invitation; codes other than 0 to 3 keep whatever text and selection the
                // recycled view already had.
                if(status == 0) {
                    tvJoin.isSelected = true
                    tvJoin.asyncText(getStringFromAPI(com.solnoria.android.R.string.group_36,com.solnoria.android.R.string.join))
                }else if(status == 1) {
                    tvJoin.isSelected = false
                    tvJoin.asyncText(getStringFromAPI(com.solnoria.android.R.string.group_60,com.solnoria.android.R.string.cancel_join))
                }else if(status == 2) {
                    tvJoin.isSelected = true
                    tvJoin.asyncText(getStringFromAPI(com.solnoria.android.R.string.group_36,com.solnoria.android.R.string.join))
                }else if(status == 3) {
                    tvJoin.isSelected = false
                    tvJoin.asyncText(getStringFromAPI(com.solnoria.android.R.string.group_61,com.solnoria.android.R.string.joined))
                }
            }
        }
    }
}
