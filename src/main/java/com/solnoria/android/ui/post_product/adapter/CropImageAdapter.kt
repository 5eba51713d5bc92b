/*
 * Shows the picked product images as square thumbnails, exactly one of them selected and marked by
 * an overlay; lastPosition holds its index. Taps move the selection, and deleting an item may move
 * it to a neighbour; both report to the host through Listener. Selection changes use
 * notifyItemChanged with a payload, which onBindViewHolder routes to baseBind so only the overlay
 * is redrawn.
 */
package com.solnoria.android.ui.post_product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.post_product.ImageProduct
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.android.synthetic.main.layout_item_crop_image_product.*

class CropImageAdapter(inflater: LayoutInflater) : BaseAdapter<ImageProduct, CropImageAdapter.ImageVh>(inflater) {
    private var mListener: Listener? = null
    var lastPosition = 0

    fun setListener(listener: Listener) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageVh {
        val itemView = ImageVh(inflater.inflate(R.layout.layout_item_crop_image_product, parent, false))
        // Each cell is a square a quarter of the screen wide; on a 1080 px screen that is 270 by
        // 270.
        val w = UIUtils.getScreenWidth(parent.context) / 4
        itemView.itemView.layoutParams.width = w
        itemView.itemView.layoutParams.height = w
        return itemView
    }

    inner class ImageVh(itemView: View) : BaseHolder<ImageProduct>(itemView) {
        /**
         * This is set by bind, and baseBind and the row click both read it, so they depend on a
         * full bind having run first.
         */
        private lateinit var data: ImageProduct
        override fun bind(data: ImageProduct, position: Int) {
            this.data = data
            ImageUtils.loadImage(itemView.context, data.pathImage!!, image)
            // Disk and memory caching are both off, so an image rewritten at the same path is read
            // again on every bind.
            Glide.with(itemView.context)
                .load(data.pathImage)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(image)
            if (data.isCheck) {
                viewOpacity.visible()
            } else {
                viewOpacity.gone()
            }
        }

        // Refreshes only the selection overlay on payload updates
        internal fun baseBind() {
            if (data.isCheck) {
                viewOpacity.visible()
            } else {
                viewOpacity.gone()
            }
        }

        init {
            imgClose.setOnClickListener {
                val position = adapterPosition
                mListener?.onDelete(getItem(position))
                removeAtPosition(position)

                // Deleting the selected image selects the one before it, or the new first item
                // when index 0 was deleted. For example, if 2 is selected and 2 is deleted, 1
                // becomes selected.
                if (position == lastPosition) {
                    val before = lastPosition - 1
                    if (before < 0) {
                        if (dataSource.isNotEmpty()) {
                            dataSource[0].isCheck = true
                            notifyItemChanged(0, "payload")
                            mListener?.onShowImage(dataSource[0])
                            lastPosition = 0
                        } else {
                            // This branch is reached only when index 0 was deleted, so
                            // lastPosition is already 0.
                            mListener?.onShowImage(null)
                        }

                    } else {
                        dataSource[before].isCheck = true
                        notifyItemChanged(before, "payload")
                        mListener?.onShowImage(dataSource[before])
                        lastPosition = before
                    }
                } else if (position < lastPosition) {
                    // A deletion before the selection shifts it down by one: if 3 is selected and
                    // 1 is deleted, the same image is now at 2.
                    lastPosition -= 1
                }
            }

            itemView.setOnClickListener {
                val position = adapterPosition
                if (position != lastPosition) {
                    dataSource[position].isCheck = true
                    dataSource[lastPosition].isCheck = false
                    notifyItemChanged(position, "payload")
                    notifyItemChanged(lastPosition, "payload")
                    // The listener gets this holder's image, the one just tapped, along with the
                    // previous selection index, so lastPosition is updated only after the call.
                    mListener?.onItemClick(data, lastPosition)
                    lastPosition = position
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ImageVh, position: Int, payloads: MutableList<Any>) {
        // Any non-empty payload takes the overlay-only path, and the payload's content is never
        // inspected.
        if (payloads.isNotEmpty()) {
            holder.baseBind()
        } else {
            onBindViewHolder(holder, position)
        }
    }

    interface Listener {
        fun onItemClick(data: ImageProduct, positionSelectLast: Int)
        fun onDelete(data: ImageProduct)
        fun onShowImage(data: ImageProduct?)
    }
}
