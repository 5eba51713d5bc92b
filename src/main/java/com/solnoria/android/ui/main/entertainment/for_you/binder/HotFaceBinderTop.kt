/*
 * Renders a HotFaceTop section as a header (logo, title, category name and view-all link) above a
 * horizontally snapping row of video items. createViewHolder wires the nested Container once per
 * holder to a single ForYouVideoAdapter owned by the binder. jobBind later fills the header and
 * pushes up to ten links into that same adapter. Both category ids are stored on the binder rather
 * than on the holder, so the click handlers report the ids of whichever HotFaceTop was bound most
 * recently.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import android.view.LayoutInflater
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
import org.greenrobot.eventbus.EventBus

class HotFaceBinderTop(onEdit: ((Data) -> Unit)?, inflater: LayoutInflater, viewPool: RecyclerView.RecycledViewPool) :
        EntertainmentBinder<HotFaceTop, ItemViewHolder<HotFaceTop>>(viewPool, onEdit) {

    /**
     * One adapter instance is set on every Container this binder creates, so a setDataSource call
     * during any bind changes what all of those rows show.
     */
    private var mAdapter: ForYouVideoAdapter? = ForYouVideoAdapter(inflater, onClickEdit)

    /**
     * Holds -1 until the first jobBind, then holds the idCate of the most recently bound
     * HotFaceTop.
     */
    private var parentCateId: Int = -1
        private set
    override fun getParentCateId(): Int = parentCateId

    override fun getAdapter(): BaseAdapter<Data, *>? = mAdapter

    /**
     * Taken from item.data.id on each bind and read by the category-name click, so it is -1 if
     * clicked before any bind.
     */
    private var mCateId: Int = -1

    override fun getCateId(): Int = mCateId

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup?): ToroPlayerListViewHolder<HotFaceTop> {
        val itemView = inflater.inflate(R.layout.item_for_you_video_section_top, parent, false)
        val viewHolder = ToroPlayerListViewHolder<HotFaceTop>(itemView)

        viewHolder.apply {
            containerView!!.findViewById<Container>(R.id.rvEntertainment).run {
                adapter = mAdapter
                setCacheManager(mAdapter)
                setHasFixedSize(true)
                // Horizontal row with prefetch switched off, so no nested items are laid out ahead
                // of scrolling.
                layoutManager = LinearLayoutManager(parent?.context, LinearLayoutManager.HORIZONTAL, false).apply {
                    initialPrefetchItemCount = 0
                    isItemPrefetchEnabled = false
                }
                // attachToRecyclerView throws if an OnFlingListener is already set, so the snap
                // helper is attached only when none exists.
                if (onFlingListener == null) {
                    LinearSnapHelper().attachToRecyclerView(this)
                }
                // Sharing the pool lets item views be reused across sections built with the same
                // viewPool.
                setRecycledViewPool(viewPool)
                val spaceHeight = resources.getDimension(R.dimen._8dp).toInt()
                addItemDecoration(SpacingDecoration(spaceHeight, 0))
            }

            containerView!!.findViewById<TextView>(R.id.tvViewAll).setOpacityClick {
                onClickViewAll?.invoke(parentCateId)
            }

            containerView!!.findViewById<TextView>(R.id.tvEntertainment).setOpacityClick {
                // Subscribers receive a Triple of the event name, the parent category id and the
                // category id, read at click time rather than at view creation.
                EventBus.getDefault().post(Triple("event_entertainment_detail_click_cate", parentCateId, mCateId))
            }
        }

        return viewHolder
    }

    override fun jobBind(holder: ItemViewHolder<HotFaceTop>?, item: HotFaceTop?) {
        if (holder != null && item != null) {
            parentCateId = item.idCate
            mCateId = item.data.id.value()

            holder.containerView!!.findViewById<ImageView>(R.id.ivLogo).apply {
                setImageDrawable(holder.itemView.context.getDrawable(R.drawable.ic_suggest))
            }

            holder.containerView!!.findViewById<TextView>(R.id.tvTitle).asyncText(item.title)

            holder.containerView!!.findViewById<TextView>(R.id.tvEntertainment).asyncText(item.data.name)

            // A null or empty link list leaves the adapter's previous data in place; otherwise at
            // most the first ten links are shown, so 25 links give 10 items and 3 links give 3.
            if (item.data.link.isNotNullAndEmpty()) {
                mAdapter?.setDataSource(item.data.link!!.take(10))
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is HotFaceTop
    }
}
