/*
 * Renders a titled horizontal video strip without a view-all link. createViewHolder gives each
 * section a snapping list fed by one ForYouVideoAdapter, and jobBind fills the title, records two
 * category ids and passes up to ten videos. The adapter and both ids are binder fields, so every
 * holder shares them, and the section bound last determines what the title click reports. Tapping
 * the title posts the parent and own category ids on EventBus.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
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
import com.solnoria.android.ui.main.entertainment.for_you.adapter.ForYouVideoAdapter
import kotlinx.android.synthetic.main.item_for_you_video_section_middle.*
import org.greenrobot.eventbus.EventBus
import kotlin.Triple

class HotFaceBinderMiddle(
    onEdit: ((Data) -> Unit)?,
    inflater: LayoutInflater,
    viewPool: RecyclerView.RecycledViewPool
) : EntertainmentBinder<HotFaceMiddle, ItemViewHolder<HotFaceMiddle>>(viewPool, onEdit) {

    private val mAdapter = ForYouVideoAdapter(inflater, onClickEdit)
    private lateinit var inflater: LayoutInflater

    private var parentCateId = -1
        private set
    override fun getParentCateId(): Int = parentCateId

    /**
     * Own data id, separate from the parent id; -1 before the first bind.
     */
    private var mCateId = -1

    override fun getCateId(): Int = mCateId

    override fun getAdapter(): BaseAdapter<Data, *> {
        return mAdapter
    }

    override fun canBindData(item: Any?): Boolean {
        return item is HotFaceMiddle
    }

    override fun createViewHolder(
        inflater: LayoutInflater, parent: ViewGroup?
    ): ItemViewHolder<HotFaceMiddle> {
        this.inflater = inflater

        val itemView = inflater.inflate(
            R.layout.item_for_you_video_section_middle,
            parent, false
        )

        return ToroPlayerListViewHolder<HotFaceMiddle>(itemView).apply {
            rvVideos.apply {
                adapter = mAdapter
                // The same adapter serves as the list's cache manager as well as its data source.
                setCacheManager(mAdapter)
                setHasFixedSize(true)
                layoutManager =
                    LinearLayoutManager(
                        itemView.context,
                        LinearLayoutManager.HORIZONTAL, false
                    ).apply {
                        // With prefetch disabled, only videos scrolled into view are bound.
                        initialPrefetchItemCount = 0
                        isItemPrefetchEnabled = false
                    }

                // Guards against the exception LinearSnapHelper raises when another fling listener
                // is already installed.
                if (onFlingListener == null) {
                    LinearSnapHelper().attachToRecyclerView(this)
                }

                setRecycledViewPool(viewPool)

                // Fixed gap in whole pixels; the float from getDimension is truncated.
                val itemSpace =
                    resources.getDimension(R.dimen._8dp).toInt()

                addItemDecoration(
                    SpacingDecoration(
                        itemSpace = itemSpace,
                        spacingLeft = 0
                    )
                )
            }

            tvTitle.setOpacityClick {
                // Delivered to every subscriber for Triple; receivers tell it apart by the first
                // string, and the ids are taken when tapped.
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

    override fun jobBind(holder: ItemViewHolder<HotFaceMiddle>?, item: HotFaceMiddle?) {
        if (holder != null && item != null) {
            with(holder) {
                tvTitle.asyncText(item.data.name)
                parentCateId = item.idCate
                mCateId = item.data.id.value()
                // Skipped for null or empty links, so old videos remain; longer lists are cut to
                // ten, e.g. 12 become 10.
                if (item.data.link.isNotNullAndEmpty()) {
                    mAdapter?.setDataSource(item.data.link!!.take(10))
                }

            }
        }

    }
}
