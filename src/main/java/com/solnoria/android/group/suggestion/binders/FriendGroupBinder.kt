/*
 * Shows a GroupWrapper whose type is "groups_of_friends" as a titled row with a view-all control
 * and a nested RecyclerView of Group items. The ViewHolder init sets margin, padding, spacing and
 * a FriendGroupAdapter on rvGroups, wiring onClickJoin and onClickItem into it. bindViewHolder
 * sets the title and pushes item.data into that adapter. The view-all click reads viewAll only
 * when tapped.
 */
package com.solnoria.android.group.suggestion.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.data.model.group.GroupWrapper
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.setMargin
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.group.R
import com.solnoria.android.group.suggestion.adapter.FriendGroupAdapter
import com.solnoria.android.utils.toPx

/**
 * Both callbacks are handed to the adapter when a holder is created, so reassigning them later
 * reaches only holders made afterwards.
 */
class FriendGroupBinder(var onClickJoin: (Group) -> Unit, var onClickItem: (Group) -> Unit) :
    ItemBinder<GroupWrapper, ItemViewHolder<GroupWrapper>>() {

    var viewAll: (() -> Unit)? = null

    override fun createViewHolder(parent: ViewGroup?): ItemViewHolder<GroupWrapper> {
        val v: View =
            LayoutInflater.from(parent?.context).inflate(R.layout.binder_suggest_group, parent, false)
        return ViewHolder(v)
    }

    override fun bindViewHolder(holder: ItemViewHolder<GroupWrapper>?, item: GroupWrapper?) {
        if (holder == null || item == null) return
        // The cast below depends on init having set a FriendGroupAdapter on rvGroups. A null
        // holder or item returns first and leaves the views unchanged.
        holder.containerView?.findViewById<TextView>(R.id.tvTitle)!!.asyncText(
            getStringFromAPI(
                com.solnoria.android.R.string.group_57,
                com.solnoria.android.R.string.group_friend_joined
            )
        )
        (holder.containerView?.findViewById<RecyclerView>(R.id.rvGroups)!!.adapter as FriendGroupAdapter)
            .setDataSource(item.data.value())
    }

    override fun canBindData(item: Any?): Boolean {
        // Both this binder and SuggestGroupBinder accept GroupWrapper, so the exact type string is
        // what separates them. Any other type, or a null item, gives false.
        return item is GroupWrapper && item.type == "groups_of_friends"
    }

    inner class ViewHolder(view: View) : ItemViewHolder<GroupWrapper>(view) {


        var mAdapter: FriendGroupAdapter? = null

        /**
         * Unlike the category row, no margin is set on tvTitle here. The decoration is added once
         * per holder, not on each bind.
         */
        init {
            containerView?.findViewById<FontTextView>(R.id.tvViewAll)!!.setOnClickListener {
                viewAll?.invoke()
            }
            containerView?.findViewById<View>(R.id.rvGroups)!!.setMargin(14.toPx())
            containerView?.findViewById<RecyclerView>(R.id.rvGroups)!!.setPadding(13.toPx(), 0, 13.toPx(), 0)
            mAdapter = FriendGroupAdapter(LayoutInflater.from(itemView.context), onClickJoin, onClickItem)
            containerView?.findViewById<RecyclerView>(R.id.rvGroups)!!.adapter = mAdapter
            containerView?.findViewById<RecyclerView>(R.id.rvGroups)!!.addItemDecoration(SpacingDecoration(15.toPx(), 0))
        }


    }

}
