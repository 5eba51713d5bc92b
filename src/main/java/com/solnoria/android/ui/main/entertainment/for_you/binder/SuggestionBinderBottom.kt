/*
 * Renders the bottom suggestion section of the for-you feed: a category title, a view-all button
 * and a horizontal, snapping list of up to ten videos. Every holder the binder creates shares one
 * ForYouVideoAdapter. jobBind stores two ids on the binder: the parent category from the item's
 * idCate and the category from its data id. Both click handlers read these fields when tapped, so
 * they report the last bound item. The title tap also posts them as a Triple on the default
 * EventBus.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import android.view.LayoutInflater
import android.view.ViewGroup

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

import kotlinx.android.synthetic.main.item_for_you_video_section_bottom.*

import org.greenrobot.eventbus.EventBus

class SuggestionBinderBottom(
    onEdit: ((Data) -> Unit)?,
    inflater: LayoutInflater,
    viewPool: RecyclerView.RecycledViewPool
) : EntertainmentBinder<SuggestionBottom, ItemViewHolder<SuggestionBottom>>(
    viewPool,
    onEdit
) {
    private var inflater: LayoutInflater? = null
    private var mAdapter: ForYouVideoAdapter? = ForYouVideoAdapter(inflater, onClickEdit)
    override fun getAdapter(): BaseAdapter<Data, *>? = mAdapter
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<SuggestionBottom> {
        this.inflater = inflater
        val view = inflater.inflate(R.layout.item_for_you_video_section_bottom, parent, false)
        val holder = ToroPlayerListViewHolder<SuggestionBottom>(view)
        holder.tvViewAll.setOpacityClick {
            onClickViewAll?.invoke(parentCateId)
        }

        // Set up like the other for-you lists: prefetch off, snap helper only when no fling
        // listener exists, shared pool and spacing from the _8dp dimension.
        holder.rvComedy.apply {
            setAdapter(mAdapter)
            setCacheManager(mAdapter)
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false).apply {
                initialPrefetchItemCount = 0
                isItemPrefetchEnabled = false
            }
            if (onFlingListener == null) {
                LinearSnapHelper().attachToRecyclerView(this)
            }
            setRecycledViewPool(viewPool)
            addItemDecoration(SpacingDecoration(resources.getDimension(R.dimen._8dp).toInt(), 0))
        }
        holder.tvComedy.apply {
            this.setOpacityClick {
                // Subscribers get a Triple of the event name, the parent category id and the
                // category id; both ids are -1 if tapped before any bind.
                EventBus.getDefault().post(Triple("event_entertainment_detail_click_cate", parentCateId, mCateId))
            }
        }
        return holder
    }

    private var parentCateId: Int = -1
    private var mCateId: Int = -1
    override fun jobBind(holder: ItemViewHolder<SuggestionBottom>?, item: SuggestionBottom?) {
        if (holder == null || item == null) return
        holder.apply {
            tvComedy.asyncText(item.data.name)
            // The parent id comes from the wrapper's idCate, while the section's own data id
            // becomes mCateId.
            parentCateId = item.idCate
            mCateId = item.data.id.value()
            if (item.data.link.isNotNullAndEmpty()) {

                // Only the first ten links are passed on; a list failing the check leaves the
                // adapter's earlier data.
                mAdapter?.setDataSource(item.data.link!!.take(10))
            }
        }
    }

    override fun getParentCateId(): Int = parentCateId
    /**
     * Returns the category id set in jobBind, or -1 before the first bind.
     */
    override fun getCateId(): Int = mCateId

    override fun canBindData(item: Any?): Boolean = item is SuggestionBottom

}
