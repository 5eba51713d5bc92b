/*
 * Shows a row of effect items in which at most one is marked checked at a time, and notifies a
 * listener on every click. Each click handler captures its row's position, because the view type
 * is the position. The handler flips isCheck on the newly clicked item and on the previous one,
 * and pushes both back through updateItem. The view holder then draws checked items in red and
 * unchecked ones in white.
 */
package com.solnoria.android.common.ul.custom_edit_image

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

class EffectAdapter(inflater: LayoutInflater) : BaseAdapter<CheckItem, EffectAdapter.EffectVH>(inflater) {

    private var mListener: Listener? = null

    /**
     * Index of the currently checked row. It starts at 0, so clicking row 0 first changes no
     * state. Because the property is public, a caller can set it to a negative value, and the
     * guard below skips unchecking in that case.
     */
    var lastPosition = 0

    fun setListener(listener: Listener) {
        this.mListener = listener
    }

    /**
     * Every row gets its own view type, so onCreateViewHolder receives the row position and builds
     * each holder for exactly one row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): EffectVH {
        val view = inflater.inflate(R.layout.layout_item_effect_editor, parent, false)
        return EffectVH(view).apply {
            // The view type equals the adapter position, so it identifies the clicked item
            itemView.setOnClickListener {
                // Example: with lastPosition 2, clicking row 5 checks row 5, unchecks row 2, then
                // sets lastPosition to 5. Clicking the already checked row skips all of this.
                if (position != lastPosition){
                    getItem(position).apply {
                        isCheck = true
                        updateItem(position, this)
                    }
                    if (lastPosition>= 0){
                        getItem(lastPosition).apply {
                            isCheck = false
                            updateItem(lastPosition, this)
                        }

                    }
                    lastPosition = position

                }
                // Called on every click, including a click on the already checked row.
                mListener?.onItemCLick(getItem(position))
            }
        }
    }

    inner class EffectVH(itemView: View) : BaseHolder<CheckItem>(itemView) {
        /**
         * Both branches load the icon from data.icon.value() and differ only in the tint and text
         * colour.
         */
        override fun bind(data: CheckItem, position: Int) {
            containerView!!.findViewById<FontTextView>(R.id.tvText).text = data.value
            if (data.isCheck)
            {
                containerView!!.findViewById<ImageView>(R.id.icon).setColorFilter(getColor( R.color.color_red ))
                containerView!!.findViewById<ImageView>(R.id.icon).setImageResource(data.icon.value())
                containerView!!.findViewById<FontTextView>(R.id.tvText).setTextColor(getColor( R.color.color_red))
            }else{
                containerView!!.findViewById<ImageView>(R.id.icon).setColorFilter(getColor( R.color.white ))
                containerView!!.findViewById<ImageView>(R.id.icon).setImageResource(data.icon.value())
                containerView!!.findViewById<FontTextView>(R.id.tvText).setTextColor(getColor( R.color.white))
            }
        }
    }

    interface Listener {
        fun onItemCLick(data: CheckItem)
    }

}
