/*
 * Renders the online TV section of the for-you feed: a header with logo, title and view-all button
 * above a horizontal list of up to ten links. createViewHolder builds each section view and
 * attaches its list to the one BookingLinkAdapter owned by the binder. jobBind later fills the
 * header and replaces that adapter's data. The category id lives in a binder field rather than in
 * the holder, so the view-all click reports whichever OnlineTV item was bound last.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import android.view.LayoutInflater
import android.view.ViewGroup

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
import com.solnoria.android.ui.main.entertainment.for_you.adapter.BookingLinkAdapter

import kotlinx.android.synthetic.main.item_for_you_booking_link_section.*

class OnlineTVBinder(onEdit: ((Data) -> Unit)?,
                     inflater: LayoutInflater,
                     viewPool: RecyclerView.RecycledViewPool
) : EntertainmentBinder<OnlineTV, ItemViewHolder<OnlineTV>>(
    viewPool,
    onEdit
) {

    // Created once per binder and set on every list built in createViewHolder, so all section
    // views from this binder share one data source.
    private var mAdapter: BookingLinkAdapter? = BookingLinkAdapter(inflater, onClickEdit)
    override fun getAdapter(): BaseAdapter<Data, *>? = mAdapter
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<OnlineTV> {
        val view = inflater.inflate(R.layout.item_for_you_booking_link_section, parent, false)
        val holder = ToroPlayerListViewHolder<OnlineTV>(view)

        holder.tvViewAll.setOpacityClick {
            onClickViewAll?.invoke(parentCateId)
        }
        holder.rvLinks.apply {
            setAdapter(mAdapter)
            setCacheManager(mAdapter)
            setHasFixedSize(true)
            // Turning prefetch off stops the horizontal list from creating link views ahead of
            // time while the outer feed scrolls.
            layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false).apply {
                initialPrefetchItemCount = 0
                isItemPrefetchEnabled = false
            }
            // Sharing the pool passed in at construction lets item views be reused across the
            // nested lists.
            setRecycledViewPool(viewPool)
            // The spacing depends on the measured width, so it is added once the list has been laid out
            post {
                // For a list 1080 pixels wide this gives 1080 / 15 = 72 pixels of spacing; each
                // created list gets its own decoration.
                addItemDecoration(SpacingDecoration(measuredWidth / 15, 0))
            }
        }

        return holder
    }

    // Stays -1 until the first bind, so a view-all tap before any bind passes -1.
    private var parentCateId: Int = -1

    override fun jobBind(holder: ItemViewHolder<OnlineTV>?, item: OnlineTV?) {
        if (holder == null || item == null) return
        holder.apply {
            ivLogo.setImageDrawable(
                itemView.context.getDrawable(
                    R.drawable.ic_online_tv
                )
            )
            tvTitle.asyncText(item.data.name)
            parentCateId = item.data.id.value()

            if (item.data.link.isNotNullAndEmpty()) {

                // Only the first ten links are shown; when the list fails the check, the adapter
                // keeps whatever it held before, and the !! relies on that check.
                mAdapter?.setDataSource(item.data.link!!.take(10))
            }
        }
    }

    override fun getParentCateId(): Int = parentCateId

    override fun canBindData(item: Any?): Boolean = item is OnlineTV

}
