/*
 * Shows a list of categories as one row of a multi-view list, the same way the group row does. A
 * row matches any non-empty list whose first element is a Category, and its view holder keeps one
 * GroupMenuAdapter that gets the list on each bind and forwards taps to onClickItem.
 */
package com.solnoria.android.group.home.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.group.R
import com.solnoria.android.group.home.GroupMenuAdapter
import com.solnoria.android.group.home.midle_model.Category
import com.solnoria.android.utils.toPx

import kotlin.collections.first

class MenuIconBinder(
    var onClickItem: (Category) -> Unit
) : ItemBinder<List<Category>, MenuIconBinder.MenuIconViewHolder>() {


    override fun createViewHolder(parent: ViewGroup?): MenuIconViewHolder {
        val root = LayoutInflater.from(parent?.context)
            .inflate(R.layout.item_horizontal_recyclerview, parent, false)
        return MenuIconViewHolder(root, onClickItem)
    }

    override fun bindViewHolder(holder: MenuIconViewHolder?, item: List<Category>?) {
        super.bindViewHolder(holder, item)
        holder?.bind(item.value())
    }

    override fun canBindData(item: Any?): Boolean {
        return item is List<*> && item.isNotNullAndEmpty() && item.first() is Category
    }

    /**
     * A nested class rather than an inner one, so the callback is passed in and kept by the
     * holder; changing the binder's onClickItem afterwards does not affect holders already
     * created.
     */
    class MenuIconViewHolder(view: View, var onClickItem: (Category) -> Unit) :
        ItemViewHolder<List<Category>>(view) {

        private var mAdapter: GroupMenuAdapter? = null

        init {
            mAdapter = GroupMenuAdapter(LayoutInflater.from(itemView.context), onClickItem)
            containerView?.findViewById<RecyclerView>(R.id.rvData)!!.adapter = mAdapter
            // The decoration is added once here, because doing it in bind would stack another
            // spacing on every rebind of a recycled row.
            containerView?.findViewById<RecyclerView>(R.id.rvData)!!.addItemDecoration(SpacingDecoration(10.toPx(), 0))

            containerView?.findViewById<RecyclerView>(R.id.rvData)!!.hasFixedSize()

        }

        fun bind(item: List<Category>) {
            mAdapter?.setDataSource(item)
        }
    }
}
