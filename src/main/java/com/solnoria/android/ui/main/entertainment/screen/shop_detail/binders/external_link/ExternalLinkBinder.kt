/*
 * Binds a link section as a horizontal pager. create sets up a RecyclerView with a page adapter,
 * snapping and a page indicator. bind splits the section's links into pages of five and passes
 * them to that adapter, and unbind clears the adapter's firstAdapter.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.external_link

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.entertainment.detail.DataSection
import solnoria.com.core_app.utils.isNotNullAndEmpty

import com.solnoria.android.R

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class ExternalLinkBinder(val inflater: LayoutInflater) : ItemBinder<DataSection, ItemViewHolder<DataSection>>() {
    @SuppressLint("CutPasteId")
    override fun create(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder<DataSection> {
        val holder = ItemViewHolder<DataSection>(inflater.inflate(R.layout.item_shop_detail_external_link, parent, false))
        val rvLinkPages = holder.containerView!!.findViewById<RecyclerView>(R.id.rvLinkPages)
        rvLinkPages.layoutManager = LinearLayoutManager(rvLinkPages.context, RecyclerView.HORIZONTAL, false)
        rvLinkPages.adapter = ExternalLinkPageAdapter(inflater)
        // PagerSnapHelper throws IllegalStateException if the RecyclerView already has a fling
        // listener, so it is attached only when none is set.
        if (rvLinkPages.onFlingListener == null) {
            PagerSnapHelper().attachToRecyclerView(rvLinkPages)
        }
        //indicator
        holder.containerView!!.findViewById<ScrollingPagerIndicator>(R.id.indicator).attachToRecyclerView(rvLinkPages)
        //set minHeight
        rvLinkPages.post {
            // post runs after the first layout, so height is measured by then. The height of the
            // first laid-out page becomes the minimum, which keeps the pager from shrinking on
            // shorter pages, and it is set only once.
            if (rvLinkPages.minimumHeight < 1) {
                rvLinkPages.minimumHeight = rvLinkPages.height
            }
        }
        return holder
    }

    override fun bind(holder: ItemViewHolder<DataSection>?, item: DataSection?) {
        if (holder != null) {
            if (item?.dataList.isNotNullAndEmpty()) {
                // For example, 12 links become pages of 5, 5 and 2.
                val dataList = item?.dataList?.chunked(5)
                if (dataList.isNotNullAndEmpty()) {
                    val adapter = holder.containerView!!.findViewById<RecyclerView>(R.id.rvLinkPages)
                        .adapter as? ExternalLinkPageAdapter
                    adapter?.setDataSource(dataList!!)
                }
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        // This binder handles only DataSection items of this one type.
        return item is DataSection && item.type == "link_type_04"
    }


    override fun unbind(holder: ItemViewHolder<DataSection>?) {
        super.unbind(holder)
        val adapter = holder?.containerView?.findViewById<RecyclerView>(R.id.rvLinkPages)?.adapter as? ExternalLinkPageAdapter
        adapter?.firstAdapter?.clearAll()
    }
}
