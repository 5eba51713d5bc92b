/*
 * Binds every RelatedMediaItem, video or photo, to fixed-size swipe tiles. The tile width and
 * height are computed once from the screen width and cached in fields shared by all holders this
 * binder creates. Content is inflated asynchronously into a placeholder frame, as in PhotoBinder.
 * A bind with payloads only refreshes the selection state, and only when the first payload's
 * string form is "selection_payload".
 */
package com.solnoria.android.ui.detail_video_photo.binders

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.data.model.detail_video_photo.RelatedMediaItem
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.inflate

import com.solnoria.android.R
import com.solnoria.android.ui.detail_video_photo.viewholder.SwipeVideoPhotoViewHolder

class SwipeVideoPhotoBinder : ItemBinder<RelatedMediaItem, SwipeVideoPhotoViewHolder>() {

    /**
     * Zero means not yet computed; once set, the values live as long as the binder, so a later
     * change in screen width is not picked up.
     */
    private var widthItem: Int = 0
    private var heightItem: Int = 0

    override fun createViewHolder(parent: ViewGroup): SwipeVideoPhotoViewHolder {
        val asyncRootView = parent.inflate(R.layout.async_holder_item)
        val v = asyncRootView as FrameLayout

        v.layoutParams.width = getWidthItem(parent.context)
        v.layoutParams.height = getHeightItem(parent.context)
        val holder = SwipeVideoPhotoViewHolder(v)
        v.context.asyncLayoutInflater(R.layout.item_swipe_video_photo, v) {
            holder.addView(it)
        }
        return holder
    }

    override fun bindViewHolder(holder: SwipeVideoPhotoViewHolder?, item: RelatedMediaItem?) {
        if (holder == null || item == null) return
        holder.bindData()
    }

    override fun bindViewHolder(holder: SwipeVideoPhotoViewHolder?, item: RelatedMediaItem?, payloads: MutableList<Any>?) {
        if(holder == null || item == null) return
        // Only the first payload is inspected; a null or empty list, or any other payload, leaves
        // the holder untouched because this override never calls bindData.
        if(payloads.isNotNullAndEmpty()) {
            if(payloads?.get(0)?.toString() == "selection_payload") {
                holder.changeStateSelected()
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is RelatedMediaItem
    }

    private fun getWidthItem(context: Context) : Int {
        if (widthItem == 0) {
            val horizontalPaddingRecycler = UIUtils.dpToPx(15)
            val horizontalPaddingItem = UIUtils.dpToPx(25)
            // Half the screen width minus both paddings, e.g. a 1080px screen with paddings of
            // 45px and 75px gives 540 - 120 = 420px.
            widthItem = UIUtils.getScreenWidth(context) / 2 - (horizontalPaddingRecycler + horizontalPaddingItem)
        }

        return widthItem
    }

    private fun getHeightItem(context: Context) : Int {
        if (heightItem == 0) {
            // Height is the width plus width / 1.5 truncated, about 1.67 times the width: 420
            // gives 420 + 280 = 700px.
            heightItem = getWidthItem(context).plus((getWidthItem(context).div(1.5)).toInt())
        }

        return heightItem
    }
}
