/*
 * Lists CheckItem effects as rows that all show the same preview image from imageUrl, with the
 * item's value as the caption and a pink stroke on the checked one. Selection is single-choice
 * through lastPosition: a click on another row flips the two isCheck flags and redraws both rows
 * with a payload. Every click, including one on the row already chosen, is passed to the listener.
 * Rows bound before setImageUrl is called load from imageUrl while it is still null.
 */
package com.solnoria.android.ui.export_video.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import kotlinx.android.synthetic.main.layout_item_effect_image.*

class EffectAdapter(inflater: LayoutInflater) : BaseAdapter<CheckItem, EffectAdapter.EffectVh>(inflater) {

    private var imageUrl: String? = null
    private var mListener: BaseListener.ItemClick<CheckItem>? = null
    // Index of the checked effect, treated as row 0 until the first click.
    var lastPosition = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectVh {
        val view = inflater.inflate(R.layout.layout_item_effect_image, parent, false)
        return EffectVh(view)
    }

    inner class EffectVh(itemView: View) : BaseHolder<CheckItem>(itemView) {
        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                if (position != lastPosition) {
                    dataSource[position].isCheck = true
                    dataSource[lastPosition].isCheck = false
                    notifyItemChanged(position, "pay")
                    notifyItemChanged(lastPosition, "pay")
                    lastPosition = position
                }
                // This sits outside the change check, so tapping the current effect still notifies
                // the listener.
                mListener?.onItemClick(dataSource[position], position)
            }
        }


        override fun bind(data: CheckItem, position: Int) = containerView.run {
            ImageUtils.loadImage(itemView.context, imageUrl.value(), image)
            tvName.text = data.value
            image.background = if (data.isCheck) getDrawable(R.drawable.bg_stroke_pink) else null
        }

        /**
         * Payload rebinds touch only the stroke and leave the preview and caption as they are.
         */
        override fun baseBind(data: CheckItem, position: Int, payload: MutableList<Any>?) {
            image.background = if (data.isCheck) getDrawable(R.drawable.bg_stroke_pink) else null
        }

    }

    fun lastItem() = dataSource[lastPosition]

    fun setImageUrl(url: String) {
        imageUrl = url
    }

    fun setListener(listener: BaseListener.ItemClick<CheckItem>) {
        mListener = listener
    }

}
