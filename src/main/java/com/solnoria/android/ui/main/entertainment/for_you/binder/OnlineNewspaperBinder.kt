/*
 * Renders the online-newspaper section in the same way as the bank binder. One
 * OnlineNewspaperAdapter, created in init, feeds a two-row horizontal snapping grid in every
 * inflated holder, and jobBind fills in the logo, the title and the newspaper links. The id of the
 * last bound item is kept in the shared parentCateId and read when view-all is tapped. Here the
 * adapter is assigned before the layout manager, and the id is stored before any view is touched.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.base.EntertainmentBinder
import com.solnoria.android.ui.main.entertainment.base.ToroPlayerListViewHolder
import com.solnoria.android.ui.main.entertainment.for_you.adapter.OnlineNewspaperAdapter
import im.ene.toro.widget.Container

class OnlineNewspaperBinder constructor(
    onEdit: ((Data) -> Unit)?,
    inflater: LayoutInflater,
    viewPool: RecyclerView.RecycledViewPool,
) : EntertainmentBinder<OnlineNewspaper, ItemViewHolder<OnlineNewspaper>>(viewPool, onEdit) {

    private var parentCateId = -1
    private var mAdapter: OnlineNewspaperAdapter? = null

    init {
        mAdapter = OnlineNewspaperAdapter(inflater, onClickEdit).apply {
            columnCount = 3
        }
    }

    override fun getAdapter(): BaseAdapter<Data, *>? = mAdapter

    override fun getParentCateId(): Int {
        return parentCateId
    }

    /**
     * The declared return type is ItemViewHolder, but the instance built is a
     * ToroPlayerListViewHolder.
     */
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<OnlineNewspaper> {
        return inflater.inflate(
            R.layout.item_for_you_online_newspaper_section, parent, false
        ).run {
            ToroPlayerListViewHolder<OnlineNewspaper>(this).apply {
                containerView?.findViewById<View>(R.id.tvViewAll)!!.setOpacityClick {
                    // This reads parentCateId when tapped, not when wired, so it passes the id
                    // from the latest jobBind.
                    onClickViewAll?.invoke(parentCateId)
                }
                containerView?.findViewById<Container>(R.id.rvNewspaper)!!.run {
                    adapter = mAdapter
                    setCacheManager(mAdapter)
                    setHasFixedSize(true)
                    layoutManager =
                        GridLayoutManager(itemView.context, 2, RecyclerView.HORIZONTAL, false).apply {
                        initialPrefetchItemCount = 0
                        isItemPrefetchEnabled = false
                    }
                    setRecycledViewPool(this@OnlineNewspaperBinder.viewPool)
                    // The guard avoids the exception attachToRecyclerView throws when another
                    // fling listener is already installed.
                    if (onFlingListener == null) {
                        LinearSnapHelper().attachToRecyclerView(this)
                    }
                }
            }
        }
    }

    override fun jobBind(holder: ItemViewHolder<OnlineNewspaper>?, item: OnlineNewspaper?) {
        if (holder != null && item != null) {
            // Stored for the view-all click; because the field is shared, the last bound section
            // wins.
            this.parentCateId = item.data.id.value()
            holder.containerView?.findViewById<ImageView>(R.id.ivLogo)!!.setImageDrawable(
                holder.itemView.context.getDrawable(
                    R.drawable.ic_online_newspaper
                )
            )
            holder.containerView?.findViewById<TextView>(R.id.tvTitle)!!.asyncText(item.data.name)

            //link-newspapers
            if (item.data.link.isNotNullAndEmpty()) {
                // The whole link list goes to the shared adapter. If it is null or empty, the
                // previous data stays.
                mAdapter?.setDataSource(item.data.link.value())
            }
        }
    }

    /**
     * Accepts OnlineNewspaper items only.
     */
    override fun canBindData(item: Any?): Boolean = item is OnlineNewspaper
}
