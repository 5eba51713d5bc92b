/*
 * Displays strings as single-choice rows where the position stored in selectedPos is highlighted.
 * Binding styles each row by comparing its position with selectedPos. Tapping a different row
 * moves the selection, restyles the tapped row directly, rebinds the previous one and passes the
 * tapped text to onClick. selectedPos starts at 0, so the first item is highlighted without a tap,
 * and clearData puts it back there.
 */
package com.solnoria.android.ui.main.entertainment.suggestion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.isNotNullAndEmpty
import com.solnoria.android.R

class PlaceAdapter(inflater: LayoutInflater, val onClick: (String) -> Unit) :
    BaseAdapter<String, BaseHolder<String>>(inflater) {

    /**
     * Holds an index into dataSource, not an item. It changes only on a tap or in clearData, and
     * is not adjusted when items are added or removed.
     */
    var selectedPos: Int = 0

    fun getSelectedText(): String? {
        return if (dataSource.isNotNullAndEmpty()) {
            // With three items and selectedPos 3, this returns null instead of calling getItem
            // past the end.
            if (dataSource.size > selectedPos) getItem(
                selectedPos
            ) else null
        } else {
            null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<String> {
        return object : BaseHolder<String>(
            inflater.inflate(
                R.layout.layout_item_text_view_place,
                parent,
                false
            )
        ) {

            /**
             * bind sets this before attaching the click listener, so onClick receives the text the
             * row currently shows.
             */
            private lateinit var mData: String

            override fun bind(data: String, position: Int) {
                mData = data
                containerView?.findViewById<TextView>(R.id.tvText)!!.asyncText(data)
                itemView.setOnClickListener(onClickHolder)
                containerView?.findViewById<FontTextView>(R.id.tvText)!!
                    .setBackground(
                        ContextCompat.getDrawable(
                            itemView.context,
                            if (adapterPosition == selectedPos) R.drawable.bg_border_radius_12_white
                            else R.drawable.bg_border_radius_light_gray
                        )
                    )
                containerView?.findViewById<FontTextView>(R.id.tvText)!!
                    .setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            if (adapterPosition == selectedPos) R.color.white
                            else R.color.gray2
                        )
                    )
            }

            private val onClickHolder = View.OnClickListener {
                // Tapping the row that is already selected does nothing, so onClick fires only
                // when the selection changes.
                if (adapterPosition != selectedPos) {
                    val oldPos = selectedPos
                    selectedPos = adapterPosition
                    // The tapped row is restyled in place without notifyItemChanged, so it
                    // switches immediately without a rebind.
                    containerView?.findViewById<FontTextView>(R.id.tvText)!!
                        .setBackground(
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.bg_border_radius_12_white
                            )
                        )
                    containerView?.findViewById<FontTextView>(R.id.tvText)!!
                        .setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.white
                            )
                        )
                    // Rebinds the old row so bind repaints it gray. For example, with selectedPos
                    // 0, tapping row 2 sets selectedPos to 2, turns row 2 white, rebinds row 0 to
                    // light gray and passes row 2's text to onClick.
                    notifyItemChanged(oldPos)
                    onClick(mData)
                }

            }
        }
    }

    fun clearData() {
        // Reset before clearing so the next list loaded starts with its first item selected.
        selectedPos = 0
        clearAll()
    }
}
