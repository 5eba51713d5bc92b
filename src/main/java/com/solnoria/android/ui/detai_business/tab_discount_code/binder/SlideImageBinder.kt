/*
 * Builds a horizontal image carousel for SlideImageModel items, with snapping and a page
 * indicator. The adapter and its String section are fields of the binder, not of each holder, so
 * every holder this binder creates shows the same image list. The inner ImageBinder loads each
 * string into a card through ImageUtils.glideApp. Each created holder starts hidden, and
 * bindViewHolder changes nothing on it.
 */
package com.solnoria.android.ui.detai_business.tab_discount_code.binder

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.addSnapSelected
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setMargin
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.SlideImageModel
import kotlinx.android.synthetic.main.item_cardview_image.*
import kotlinx.android.synthetic.main.item_slider_image.*

class SlideImageBinder(var shouldMargin: Boolean? = false) : ItemBinder<SlideImageModel, ItemViewHolder<SlideImageModel>>() {

    // A single ImageBinder, registered once in the shared adapter below.
    private val binderImage = ImageBinder()
    private val dataImage = ListSection<String>()
    // One adapter for all holders; any content set on dataImage appears in every carousel that
    // uses it.
    private val mAdapter: MultiViewAdapter = MultiViewAdapter().apply {
        registerItemBinders(binderImage)
        addSection(dataImage)
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<SlideImageModel> {
        val v = inflate(parent, R.layout.item_slider_image)
        return ItemViewHolder<SlideImageModel>(v).apply {

            rvImages.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
            rvImages.adapter = mAdapter
            rvImages.isNestedScrollingEnabled = false

            // attachToRecyclerView throws when a fling listener is already set, so a snap helper
            // is added only if none exists yet.
            if (rvImages.onFlingListener == null) {
                val snapHelper = LinearSnapHelper()
                snapHelper.attachToRecyclerView(rvImages)
                rvImages.addSnapSelected(snapHelper, null)
            }
            // The indicator follows scrolling in rvImages.
            srIndicator.attachToRecyclerView(rvImages, 0)

            (itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true

            // If the flag is set, 10 dp end and bottom margins are converted to pixels and
            // applied.
            if (shouldMargin.value()) {
                itemView.setMargin(end = UIUtils.dpToPx(10), bottom = UIUtils.dpToPx(10))
            }

            // The view starts hidden via gone().
            itemView.gone()
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is SlideImageModel

    }

    override fun bindViewHolder(holder: ItemViewHolder<SlideImageModel>?, item: SlideImageModel?) {

    }

    // Binds each String as an image source and loads it through ImageUtils.glideApp into ivImage.
    // If glideApp returns null, the ?. call skips loading.
    inner class ImageBinder : ItemBinder<String, ItemViewHolder<String>>() {

        override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
            val v = inflate(parent, R.layout.item_cardview_image)
            return ItemViewHolder(v)
        }

        override fun canBindData(item: Any?): Boolean {
            return item is String
        }

        override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
            // A null holder or string leaves the card untouched.
            if (holder != null && item != null) {
                ImageUtils.glideApp(holder.itemView.context, item)?.into(holder.ivImage)
            }
        }

    }

}
