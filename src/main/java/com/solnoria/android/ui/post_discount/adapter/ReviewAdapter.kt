/*
 * Lists ReviewDiscount entries as title/value rows inflated from layout_item_review_discount.
 * Tapping a row's edit icon passes that row's item to the Listener set through setListener. A
 * value that fails isNotNullAndEmpty is replaced by a pink prompt string, so the row shows that
 * information still needs to be entered.
 */
package com.solnoria.android.ui.post_discount.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.post_discount.ReviewDiscount
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty

import com.solnoria.android.R

class ReviewAdapter constructor(inflater: LayoutInflater) : BaseAdapter<ReviewDiscount, ReviewAdapter.ReviewVh>(inflater) {
    /**
     * Stays null until setListener is called; while it is null, taps on the edit icon do nothing.
     */
    private var mListener: Listener? = null
    fun setListener(listener: Listener) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewVh {
        val view = inflater.inflate(R.layout.layout_item_review_discount, parent, false)
        return ReviewVh(view)
    }

    inner class ReviewVh(itemView: View) : BaseHolder<ReviewDiscount>(itemView) {
        init {
            // Only the imgEdit icon is clickable, not the whole row. The handler is set once per
            // holder and looks up the item at tap time through adapterPosition.
            containerView?.findViewById<ImageView>(R.id.imgEdit)!!.setOnClickListener {
                mListener?.onEdit(getItem(adapterPosition))
            }
        }

        override fun bind(data: ReviewDiscount, position: Int) {
            containerView?.findViewById<FontTextView>(R.id.tvTitle)!!.text = data.title
            // Both branches set the colour and the text, so a recycled row that showed the pink
            // prompt gets the gray colour back when its new item has a value.
            if (data.value.isNotNullAndEmpty()) {
                containerView?.findViewById<FontTextView>(R.id.tvValue)!!.setTextColor(getColor(R.color.text_color_gray))
                containerView?.findViewById<FontTextView>(R.id.tvValue)!!.text = data.value
            } else {
                containerView?.findViewById<FontTextView>(R.id.tvValue)!!.setTextColor(getColor(R.color.pink))
                containerView?.findViewById<FontTextView>(R.id.tvValue)!!.text = getStringFromAPI(R.string.shop_management_post_coupon_64, R.string.please_input_info)
            }
        }

    }

    /**
     * Callback implemented by the host screen to handle an edit request for one review row.
     */
    interface Listener {
        fun onEdit(data : ReviewDiscount)
    }
}
