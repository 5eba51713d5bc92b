/*
 * Binds a LinkViewMore item to a row that holds a horizontal RecyclerView of links. Each holder
 * builds its own LinksAdapter, layout and spacing once in init. Every bind then only swaps the
 * adapter's data, so decorations are not added again when the holder is reused.
 */
package com.solnoria.android.ui.story.adapter

import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.story.LinkViewMore
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setUpRecyclerViewHorizontal
import com.solnoria.android.R
import com.solnoria.android.ui.main.news.adapter.LinksAdapter
import com.solnoria.android.utils.SpacingCustomLinkDecoration
import kotlinx.android.synthetic.main.layout_link_view_more_story.*

class LinkBinder : ItemBinder<LinkViewMore, LinkBinder.LinkVh>() {

    override fun createViewHolder(parent: ViewGroup): LinkVh {
        return LinkVh(inflate(parent, R.layout.layout_link_view_more_story))
    }

    override fun canBindData(item: Any?): Boolean {
        return item is LinkViewMore
    }

    override fun bindViewHolder(holder: LinkVh?, item: LinkViewMore?) {
        super.bindViewHolder(holder, item)
        if (item != null && holder != null) {
            holder.bind(item)
        }
    }

    class LinkVh(itemView: View) : ItemViewHolder<LinkViewMore>(itemView) {
        /**
         * Set in init before any other use, and bind reaches it through safe calls.
         */
        var relationshipLinkNewAdapter: LinksAdapter? = null

        init {
            relationshipLinkNewAdapter = LinksAdapter(itemView.context)
            relationshipLinkNewAdapter!!.setUpdateBinder(1)
            rvLink.adapter = relationshipLinkNewAdapter
            rvLink.setUpRecyclerViewHorizontal()
            // Adds 7 dp spacing through SpacingCustomLinkDecoration. Doing this in init rather
            // than in bind keeps a single decoration on the RecyclerView.
            rvLink.addItemDecoration(SpacingCustomLinkDecoration(getDimen(R.dimen._7dp).toInt(), 0))
        }

        fun bind(data: LinkViewMore) {
            // Null or empty links give the adapter an empty list, so a recycled holder does not
            // keep its earlier links.
            if (data.links.isNotNullAndEmpty()) {
                // toMutableList gives the adapter a new mutable list rather than the item's own
                // list.
                relationshipLinkNewAdapter?.setDataSourceLink(data.links!!.toMutableList())
            } else {
                relationshipLinkNewAdapter?.setDataSourceLink(data.links.orEmpty().toMutableList())
            }
        }
    }
}
