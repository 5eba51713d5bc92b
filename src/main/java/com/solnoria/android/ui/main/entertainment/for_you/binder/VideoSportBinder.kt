/*
 * Builds and fills one horizontal video row of a feed list. createViewHolder inflates the row,
 * wires its nested Toro Container to the single ForYouVideoAdapter owned by this binder, and hooks
 * up the view-all label. jobBind then sets the icon and title and pushes up to ten links into that
 * adapter. The fields parentCateId and mAdapter are shared by every holder this binder creates, so
 * each jobBind call changes what all rows see.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.main.entertainment.base.EntertainmentBinder
import com.solnoria.android.ui.main.entertainment.base.ToroPlayerListViewHolder
import com.solnoria.android.ui.main.entertainment.for_you.adapter.ForYouVideoAdapter
import im.ene.toro.widget.Container

class VideoSportBinder(
    onEdit: (Data) -> Unit, inflater: LayoutInflater, viewPool: RecyclerView.RecycledViewPool
) :
    EntertainmentBinder<SportData, ItemViewHolder<SportData>>(viewPool, onEdit) {
    /**
     * Stays -1 until the first jobBind. The view-all click reads it when tapped, so it carries the
     * id of whichever item was bound last.
     */
    private var parentCateId: Int = -1
    /**
     * One adapter instance for every row, also used as the Container's cache manager.
     */
    private var mAdapter: ForYouVideoAdapter? =
        ForYouVideoAdapter(inflater, onClickEdit)


    override fun getAdapter(): BaseAdapter<Data, *>? {
        return mAdapter
    }

    override fun getParentCateId(): Int {
        return parentCateId
    }

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ItemViewHolder<SportData>? {
        val view = inflater.inflate(R.layout.item_for_you_video_sport, parent, false)
        val holder =
            ToroPlayerListViewHolder<SportData>(view)
        val tvViewAll = holder.containerView!!.findViewById<View>(R.id.tvViewAll)
        tvViewAll.setOpacityClick {
            onClickViewAll?.invoke(parentCateId)
        }
        val recyclerView: Container =
            holder.containerView!!.findViewById(R.id.rvVideo)
        recyclerView.adapter = mAdapter
        recyclerView.cacheManager = mAdapter
        recyclerView.setHasFixedSize(true)
        val linearLayoutManager =
            LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // Together these turn off item prefetching for this nested list, so the layout manager
        // builds no cells ahead during idle frames.
        linearLayoutManager.initialPrefetchItemCount = 0
        linearLayoutManager.isItemPrefetchEnabled = false
        recyclerView.layoutManager = linearLayoutManager

        // LinearSnapHelper throws IllegalStateException if the view already has a fling listener,
        // so it is attached only when none is set; it makes a fling settle on one item.
        if (recyclerView.onFlingListener == null) LinearSnapHelper().attachToRecyclerView(
            recyclerView
        )
        recyclerView.setRecycledViewPool(viewPool)

        val decoration = SpacingDecoration(
            recyclerView.resources.getDimension(R.dimen._8dp).toInt(),
            0
        )
        recyclerView.addItemDecoration(decoration)
        return holder
    }

    override fun jobBind(holder: ItemViewHolder<SportData>?, item: SportData?) {
        if (holder == null || item == null) return
        val ivLogo = holder.containerView!!.findViewById<ImageView>(R.id.ivLogo)
        ivLogo.setImageDrawable(
            holder.itemView.context.getDrawable(R.drawable.ic_sport))

        val tvTitle =
            holder.containerView!!.findViewById<TextView>(R.id.tvTitle)
        tvTitle.asyncText(item.data.name)

        parentCateId = item.data.id.value()

        if (item.data.link.isNotNullAndEmpty()) {
            // take(10) keeps at most the first ten links, e.g. 14 become 10 and 3 stay 3; a null
            // or empty list skips the call, so the adapter keeps its previous data.
            mAdapter?.setDataSource(item.data.link!!.take(10))
        }
    }

    override fun canBindData(item: Any?): Boolean {
        // The is check is false for null, so only a non-null SportData passes.
        return item is SportData
    }


}
