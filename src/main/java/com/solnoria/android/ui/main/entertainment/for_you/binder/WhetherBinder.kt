/*
 * Builds and fills one vertical news-style row of a feed list from a WhetherData section. It is
 * built the same way as the sport row. createViewHolder inflates the section, attaches the
 * binder's single WhetherAdapter to the nested Container and wires view-all to parentCateId.
 * jobBind sets the icon and title, records the category id and passes up to five links to the
 * adapter. Both fields are shared by every holder this binder creates.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.solnoria.android.ui.main.entertainment.whether.WhetherAdapter
import im.ene.toro.widget.Container

class WhetherBinder(
    onEdit: (Data) -> Unit,
    inflater: LayoutInflater,
    viewPool: RecyclerView.RecycledViewPool,
    context: Context
) :
    EntertainmentBinder<WhetherData, ItemViewHolder<WhetherData>>(viewPool, onEdit) {
    private var parentCateId: Int = -1
    /**
     * The gray2 colour is resolved once, from the constructor's context, and handed to the adapter
     * as a plain int.
     */
    private var mAdapter: WhetherAdapter? =
        WhetherAdapter(
            onClickEdit,
            inflater,
            ContextCompat.getColor(context, R.color.gray2)
        )


    override fun getAdapter(): BaseAdapter<Data, *>? {
        return mAdapter
    }

    override fun getParentCateId(): Int {
        return parentCateId
    }

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ItemViewHolder<WhetherData>? {
        val view = inflater.inflate(R.layout.item_for_you_market_news_section, parent, false)
        val holder =
            ToroPlayerListViewHolder<WhetherData>(view)
        // containerView is force-unwrapped here and below, so a holder without one throws rather
        // than yielding a partial row.
        val tvViewAll = holder.containerView!!.findViewById<View>(R.id.tvViewAll)
        tvViewAll.setOpacityClick {
            onClickViewAll?.invoke(parentCateId)
        }
        val recyclerView: Container =
            holder.containerView!!.findViewById(R.id.rvNews)
        recyclerView.setHasFixedSize(true)

        recyclerView.adapter = mAdapter
        recyclerView.cacheManager = mAdapter
        // With no orientation given, this layout manager scrolls vertically, and no snap helper is
        // attached here.
        val linearLayoutManager =
            LinearLayoutManager(holder.itemView.context)
        linearLayoutManager.initialPrefetchItemCount = 0
        linearLayoutManager.isItemPrefetchEnabled = false
        recyclerView.layoutManager = linearLayoutManager
        // Sharing the constructor's pool lets item views be recycled across every list that uses
        // it.
        recyclerView.setRecycledViewPool(viewPool)

        // getDimension returns pixels as a float and toInt truncates, e.g. 5dp at density 2.625 is
        // 13.125 and becomes 13.
        val decoration = SpacingDecoration(
            recyclerView.resources.getDimension(R.dimen._5dp).toInt(),
            1
        )
        recyclerView.addItemDecoration(decoration)
        return holder
    }


    override fun jobBind(holder: ItemViewHolder<WhetherData>?, item: WhetherData?) {

        // A null holder or item returns at once, leaving the row and the shared fields untouched.
        if (holder == null || item == null) return
        val ivLogo = holder.containerView!!.findViewById<ImageView>(R.id.ivLogo)
        ivLogo.setImageDrawable(
            holder.itemView.context.getDrawable(R.drawable.ic_whether))

        val tvTitle =
            holder.containerView!!.findViewById<TextView>(R.id.tvTitle)
        tvTitle.asyncText(item.data.name)

        parentCateId = item.data.id.value()


        if (item.data.link.isNotNullAndEmpty()) {
            // take(5) passes at most five links, e.g. 8 become 5. A null or empty list skips the
            // call and leaves the adapter's earlier data in place.
            mAdapter?.setDataSource(item.data.link!!.take(5))
        }

    }

    override fun canBindData(item: Any?): Boolean {
        return item is WhetherData
    }
}
