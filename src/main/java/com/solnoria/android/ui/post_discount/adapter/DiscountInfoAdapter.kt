/*
 * Shows DiscountInfo entries as name/value rows inflated from layout_item_info, with no click
 * handling. isStrike decides how the value is drawn: struck through in gray_2 when true, plain
 * gray when false. Rows are recycled, so both appearances are set on every bind.
 */
package com.solnoria.android.ui.post_discount.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.post_discount.DiscountInfo
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getColor

import com.solnoria.android.R

class DiscountInfoAdapter constructor(inflater: LayoutInflater) : BaseAdapter<DiscountInfo, DiscountInfoAdapter.InfoVh>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoVh {
        val view = inflater.inflate(R.layout.layout_item_info, parent, false)
        return InfoVh(view)
    }

    inner class InfoVh(itemView: View) : BaseHolder<DiscountInfo>(itemView) {

        /**
         * Both branches reset the colour and the strike flag. Without the else branch, a recycled
         * row that once showed a struck value would keep the strike line and the gray_2 colour for
         * an item that has no strike.
         */
        override fun bind(data: DiscountInfo, position: Int) {
            containerView?.findViewById<FontTextView>(R.id.tvName)!!.text = data.name
            containerView?.findViewById<FontTextView>(R.id.tvValue)!!.text = data.value
            // The strike flag is added to or cleared from tvValue's existing paint flags,
            // so its other paint flags are kept.
            if (data.isStrike) {
                containerView?.findViewById<FontTextView>(R.id.tvValue)!!.setTextColor(getColor(R.color.text_color_gray_2))
                containerView?.findViewById<FontTextView>(R.id.tvValue)!!.setPaintFlags(containerView?.findViewById<FontTextView>(R.id.tvValue)!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
            } else {
                containerView?.findViewById<FontTextView>(R.id.tvValue)!!.setTextColor(getColor(R.color.text_color_gray))
                containerView?.findViewById<FontTextView>(R.id.tvValue)!!.setPaintFlags(containerView?.findViewById<FontTextView>(R.id.tvValue)!!.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv())
            }
        }
    }
}
