/*
 * Renders the online-bank section. createViewHolder inflates the layout, wires view-all and sets
 * up a two-row horizontal grid that snaps to items, and jobBind sets the logo, the title and the
 * bank links. One OnlineBankAdapter made in init serves the grid of every holder. The shared
 * parentCateId holds the id of the last bound item, and the view-all click reads it.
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
import com.solnoria.android.ui.main.entertainment.for_you.adapter.OnlineBankAdapter
import im.ene.toro.widget.Container

class OnlineBankBinder constructor(
    onEdit: ((Data) -> Unit)?,
    inflater: LayoutInflater,
    viewPool: RecyclerView.RecycledViewPool,
) : EntertainmentBinder<OnlineBank, ItemViewHolder<OnlineBank>>(viewPool, onEdit) {

    private var parentCateId = -1
    private var mAdapter: OnlineBankAdapter? = null

    init {
        // columnCount is set once here, and every holder's grid uses this same instance.
        mAdapter = OnlineBankAdapter(inflater, onClickEdit).apply { columnCount = 3 }
    }

    override fun getAdapter(): BaseAdapter<Data, *>? = mAdapter

    override fun getParentCateId(): Int {
        return parentCateId
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup?): ToroPlayerListViewHolder<OnlineBank> {
        return inflater.inflate(
            R.layout.item_for_you_online_bank_section, parent, false
        ).run {
            ToroPlayerListViewHolder<OnlineBank>(this).apply {
                containerView?.findViewById<View>(R.id.tvViewAll)!!.setOpacityClick {
                    onClickViewAll?.invoke(parentCateId)
                }
                containerView?.findViewById<Container>(R.id.rvBanks)!!.run {
                    layoutManager =
                        GridLayoutManager(itemView.context, 2, RecyclerView.HORIZONTAL, false).apply {
                            initialPrefetchItemCount = 0
                            isItemPrefetchEnabled = false
                        }
                    setHasFixedSize(true)
                    adapter = mAdapter
                    setCacheManager(mAdapter)

                    // attachToRecyclerView throws if a fling listener is already set, so a snap
                    // helper is added only when none exists.
                    if (onFlingListener == null) {
                        LinearSnapHelper().attachToRecyclerView(this)
                    }
                    // Every nested grid shares the pool passed in through the constructor.
                    setRecycledViewPool(this@OnlineBankBinder.viewPool)
                }
            }
        }
    }

    override fun jobBind(holder: ItemViewHolder<OnlineBank>?, item: OnlineBank?) {
        if (holder != null && item != null) {
            holder.containerView?.findViewById<ImageView>(R.id.ivLogo)!!.setImageDrawable(
                holder.itemView.context.getDrawable(
                    R.drawable.ic_online_bank
                )
            )
            holder.containerView?.findViewById<TextView>(R.id.tvTitle)!!.asyncText(item.data.name)
            // This is overwritten on every bind, so the view-all id follows the most recently
            // bound section.
            this.parentCateId = item.data.id.value()

            //link-banks
            if (item.data.link.isNotNullAndEmpty()) {
                // Unlike the market-news section, the full link list is passed with no cap. A null
                // or empty list leaves the adapter's old data in place.
                mAdapter?.setDataSource(item.data.link.value())
            }
        }
    }

    /**
     * Accepts OnlineBank items only.
     */
    override fun canBindData(item: Any?): Boolean = item is OnlineBank
}
