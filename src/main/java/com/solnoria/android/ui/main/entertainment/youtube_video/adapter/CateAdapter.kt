/*
 * Shows a list of Cate entries, each with a logo and a name, and keeps one row marked as selected.
 * The adapter holds selectedPos and the click callback. Each ViewHolder reads selectedPos during
 * bind to choose its border and text colours. On a tap, the ViewHolder updates selectedPos,
 * recolours its own views, asks the adapter to rebind the old row, and then invokes click.
 */
package com.solnoria.android.ui.main.entertainment.youtube_video.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.entertainment.Cate
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

import kotlinx.android.synthetic.main.item_cate.*

class CateAdapter(inflater: LayoutInflater) : BaseAdapter<Cate, CateAdapter.ViewHolder>(inflater) {

    var click: ((Cate) -> Unit)? = null
    // Starts at 0, so the first row is shown as selected before any tap.
    var selectedPos: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_cate, parent, false))
    }

    inner class ViewHolder(itemView: View) : BaseHolder<Cate>(itemView) {

        override fun bind(data: Cate, position: Int) {
            civLogo.setBorderColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (adapterPosition == selectedPos) R.color.white else R.color.transparent
                )
            )
            // Selecting a new item highlights it here and redraws the previously selected one
            itemView.setOpacityClick {
                // Tapping the row that is already selected does nothing, so click fires only when
                // the selection changes.
                if (adapterPosition != selectedPos) {
                    val oldPos = selectedPos
                    selectedPos = adapterPosition
                    civLogo.setBorderColor(
                        ContextCompat.getColor(
                            itemView.context, R.color.white
                        )
                    )
                    tvName.setTextColor(
                        ContextCompat.getColor(
                            itemView.context, R.color.white
                        )
                    )
                    // Only the old row is rebound, because the new row was recoloured directly
                    // above. For example, moving from row 2 to row 5 sets selectedPos to 5 and
                    // rebinds row 2, which then gets a transparent border and gray2 text.
                    notifyItemChanged(oldPos)
                    click?.invoke(data)
                }
            }
            civLogo.loadFromUrl(data.imagePath.value())
            tvName.asyncText(data.name)
            tvName.setTextColor(
                ContextCompat.getColor(
                    itemView.context, if (adapterPosition != selectedPos) R.color.gray2 else R.color.white
                )
            )
        }
    }
}
