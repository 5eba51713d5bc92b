/*
 * Shows topics as selectable tags where at most one tag is highlighted at a time, and the
 * highlighted position is kept in a companion field shared by every instance of this adapter. A
 * tap toggles that tag's highlight, updates the field and reports the old and new positions to the
 * OnClickItem callback. bind repaints each row from the same field, so rows that rebind pick up
 * the current selection.
 */
package com.solnoria.android.ui.market.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getColor
import com.solnoria.android.R
import com.solnoria.android.ui.main.home.adapter.TopicsAdapter
import kotlinx.android.synthetic.main.item_topic_tag_market.*

class TagProductAdapter(inflater: LayoutInflater, var onCLick: TopicsAdapter.OnClickItem?) : BaseAdapter<Topic, BaseHolder<Topic>>(inflater){
    companion object {
        /**
         * -1 means no tag is selected; any other value is an adapter position. Because it sits in
         * the companion object, all TagProductAdapter instances read and write the same value.
         */
        var selectedIndex = -1
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Topic> {
        val view = inflater.inflate(R.layout.item_topic_tag_market, parent, false)
        return TagViewHolder(view, onCLick)
    }

    class TagViewHolder(itemView: View, var onClick : TopicsAdapter.OnClickItem?) : BaseHolder<Topic>(itemView){
        private var data : Topic? = null
        init {
            itemView.setOnClickListener {
                synchronized(selectedIndex){
                    // Tapping an unselected tag reports the previous position first and only then
                    // stores the new one: with 2 selected, tapping 5 calls onSelectedItem(2, 5)
                    // and stores 5. Tapping the selected tag clears it: with 3 selected, tapping 3
                    // stores -1 and then reports (-1, -1).
                    if(adapterPosition != selectedIndex){
                        tvTag.setTextColor(Color.WHITE)
                        ViewCompat.setBackgroundTintList(tvTag, ColorStateList.valueOf(getColor(R.color.gray2)))
                        onClick?.onSelectedItem(selectedIndex, adapterPosition)
                        selectedIndex  = adapterPosition
                    }else{
                        selectedIndex = -1
                        onClick?.onSelectedItem(selectedIndex, -1)
                        tvTag.setTextColor(getColor(R.color.gray1))
                        ViewCompat.setBackgroundTintList(tvTag, ColorStateList.valueOf(getColor(R.color.gray_3)))
                    }

                }
            }
        }
        override fun bind(data: Topic, position: Int) {
            this.data = data
            // catName must be non-null here, and it is trimmed before display.
            tvTag.asyncText(data.catName!!.trim())
            // Both branches set the text and tint colors because a recycled holder still carries
            // the colors of the row it showed before.
            if(selectedIndex == position){
                tvTag.setTextColor(Color.WHITE)
                ViewCompat.setBackgroundTintList(tvTag, ColorStateList.valueOf(getColor(R.color.gray2)))
            }else{
                tvTag.setTextColor(getColor(R.color.gray1))
                ViewCompat.setBackgroundTintList(tvTag, ColorStateList.valueOf(getColor(R.color.gray_3)))
            }
        }
    }
}
