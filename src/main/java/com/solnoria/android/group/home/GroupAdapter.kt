/*
 * Shows Group items in a list: each row, inflated from item_your_group, shows the group's logo
 * loaded from its full path and its name, and a tap passes that row's Group to onClickItem. Each
 * row gets an anonymous BaseHolder. Its click listener is set once in init and reads
 * adapterPosition when tapped, so it does not keep the item bound earlier.
 */
package com.solnoria.android.group.home

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value

import com.solnoria.android.group.R

class GroupAdapter(
    inflater: LayoutInflater,
    var onClickItem: (Group) -> Unit
) : BaseAdapter<Group, BaseHolder<Group>>(inflater) {
    override var useAnimation = true
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Group> {
        val itemView = inflater.inflate(R.layout.item_your_group, parent, false)
        return object : BaseHolder<Group>(itemView) {
            override fun bind(data: Group, position: Int) {
                containerView?.findViewById<ImageView>(R.id.ivLogo)!!.loadFromUrl(data.fullPath.value())
                containerView?.findViewById<TextView>(R.id.tvName)!!.asyncText(data.name)
            }

            init {
                itemView.clipToOutline = true
                itemView.setOnClickListener {
                    val position = adapterPosition
                    // RecyclerView reports a negative adapterPosition (NO_POSITION) when the
                    // holder has no current position, such as during a removal, so those taps are
                    // ignored instead of indexing dataSource with -1.
                    if (position >= 0) {
                        onClickItem(dataSource[position])
                    }
                }
            }
        }
    }
}
