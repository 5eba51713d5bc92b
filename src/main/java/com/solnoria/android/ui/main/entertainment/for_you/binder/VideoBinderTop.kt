/*
 * Binds a YoutubeVideoTop section row into the top-section layout and sets no logo image. The row
 * shows a title, a category name, a view-all link and a horizontal strip of videos that snaps into
 * place. createViewHolder inflates the row and wires the binder's single ForYouVideoAdapter into
 * the nested Container as both adapter and cache manager. jobBind afterwards writes the item's
 * category ids into binder fields and passes up to ten links to the adapter. Tap handlers read
 * those fields when fired, so they use the last bound item's ids.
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

class VideoBinderTop(
    onEdit: ((Data) -> Unit)?,
    inflater: LayoutInflater,
    viewPool: RecyclerView.RecycledViewPool
) : EntertainmentBinder<YoutubeVideoTop, ItemViewHolder<YoutubeVideoTop>>(
    viewPool,
    onEdit
) {

    /**
     * Both are -1 until the first bind and belong to the binder, not to each holder.
     */
    private var parentCateId: Int = -1
    private var mCateId: Int = -1
    private var mAdapter = ForYouVideoAdapter(inflater, onClickEdit)

    override fun getAdapter(): BaseAdapter<Data, *> = mAdapter

    override fun getParentCateId() = parentCateId

    override fun getCateId() = mCateId

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ToroPlayerListViewHolder<YoutubeVideoTop> {
        val view: View =
            inflater.inflate(R.layout.item_for_you_video_section_top, parent, false)
        return ToroPlayerListViewHolder<YoutubeVideoTop>(view).apply {
            // The !! throws if rvEntertainment is absent, and parent?.context below is null
            // whenever parent is.
            containerView?.findViewById<Container>(R.id.rvEntertainment)!!.apply {
                adapter = mAdapter
                cacheManager = mAdapter
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(parent?.context, RecyclerView.HORIZONTAL, false).apply {
                    // Turning prefetch off stops the nested strip from preparing items before they
                    // scroll into view.
                    initialPrefetchItemCount = 0
                    isItemPrefetchEnabled = false
                }
                // attachToRecyclerView throws when a fling listener is already set, so the snap
                // helper is added only if none exists.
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
            (containerView?.findViewById<View>(R.id.tvViewAll)!!).setOpacityClick() { onClickViewAll?.invoke(parentCateId) }
            (containerView?.findViewById<View>(R.id.tvEntertainment)!!).setOpacityClick() {
                // EventBus subscribers for Triple receive the key plus parentCateId and mCateId as
                // read at tap time, both -1 before any bind.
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

    override fun jobBind(
        holder: ItemViewHolder<YoutubeVideoTop>?,
        item: YoutubeVideoTop?
    ) {
        // The whole bind is skipped if holder or item is null.
        holder?.let { viewHolder ->
            item?.let { data ->

                parentCateId = data.idCate

                mCateId = data.data.id.value()

                viewHolder.containerView?.findViewById<TextView>(R.id.tvTitle)!!
                    .asyncText(data.title)

                viewHolder.containerView?.findViewById<TextView>(R.id.tvEntertainment)!!
                    .asyncText(data.data.name)

                // With a null or empty link list the adapter is not touched; otherwise at most ten
                // links go in, so 4 stay 4 and 30 become 10.
                if (data.data.link.isNotNullAndEmpty()) {
                    mAdapter?.setDataSource(data.data.link!!.take(10))
                }
            }
        }
    }

    /**
     * Claims only YoutubeVideoTop items.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is YoutubeVideoTop
    }
}
