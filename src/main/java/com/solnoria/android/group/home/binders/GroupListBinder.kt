/*
 * Shows a list of groups as one row of a multi-view list. A row matches any non-empty list whose
 * first element is a Group, and each row's view holder owns a nested RecyclerView whose
 * GroupAdapter receives the list on every bind. Taps on a group reach onClickItem through that
 * adapter, and the view-all label calls onClickViewAll.
 */
package com.solnoria.android.group.home.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value

import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.group.R
import com.solnoria.android.group.home.GroupAdapter
import com.solnoria.android.utils.toPx

import kotlin.collections.first

class GroupListBinder(
    var onClickItem: (Group) -> Unit,
    var onClickViewAll: () -> Unit
) : ItemBinder<List<Group>, GroupListBinder.GroupViewHolder>() {

    override fun createViewHolder(parent: ViewGroup?): GroupViewHolder {
        val root = LayoutInflater.from(parent?.context)
            .inflate(R.layout.item_group_list, parent, false)
        return GroupViewHolder(root)
    }

    override fun bindViewHolder(holder: GroupViewHolder?, item: List<Group>?) {
        super.bindViewHolder(holder, item)
        holder?.bind(item.value())
    }

    override fun canBindData(item: Any?): Boolean {
        // Only the first element is checked, so a mixed list starting with a Group still matches;
        // first() throws on an empty list, so the emptiness test must come before it.
        return item is List<*> && item.isNotNullAndEmpty() && item.first() is Group
    }

    inner class GroupViewHolder(view: View) : ItemViewHolder<List<Group>>(view) {

        private var mAdapter: GroupAdapter? = null

        init {
            containerView?.findViewById<ViewGroup>(R.id.clRoot)!!.setTextForViews()

            // onClickItem is captured when the holder is built, so reassigning it on the binder
            // later skips existing rows, while onClickViewAll is read from the binder at click
            // time.
            mAdapter = GroupAdapter(LayoutInflater.from(itemView.context), onClickItem)
            containerView?.findViewById<FontTextView>(R.id.tvViewAll)!!
                .setOnClickListener {
                    onClickViewAll()
                }
            containerView?.findViewById<RecyclerView>(R.id.rvGroups)!!.adapter = mAdapter
            containerView?.findViewById<RecyclerView>(R.id.rvGroups)!!.addItemDecoration(SpacingDecoration(10.toPx(), 0))

            containerView?.findViewById<RecyclerView>(R.id.rvGroups)!!.hasFixedSize()
        }

        fun bind(item: List<Group>) {
            mAdapter?.setDataSource(item)
        }
    }
}
