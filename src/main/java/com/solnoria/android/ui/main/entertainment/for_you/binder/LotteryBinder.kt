/*
 * Binds a LotteryFirm section as a header (logo, title and view-all link) above a two-row,
 * horizontally scrolling grid backed by an OnlineBankAdapter. createViewHolder wires the grid once
 * per holder. jobBind fills the header and hands the full link list to the adapter. deleteData
 * removes a single entry from that list by id. The adapter and parentCateId belong to the binder,
 * so every holder it creates shares them.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import android.view.LayoutInflater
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

class LotteryBinder(onEdit: ((Data) -> Unit)?, inflater: LayoutInflater, viewPool: RecyclerView.RecycledViewPool) :
        EntertainmentBinder<LotteryFirm, ItemViewHolder<LotteryFirm>>(viewPool, onEdit) {

    /**
     * Created once with columnCount 3 and shared by every grid this binder builds.
     */
    private var mAdapter: OnlineBankAdapter? = OnlineBankAdapter(inflater, onClickEdit).apply { columnCount = 3 }

    private var parentCateId: Int = -1
        private set
    override fun getParentCateId(): Int = parentCateId

    override fun getAdapter(): BaseAdapter<Data, *>? = mAdapter

    // Removes the first item whose id matches the given data
    override fun deleteData(data: Data) {
        // find stops at the first id match and indexOf then locates that same element's position;
        // when nothing matches, no position is computed and nothing is removed.
        mAdapter?.dataSource?.find { it.id == data.id }?.also {
            mAdapter?.removeAtPosition(mAdapter?.dataSource?.indexOf(it).value())
        }
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup?): ToroPlayerListViewHolder<LotteryFirm> {
        val itemView = inflater.inflate(R.layout.item_for_you_online_bank_section, parent, false)
        val viewHolder = ToroPlayerListViewHolder<LotteryFirm>(itemView)

        // Passes the parent id from the latest jobBind, or -1 if no bind has run yet.
        viewHolder.containerView!!.findViewById<TextView>(R.id.tvViewAll).setOpacityClick {
            onClickViewAll?.invoke(parentCateId)
        }


        viewHolder.containerView!!.findViewById<Container>(R.id.rvBanks).run {
            // Span count 2 with horizontal orientation gives two rows that scroll sideways,
            // filling each column top to bottom, so 7 items occupy 4 columns.
            layoutManager = GridLayoutManager(viewHolder.itemView.context, 2,
                    GridLayoutManager.HORIZONTAL, false).apply {
                initialPrefetchItemCount = 0
                isItemPrefetchEnabled = false
            }
            setHasFixedSize(true)
            adapter = mAdapter
            setCacheManager(mAdapter)
            // Guards against the exception attachToRecyclerView throws when an OnFlingListener is
            // already present.
            if (onFlingListener == null) {
                LinearSnapHelper().attachToRecyclerView(this)
            }
            setRecycledViewPool(viewPool)
        }

        return viewHolder
    }

    override fun jobBind(holder: ItemViewHolder<LotteryFirm>?, item: LotteryFirm?) {
        if (holder != null && item != null) {
            holder.containerView!!.findViewById<ImageView>(R.id.ivLogo).apply {
                setImageDrawable(holder.itemView.context.getDrawable(R.drawable.ic_online_bank))
            }

            holder.containerView!!.findViewById<TextView>(R.id.tvTitle).asyncText(item.data.name)
            // Unlike HotFaceBinderTop, the parent id comes from the section data's own id, because
            // LotteryFirm carries no separate idCate.
            parentCateId = item.data.id.value()
            // Null or empty links keep the previous grid contents; otherwise the whole list is
            // passed with no size cap.
            if (item.data.link.isNotNullAndEmpty()) {
                mAdapter?.setDataSource(item.data.link.value())
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is LotteryFirm
    }
}
