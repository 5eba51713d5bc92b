/*
 * Shows a non-empty list of GroupCate as one row with a title, a view-all control and a nested
 * RecyclerView. Each ViewHolder builds its CategoryGroupAdapter, margins, padding and spacing once
 * in init. bindViewHolder then sets the title and passes the list to that adapter. Item clicks
 * reach onClickItem through the adapter. The view-all click reads viewAll only when tapped, so it
 * can be assigned after holders exist.
 */
package com.solnoria.android.group.suggestion.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.group.GroupCate
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.setMargin
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.group.R
import com.solnoria.android.group.suggestion.adapter.CategoryGroupAdapter
import com.solnoria.android.utils.toPx

/**
 * onClickItem is copied into each holder's adapter when the holder is built, so reassigning it
 * later affects only holders made afterwards.
 */
class CategoryGroupBinder(var onClickItem: (GroupCate) -> Unit) :
    ItemBinder<List<GroupCate>, ItemViewHolder<List<GroupCate>>>() {

    var viewAll: (() -> Unit)? = null

    override fun createViewHolder(parent: ViewGroup?): ItemViewHolder<List<GroupCate>> {
        val v: View =
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.binder_suggest_group, parent, false)
        return ViewHolder(v)
    }

    override fun bindViewHolder(
        holder: ItemViewHolder<List<GroupCate>>?,
        item: List<GroupCate>?
    ) {
        if (holder == null || item == null) return
        // The title comes from getStringFromAPI with the two resource ids. The cast below works
        // only because init installed a CategoryGroupAdapter on rvGroups.
        holder.containerView?.findViewById<TextView>(R.id.tvTitle)!!.asyncText(
            getStringFromAPI(
                com.solnoria.android.R.string.group_38,
                com.solnoria.android.R.string.specified_item
            )
        )
        (holder.containerView?.findViewById<RecyclerView>(R.id.rvGroups)!!.adapter as CategoryGroupAdapter)
            .setDataSource(item.value())
    }

    override fun canBindData(item: Any?): Boolean {
        // Only the first element is checked. An empty list gives false before any indexing. A list
        // that starts with a GroupCate passes even if later elements are other types.
        return item is List<*> && item.isNotEmpty() && item[0] is GroupCate
    }

    inner class ViewHolder(view: View) : ItemViewHolder<List<GroupCate>>(view) {


        var mAdapter: CategoryGroupAdapter? = null

        /**
         * This runs once per holder, so the decoration is added a single time; adding it on every
         * bind would stack spacing.
         */
        init {
            containerView?.findViewById<FontTextView>(R.id.tvViewAll)!!.setOnClickListener {
                viewAll?.invoke()
            }
            containerView?.findViewById<View>(R.id.tvTitle)!!.setMargin(3.toPx())
            containerView?.findViewById<View>(R.id.rvGroups)!!.setMargin(14.toPx())
            containerView?.findViewById<RecyclerView>(R.id.rvGroups)!!
                .setPadding(13.toPx(), 0, 13.toPx(), 0)
            mAdapter = CategoryGroupAdapter(LayoutInflater.from(itemView.context), onClickItem)
            containerView?.findViewById<RecyclerView>(R.id.rvGroups)!!.adapter = mAdapter
            containerView?.findViewById<RecyclerView>(R.id.rvGroups)!!
                .addItemDecoration(SpacingDecoration(15.toPx(), 0))
        }


    }

}
