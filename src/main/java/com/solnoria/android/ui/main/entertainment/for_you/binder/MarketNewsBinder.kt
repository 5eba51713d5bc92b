/*
 * Renders the market-news section of the for-you list. createViewHolder inflates the section
 * layout and wires its view-all button and its nested vertical list, and jobBind fills in the
 * logo, the title and up to five links. One WhetherAdapter, built once in init, backs the nested
 * list of every holder this binder creates. parentCateId is likewise one field shared by all of
 * those holders, so each bind overwrites both the adapter's data and the id. canBindData decides
 * which items reach jobBind.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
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

class MarketNewsBinder constructor(
    onEdit: ((Data) -> Unit)?,
    inflater: LayoutInflater,
    viewPool: RecyclerView.RecycledViewPool,
    context: Context
) : EntertainmentBinder<MarketNews, ItemViewHolder<MarketNews>>(viewPool, onEdit) {

    /**
     * Id of the most recently bound item, which is -1 until jobBind first runs. The view-all click
     * reads it when tapped, not when the listener is created.
     */
    private var parentCateId = -1
    private var mAdapter: WhetherAdapter? = null

    init {
        // Built once here rather than per holder, so every section this binder inflates shows the
        // same adapter instance and the same data.
        mAdapter = WhetherAdapter(
            onClickEdit,
            inflater,
            ContextCompat.getColor(context, R.color.gray2)
        )
    }

    override fun getAdapter(): BaseAdapter<Data, *>? = mAdapter

    override fun getParentCateId(): Int {
        return parentCateId
    }

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ToroPlayerListViewHolder<MarketNews> {
        return inflater.inflate(
            R.layout.item_for_you_market_news_section, parent, false
        ).run {
            ToroPlayerListViewHolder<MarketNews>(this).apply {
                // The lambda reads parentCateId at click time, so if two holders are alive it
                // passes the id of whichever item was bound last.
                containerView?.findViewById<View>(R.id.tvViewAll)!!.setOpacityClick {
                    onClickViewAll?.invoke(parentCateId)
                }
                containerView?.findViewById<Container>(R.id.rvNews)!!.run {
                    setHasFixedSize(true)
                    adapter = mAdapter
                    setCacheManager(mAdapter)
                    layoutManager =
                        LinearLayoutManager(itemView.context).apply {
                        // Together these stop the nested list from prefetching rows while the
                        // outer list scrolls.
                        initialPrefetchItemCount = 0
                        isItemPrefetchEnabled = false
                    }

                    // Sharing the binder's pool lets nested rows be recycled across sections
                    // instead of each list keeping its own.
                    setRecycledViewPool(this@MarketNewsBinder.viewPool)
                    addItemDecoration(
                        SpacingDecoration(resources.getDimension(R.dimen._5dp).toInt(), 1)
                    )
                }
            }
        }
    }

    override fun jobBind(holder: ItemViewHolder<MarketNews>?, item: MarketNews?) {
        if (holder != null && item != null) {
            holder.containerView?.findViewById<ImageView>(R.id.ivLogo)!!.setImageDrawable(
                holder.itemView.context.getDrawable(
                    R.drawable.ic_market_news
                )
            )
            holder.containerView?.findViewById<TextView>(R.id.tvTitle)!!.asyncText(item.data.name)
            this.parentCateId = item.data.id.value()

            // show at most five links
            if (item.data.link.isNotNullAndEmpty()) {
                // Links are set only when present, so a null or empty list leaves the adapter
                // showing its previous data. With seven links, for example, only the first five
                // are shown.
                mAdapter?.setDataSource(item.data.link!!.take(5))
            }
        }
    }

    /**
     * This type check lets only MarketNews items reach this binder; an OnlineBank item, for
     * instance, returns false.
     */
    override fun canBindData(item: Any?): Boolean = item is MarketNews
}
