/*
 * Shows a GroupWrapper of type "suggestion" in the shared binder_suggest_group layout, with a
 * nested RecyclerView that snaps one page at a time. Init calls setTextForViews on clRoot,
 * installs a SuggestGroupAdapter with onClickJoin and onClickItem, attaches a PagerSnapHelper and
 * wires the view-all click. bindViewHolder does not set a title; it only pushes item.data into the
 * adapter.
 */
package com.solnoria.android.group.suggestion.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.data.model.group.GroupWrapper
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import com.solnoria.android.group.R
import com.solnoria.android.group.suggestion.adapter.SuggestGroupAdapter

class SuggestGroupBinder(var onClickJoin: (Group) -> Unit, var onClickItem: (Group) -> Unit) :
    ItemBinder<GroupWrapper, ItemViewHolder<GroupWrapper>>() {

    var viewAll: (() -> Unit)? = null

    override fun createViewHolder(parent: ViewGroup?): ItemViewHolder<GroupWrapper> {
        val v: View = LayoutInflater.from(parent?.context).inflate(R.layout.binder_suggest_group, parent, false)
        return ViewHolder(v)
    }

    override fun bindViewHolder(holder: ItemViewHolder<GroupWrapper>?, item: GroupWrapper?) {
        // A null holder or item returns at once. The cast that follows relies on init having set a
        // SuggestGroupAdapter on rvGroups.
        if (holder == null || item == null) return
        (holder.containerView?.findViewById<RecyclerView>(R.id.rvGroups)!!.adapter as SuggestGroupAdapter)
            .setDataSource(item.data.value())
    }

    override fun canBindData(item: Any?): Boolean {
        // This differs from FriendGroupBinder only by the type string, so "suggestion" must match
        // exactly.
        return item is GroupWrapper && item.type == "suggestion"
    }

    inner class ViewHolder(view: View) : ItemViewHolder<GroupWrapper>(view) {

        var mAdapter: SuggestGroupAdapter? = null
        init {
            setTextForViews(containerView?.findViewById<ViewGroup>(R.id.clRoot)!!)
            mAdapter = SuggestGroupAdapter(LayoutInflater.from(itemView.context), onClickJoin, onClickItem)
            containerView?.findViewById<RecyclerView>(R.id.rvGroups)!!.adapter = mAdapter

            // PagerSnapHelper settles each scroll on a single item. It is attached once per holder
            // in init, not on bind.
            val helper = PagerSnapHelper()
            helper.attachToRecyclerView(containerView?.findViewById(R.id.rvGroups))
            containerView?.findViewById<FontTextView>(R.id.tvViewAll)!!.setOnClickListener {
                viewAll?.invoke()
            }

        }
    }

}
