/*
 * Binds a YoutubeVideoBottom section row from the bottom-section layout. The row shows a category
 * label, a view-all link and a horizontal strip of videos that snaps into place. createViewHolder
 * builds the row and attaches the binder's single ForYouVideoAdapter to the nested Container.
 * jobBind then stores the item's category ids in binder fields and gives that adapter up to ten
 * links. Both click handlers read those fields when tapped, so they use the ids of the last bound
 * item.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

class VideoBinderBottom(
    onEdit: ((Data) -> Unit)?,
    inflater: LayoutInflater,
    viewPool: RecyclerView.RecycledViewPool
) : EntertainmentBinder<YoutubeVideoBottom, ItemViewHolder<YoutubeVideoBottom>>(viewPool, onEdit) {

    /**
     * Both start at -1, every jobBind overwrites them, and all holders of this binder share them.
     */
    private var parentCateId: Int = -1
    private var mCateId: Int = -1
    /**
     * A single adapter backs every nested strip this binder creates and doubles as its cache
     * manager.
     */
    private var mAdapter = ForYouVideoAdapter(inflater, onClickEdit)

    override fun getAdapter(): BaseAdapter<Data, *> = mAdapter

    override fun getParentCateId() = parentCateId

    override fun getCateId() = mCateId

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<YoutubeVideoBottom> {
        val view: View =
            inflater.inflate(R.layout.item_for_you_video_section_bottom, parent, false)
        // View-all passes parentCateId to onClickViewAll if that callback is set and does nothing
        // when it is null.
        return ToroPlayerListViewHolder<YoutubeVideoBottom>(view).apply {
            (containerView?.findViewById<View>(R.id.tvViewAll)!!).setOpacityClick() { onClickViewAll?.invoke(parentCateId) }
            containerView?.findViewById<Container>(R.id.rvComedy)!!.apply {
                adapter = mAdapter
                cacheManager = mAdapter
                setHasFixedSize(true)
                // The layout manager is built from the item view's context, and prefetch is off so
                // no extra items are prepared ahead of scrolling.
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false).apply {
                    initialPrefetchItemCount = 0
                    isItemPrefetchEnabled = false
                }
                // Attaching a snap helper when a fling listener already exists throws, hence the
                // null check.
                if (this.onFlingListener == null) {
                    LinearSnapHelper().attachToRecyclerView(this)
                }
                setRecycledViewPool(viewPool)
                addItemDecoration(
                    SpacingDecoration(
                        resources.getDimension(R.dimen._8dp).toInt(),
                        0
                    )
                )
            }
            (containerView?.findViewById<View>(R.id.tvComedy)!!).setOpacityClick() {
                // Subscribers to Triple events receive the key with both ids as they stand at tap
                // time, each -1 before the first bind.
                EventBus.getDefault().post(
                    Triple(
                        "event_entertainment_detail_click_cate",
                        parentCateId,
                        mCateId
                    )
                )
            }
        }
    }

    /**
     * A null holder or item makes this a no-op, and the !! lookup throws if the layout lacks
     * tvComedy.
     */
    override fun jobBind(holder: ItemViewHolder<YoutubeVideoBottom>?, item: YoutubeVideoBottom?) {
        holder?.let { viewHolder ->
            item?.let { data ->

                parentCateId = data.idCate

                mCateId = data.data.id.value()

                viewHolder.containerView?.findViewById<TextView>(R.id.tvComedy)!!
                    .asyncText(data.data.name)

                // Links are pushed only when present, and take(10) keeps the first ten, so 12
                // links yield 10 items.
                if (data.data.link.isNotNullAndEmpty()) {
                    mAdapter?.setDataSource(data.data.link!!.take(10))
                }
            }
        }
    }

    /**
     * Only YoutubeVideoBottom items are accepted by this binder.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is YoutubeVideoBottom
    }
}
