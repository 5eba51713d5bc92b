/*
 * Shows media categories as cards, each with a title, a colored rounded background, an icon and a
 * file count taken from its MediaType. The base adapter supplies the items and calls bind on each
 * holder. onCreateViewHolder inflates the card layout and passes in the click listener given to
 * the constructor.
 */
package com.solnoria.chatv2.ui.info.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.chatv2.gallery.MediaType
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DrawableUtils
import solnoria.com.core_app.utils.toColor
import solnoria.com.core_app.utils.getIntDimen

import com.solnoria.chatv2.R

class MediaTypeAdapter(
    inflater: LayoutInflater,
    private val listener: BaseListener.ItemClick<MediaType>,
) : BaseAdapter<MediaType, MediaTypeAdapter.MediaVh>(inflater) {

    class MediaVh(itemView: View, private val listener: BaseListener.ItemClick<MediaType>) :
        BaseHolder<MediaType>(itemView) {

        init {
            itemView.setOnClickListener {

            }
        }

        override fun bind(data: MediaType, position: Int) {
            super.bind(data, position)

            // Views are looked up again on every bind, through the containerView supplied by
            // BaseHolder.
            containerView!!.findViewById<FontTextView>(R.id.tvTitle).text = data.title
            // Builds a shape filled with the item's background color, with the _10dp dimension as
            // its size value.
            containerView!!.findViewById<FrameLayout>(R.id.flBackground).background =
                DrawableUtils.getShapeDrawableColor(
                    data.background.toColor(),
                    R.dimen._10dp.getIntDimen()
                )
            containerView!!.findViewById<AppCompatImageView>(R.id.iconMedia).setImageResource(data.icon)
            // Formats countFile into the count_file string resource to give the count label.
            containerView!!.findViewById<FontTextView>(R.id.tvCountFile).text = itemView.context.getString(R.string.count_file, data.countFile)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaVh {
        // Inflates against the parent without attaching, so the RecyclerView can add the view
        // itself.
        return MediaVh(
            inflater.inflate(R.layout.layout_item_media_type, parent, false),
            listener
        )
    }
}
