/*
 * Shows one image, from imagePath, in every row of a list of BlurBackground options, each row
 * drawn either blurred with that option's radius and blur or plain when blur is 0. Rows form a
 * single-choice group: lastPosition holds the index of the checked row, and a click moves the
 * check mark there, asks both rows to redraw with a payload, and only then reports the newly
 * chosen item to the listener. lastItem reads the current choice back through the same index.
 */
package com.solnoria.android.ui.export_video.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.export_video.BlurBackground
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import kotlinx.android.synthetic.main.layout_item_blur_background.*

class BlurAdapter(inflater: LayoutInflater) :
    BaseAdapter<BlurBackground, BlurAdapter.BlurVh>(inflater) {

    private var mListener: BaseListener.ItemClick<BlurBackground>? = null
    var imagePath: String? = null
    // Index of the checked row; starting at 0 means row 0 counts as the selection until a click
    // changes it.
    var lastPosition = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlurVh {
        val view = inflater.inflate(R.layout.layout_item_blur_background, parent, false)
        return BlurVh(view)
    }

    inner class BlurVh(itemView: View) : BaseHolder<BlurBackground>(itemView) {
        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // Clicking the row that is already chosen does nothing, so the listener hears only
                // real changes.
                if (lastPosition != position) {
                    dataSource[position].isCheck = true
                    dataSource[lastPosition].isCheck = false
                    notifyItemChanged(position, "payload")
                    notifyItemChanged(lastPosition, "payload")
                    lastPosition = position
                    mListener?.onItemClick(dataSource[position], position)
                }
            }
        }

        override fun bind(data: BlurBackground, position: Int) = containerView.run {
            if (data.blur != 0)
                ImageUtils.blurBackground(
                    imagePath.value(),
                    image,
                    data.radius,
                    data.blur
                )
            else ImageUtils.loadImage(itemView.context, imagePath.value(), image)
            viewChecked.background = if (data.isCheck) getDrawable(R.drawable.bg_circle_border_white_large) else null
        }

        /**
         * Refreshes only the white border, so a selection change does not blur or load the image
         * again.
         */
        override fun baseBind(data: BlurBackground, position: Int, payload: MutableList<Any>?) {
            viewChecked.background = if (data.isCheck) getDrawable(R.drawable.bg_circle_border_white_large) else null
        }

    }

    fun lastItem() = dataSource[lastPosition]

    fun setListener(listener: BaseListener.ItemClick<BlurBackground>) {
        mListener = listener
    }
}
