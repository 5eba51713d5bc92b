/*
 * Shows the images and videos of an export as reorderable rows, each with a thumbnail, a video
 * marker, a check mark and a duration label. As a TouchHelperAdapterCallback, onMove reorders
 * dataSource by adjacent swaps, notifies the move and then finds the checked row again so that
 * lastPosition follows it. A click on an unchecked row moves the check, redraws both rows through
 * the payload path and calls onShowImage. A click on the checked row calls onItemClick instead.
 * Payload updates go to baseBind, which redraws the check mark and duration but not the thumbnail.
 */
package com.solnoria.android.ui.export_video.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.export_video.ExportVideoImage
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.touch_helper_recycle_view.TouchHelperAdapterCallback
import com.solnoria.android.service.ExportVideoService
import kotlinx.android.synthetic.main.layout_item_export_video_image.*
import java.util.Collections

class ImageAdapter(inflater: LayoutInflater) : BaseAdapter<ExportVideoImage, ImageAdapter.ImageVh>(inflater),
    TouchHelperAdapterCallback {

    private var mListener: Listener? = null
    /**
     * Index of the checked row; it starts at 0 and is recomputed after every move.
     */
    var lastPosition = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageVh {
        val view = inflater.inflate(R.layout.layout_item_export_video_image, parent, false)
        return ImageVh(view)
    }

    override fun onBindViewHolder(holder: ImageVh, position: Int, payloads: MutableList<Any>) {
        // Any payload, such as the one a click sends, takes the light path that skips reloading
        // the thumbnail.
        if (payloads.isNotEmpty()) holder.baseBind(getItem(position), position)
        else super.onBindViewHolder(holder, position, payloads)
    }

    override fun onMove(viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition
        // Adjacent swaps slide the dragged item into place. Moving from 1 to 4 swaps 1-2, 2-3 and
        // 3-4, so the item lands at 4 and the three items that followed it each move back one
        // index.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(dataSource, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo (toPosition + 1)) {
                Collections.swap(dataSource, i, i - 1)
            }
        }

        notifyItemMoved(fromPosition, toPosition)
        // The swaps can move the checked item too, so its new index is found by scanning. If
        // several items are checked the last one wins, and if none is checked lastPosition keeps
        // its old value.
        dataSource.forEachIndexed { index, exportVideoImage ->
            if (exportVideoImage.isCheck) lastPosition = index
        }
    }

    override fun onSwipe(holder: RecyclerView.ViewHolder, direction: Int) {
    }

    inner class ImageVh(itemView: View) : BaseHolder<ExportVideoImage>(itemView) {
        /**
         * Set on every bind so that the click listener acts on the item this holder currently
         * shows.
         */
        private lateinit var data: ExportVideoImage

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                if (position != lastPosition) {
                    data.isCheck = true
                    dataSource[lastPosition].isCheck = false
                    notifyItemChanged(position, "payload")
                    notifyItemChanged(lastPosition, "payload")
                    mListener?.onShowImage(data, position)
                    lastPosition = position
                } else mListener?.onItemClick(data)
            }
        }

        override fun bind(data: ExportVideoImage, position: Int) = containerView.run {
            this@ImageVh.data = data
            ImageUtils.loadImage(itemView.context, data.path.value(), image)
            viewChecked.setVisibility(data.isCheck)
            imgVideo.setVisibility(data.isVideo)
            // With an effect set, the label comes from FRAME_ZOOM_IMAGE_EFFECT and
            // STEP_TRANSLATE_IMAGE_EFFECT, each divided by 60, instead of the item's timeImage.
            if (isNotNullAndZero(data.effectImage)) {
                val second =  ExportVideoService.FRAME_ZOOM_IMAGE_EFFECT / 60 + (ExportVideoService.STEP_TRANSLATE_IMAGE_EFFECT/60)
                tvTime.text = "${second}s"
            }else
                tvTime.text = "${data.timeImage}s"
        }

        override fun baseBind(data: ExportVideoImage, position: Int, payload: MutableList<Any>?) {
            viewChecked.setVisibility(data.isCheck)
            if (isNotNullAndZero(data.effectImage)) {
                val second =  ExportVideoService.FRAME_ZOOM_IMAGE_EFFECT / 60 + (ExportVideoService.STEP_TRANSLATE_IMAGE_EFFECT/60)
                tvTime.text = "${second}s"
            }else
                tvTime.text = "${data.timeImage}s"
        }

    }

    interface Listener {
        fun onItemClick(data: ExportVideoImage)

        fun onShowImage(data: ExportVideoImage, position: Int)
    }

    fun setListener(listener: Listener) {
        mListener = listener
    }

    fun lastItem() = dataSource[lastPosition]
}
