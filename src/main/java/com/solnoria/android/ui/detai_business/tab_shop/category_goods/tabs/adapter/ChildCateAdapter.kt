/*
 * Shows categories as tag chips with at most one highlighted. A tap on a chip that is not selected
 * highlights that chip at once and stores its position in selectedIndex. It then asks the adapter
 * to redraw the old position so that chip turns back to plain, and finally passes the tapped
 * category to onClickItem. bind reads selectedIndex, so recycled views show the right state when
 * they scroll back in.
 */
package com.solnoria.android.ui.detai_business.tab_shop.category_goods.tabs.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.shop.BaseShopCate
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getColor

import com.solnoria.android.R

class ChildCateAdapter constructor(inflater: LayoutInflater, var onClickItem: (BaseShopCate) -> Unit) : BaseAdapter<BaseShopCate, BaseHolder<BaseShopCate>>(inflater) {

    /**
     * Null means no chip is selected yet. The value is an adapter position, so it points to
     * whichever item sits at that index.
     */
    var selectedIndex: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<BaseShopCate> {
        val view = inflater.inflate(R.layout.item_topic_tag_market, parent, false)
        return TagViewHolder(view)
    }

    inner class TagViewHolder constructor(itemView: View) : BaseHolder<BaseShopCate>(itemView) {
        init {
            itemView.setOnClickListener {
                val index = adapterPosition
                // Tapping the chip that is already selected does nothing, so a chip cannot be
                // deselected. NO_POSITION is skipped because the holder may be mid-removal or
                // mid-layout.
                if (index != RecyclerView.NO_POSITION && (selectedIndex == null || index != selectedIndex)) {
                    setSelectUI(true)
                    val old = selectedIndex
                    selectedIndex = adapterPosition
                    // Example: if chip 2 is selected and chip 5 is tapped, row 5 is restyled
                    // directly and row 2 is rebound through notifyItemChanged, which makes it
                    // plain again.
                    old?.run { notifyItemChanged(this) }
                    onClickItem.invoke(dataSource[this.adapterPosition])
                }
            }

        }

        override fun bind(data: BaseShopCate, position: Int) {
            containerView!!.findViewById<TextView>(R.id.tvTag).asyncText(data.name)
            // Both states must be set here, because a recycled holder may still carry the selected
            // styling from another position.
            setSelectUI(selectedIndex != null && selectedIndex == position)
        }

        /**
         * Selected means white text on a gray2 background tint, and unselected means gray1 text on
         * a gray_3 tint. Only the tag view is restyled.
         */
        private fun setSelectUI(select: Boolean) {
            if (select) {
                containerView!!.findViewById<FontTextView>(R.id.tvTag).setTextColor(Color.WHITE)
                ViewCompat.setBackgroundTintList(containerView!!.findViewById(R.id.tvTag), ColorStateList.valueOf(getColor(R.color.gray2)))
            } else {
                containerView!!.findViewById<FontTextView>(R.id.tvTag).setTextColor(getColor(R.color.gray1))
                ViewCompat.setBackgroundTintList(containerView!!.findViewById(R.id.tvTag), ColorStateList.valueOf(getColor(R.color.gray_3)))
            }
        }
    }
}
