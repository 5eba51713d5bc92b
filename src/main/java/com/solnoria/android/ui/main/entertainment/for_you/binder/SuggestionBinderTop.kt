/*
 * Binds a SuggestionTop section row. The row shows a suggest icon, a title, a category name, a
 * view-all link and a horizontal strip of videos that snaps into place. createViewHolder inflates
 * the row once and attaches the binder's single ForYouVideoAdapter to a nested Toro Container.
 * jobBind later copies the item's category ids into binder fields and gives the adapter up to ten
 * links. The click handlers read those fields when tapped, so they use the ids of the most
 * recently bound item.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import android.view.LayoutInflater
import android.view.View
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

class SuggestionBinderTop(
    onEdit: ((Data) -> Unit)?,
    inflater: LayoutInflater,
    viewPool: RecyclerView.RecycledViewPool
) : EntertainmentBinder<SuggestionTop, ItemViewHolder<SuggestionTop>>(viewPool, onEdit) {

    /**
     * Both ids start at -1 and stay there until jobBind runs, and every holder this binder creates
     * shares them.
     */
    private var parentCateId: Int = -1
    private var mCateId: Int = -1
    /**
     * One adapter instance is attached to every strip this binder inflates and also serves as that
     * Container's cache manager.
     */
    private var mAdapter = ForYouVideoAdapter(inflater, onClickEdit)

    override fun getAdapter(): BaseAdapter<Data, *> = mAdapter

    override fun getParentCateId() = parentCateId

    override fun getCateId() = mCateId

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ToroPlayerListViewHolder<SuggestionTop> {
        val view: View =
            inflater.inflate(R.layout.item_for_you_video_section_top, parent, false)
        return ToroPlayerListViewHolder<SuggestionTop>(view).apply {
            // The !! throws if the layout has no rvEntertainment view, and assigning mAdapter to
            // cacheManager requires it to implement Toro's CacheManager.
            containerView?.findViewById<Container>(R.id.rvEntertainment)!!.apply {
                adapter = mAdapter
                cacheManager = mAdapter
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(parent?.context, RecyclerView.HORIZONTAL, false).apply {
                    initialPrefetchItemCount = 0
                    isItemPrefetchEnabled = false
                }
                // LinearSnapHelper.attachToRecyclerView throws if a fling listener is already
                // installed, so the helper is attached only when none is present.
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
            (containerView?.findViewById<View>(R.id.tvViewAll)!!).setOpacityClick() {
                // When onClickViewAll is null the tap does nothing; otherwise it receives the
                // parent category id, which is -1 before any bind.
                onClickViewAll?.invoke(parentCateId)
            }
            (containerView?.findViewById<View>(R.id.tvEntertainment)!!).setOpacityClick() {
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
     * Does nothing if holder or item is null, and each findViewById!! below throws if its view is
     * missing.
     */
    override fun jobBind(holder: ItemViewHolder<SuggestionTop>?, item: SuggestionTop?) {
        holder?.let { viewHolder ->
            item?.let { data ->

                parentCateId = data.idCate

                mCateId = data.data.id.value()

                viewHolder.containerView?.findViewById<ImageView>(R.id.ivLogo)!!.apply {
                    this.setImageDrawable(
                        holder.itemView.context.getDrawable(R.drawable.ic_suggest)
                    )
                }

                viewHolder.containerView?.findViewById<TextView>(R.id.tvTitle)!!
                    .asyncText(data.title)

                viewHolder.containerView?.findViewById<TextView>(R.id.tvEntertainment)!!
                    .asyncText(data.data.name)

                // A null or empty link list leaves the adapter untouched; otherwise take(10) caps
                // the list, so 25 links give 10 and 3 give 3.
                if (data.data.link.isNotNullAndEmpty()) {
                    mAdapter?.setDataSource(data.data.link!!.take(10))
                }
            }
        }
    }

    /**
     * Returns true only for SuggestionTop items, which is how this binder claims its rows.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is SuggestionTop
    }

}
