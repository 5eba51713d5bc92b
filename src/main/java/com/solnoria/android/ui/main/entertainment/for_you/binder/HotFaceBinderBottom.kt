/*
 * Renders a horizontal video section with a title and a view-all link. createViewHolder wires a
 * snapping list to one shared ForYouVideoAdapter plus two click handlers, and jobBind sets the
 * title, stores two category ids and loads up to ten videos. Both ids and the adapter belong to
 * the binder, so all holders it creates share them, and the last bound section decides what a
 * later click sends. The view-all click passes parentCateId to onClickViewAll, and the title click
 * posts both ids on EventBus.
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
import kotlinx.android.synthetic.main.item_for_you_video_section_bottom.*
import org.greenrobot.eventbus.EventBus
import kotlin.Triple

class HotFaceBinderBottom(
    onEdit: ((Data) -> Unit)?,
    inflater: LayoutInflater,
    viewPool: RecyclerView.RecycledViewPool
) : EntertainmentBinder<HotFaceBottom, ItemViewHolder<HotFaceBottom>>(viewPool, onEdit) {

    private val mAdapter = ForYouVideoAdapter(inflater, onClickEdit)
    private lateinit var inflater: LayoutInflater

    private var parentCateId = -1
        private set
    override fun getParentCateId(): Int = parentCateId

    /**
     * Id of the section's own data, distinct from parentCateId; -1 before any bind.
     */
    private var mCateId = -1

    override fun getCateId(): Int = mCateId

    override fun getAdapter(): BaseAdapter<Data, *> {
        return mAdapter
    }

    override fun canBindData(item: Any?): Boolean {
        return item is HotFaceBottom
    }

    override fun createViewHolder(
        inflater: LayoutInflater, parent: ViewGroup?
    ): ItemViewHolder<HotFaceBottom> {
        this.inflater = inflater

        val itemView = inflater.inflate(
            R.layout.item_for_you_video_section_bottom,
            parent, false
        )

        return ToroPlayerListViewHolder<HotFaceBottom>(itemView).apply {
            tvViewAll.setOpacityClick {
                onClickViewAll?.invoke(parentCateId)
            }

            rvComedy.apply {
                adapter = mAdapter
                setCacheManager(mAdapter)
                setHasFixedSize(true)

                layoutManager =
                    LinearLayoutManager(
                        itemView.context,
                        LinearLayoutManager.HORIZONTAL, false
                    ).apply {
                        initialPrefetchItemCount = 0
                        isItemPrefetchEnabled = false
                    }

                // LinearSnapHelper throws if a different fling listener is already set, so it is
                // attached only when none exists.
                if (onFlingListener == null) {
                    LinearSnapHelper().attachToRecyclerView(this)
                }

                setRecycledViewPool(viewPool)
                // getDimension returns pixels as a float; toInt drops the fraction, e.g. 22.4
                // becomes 22.
                val itemSpace =
                    resources.getDimension(R.dimen._8dp).toInt()

                addItemDecoration(
                    SpacingDecoration(
                        itemSpace = itemSpace,
                        spacingLeft = 0
                    )
                )
            }

            tvComedy.setOpacityClick {
                // Any EventBus subscriber taking a Triple receives this, so it must match the
                // string in the first slot; the ids are read at tap time.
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

    override fun jobBind(holder: ItemViewHolder<HotFaceBottom>?, item: HotFaceBottom?) {
        if (holder != null && item != null) {
            with(holder) {
                tvComedy.asyncText(item.data.name)
                // parentCateId comes from the wrapper's idCate, and mCateId from the nested data
                // id.
                parentCateId = item.idCate
                mCateId = item.data.id.value()
                // A null or empty link list leaves the previous videos in the adapter; otherwise
                // at most the first ten are set.
                if (item.data.link.isNotNullAndEmpty()) {
                    mAdapter?.setDataSource(item.data.link!!.take(10))
                }
            }
        }
    }
}
