/*
 * Renders a booking-links section. createViewHolder builds a section with a horizontal list backed
 * by one BookingLinkAdapter, and jobBind sets the logo and title, stores the category id and feeds
 * up to ten links into that adapter. The adapter and parentCateId live on the binder, not on the
 * holder, so every holder this binder creates shares them and the most recent bind wins. The
 * view-all click reads parentCateId when tapped.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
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

class BookingBinder(
    onEdit: (Data) -> Unit,
    inflater: LayoutInflater,
    viewPool: RecyclerView.RecycledViewPool
) : EntertainmentBinder<BookingLink, ItemViewHolder<BookingLink>>(viewPool, onEdit) {

    private val mAdapter = BookingLinkAdapter(inflater, onClickEdit)

    // Stays -1 until jobBind runs.
    private var parentCateId = -1
        private set
    override fun getParentCateId(): Int = parentCateId

    override fun getAdapter(): BaseAdapter<Data, *> {
        return mAdapter
    }

    // Only BookingLink instances match; null and other types return false.
    override fun canBindData(item: Any?): Boolean = item is BookingLink

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ItemViewHolder<BookingLink> {

        val itemView = inflater.inflate(
            R.layout.item_for_you_booking_link_section,
            parent,
            false
        )

        return ToroPlayerListViewHolder<BookingLink>(itemView).apply {
            tvViewAll.setOpacityClick {
                onClickViewAll?.invoke(parentCateId)
            }

            rvLinks.apply {
                setHasFixedSize(true)
                adapter = mAdapter
                setCacheManager(mAdapter)
                val lm = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                // Prefetch is off, so nested items are bound only when they scroll into view.
                lm.initialPrefetchItemCount = 0
                lm.isItemPrefetchEnabled = false

                layoutManager = lm
                // Shares item views with other lists that use the same pool.
                setRecycledViewPool(viewPool)

                // Spacing depends on the measured width, so it is added after layout
                post {
                    // Integer division, e.g. a 1080 px wide list gives 72 px between items; this
                    // is posted once per created holder.
                    addItemDecoration(
                        SpacingDecoration(
                            itemSpace = measuredWidth / 15,
                            spacingLeft = 0
                        )
                    )
                }
            }
        }
    }

    override fun jobBind(holder: ItemViewHolder<BookingLink>?, item: BookingLink?) {
        if (holder != null && item != null) {
            with(holder) {
                ivLogo.setImageDrawable(
                    holder.itemView.context.getDrawable(R.drawable.ic_online_booking)
                )
                tvTitle.asyncText(item.data.name)
                parentCateId = item.data.id.value()
                // With a null or empty link list the adapter keeps whatever data it held before.
                if(item.data.link.isNotNullAndEmpty()){
                    // take(10) caps the list: 25 links show 10, and 4 links show 4.
                    mAdapter?.setDataSource(item.data.link!!.take(10))
                }
            }
        }

    }
}
