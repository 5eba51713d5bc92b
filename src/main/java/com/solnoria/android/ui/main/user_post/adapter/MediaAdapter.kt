/*
 * Shows the chosen media items as square cards whose side is 70% of the screen width. Cards can be
 * reordered by dragging, closed with the close icon, or tapped, and the Listener is told of closes
 * and taps. Through TouchHelperAdapterCallback, onMove rebuilds the list in its new order and
 * submits it. Videos are drawn with Glide, and images go through ImageUtils, which prefers the
 * cropped image when there is one.
 */
package com.solnoria.android.ui.main.user_post.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.touch_helper_recycle_view.TouchHelperAdapterCallback
import com.bumptech.glide.Glide
import java.util.Collections

class MediaAdapter(inflater: LayoutInflater) :
    BaseAdapter<ResourceData, MediaAdapter.MediaVH>(inflater),
    TouchHelperAdapterCallback {

    private var mListener: Listener? = null

    /**
     * Computed once, when the adapter is created, from the application instance's screen width: on
     * a 1080 px screen each card is 756 px square.
     */
    private var sizeImage =
        (UIUtils.getScreenWidth(Solnoria.getInstance()) * 0.7).toInt()

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): MediaVH {
        val vh = MediaVH(inflater.inflate(R.layout.layout_item_media, parent, false))

        // The edit label text comes from getStringFromAPI rather than from a plain resource
        // string.
        vh.containerView!!.findViewById<FontTextView>(R.id.tvEdit)
            .setText(getStringFromAPI(R.string.post_news_personal_52))

        vh.card.layoutParams.width = sizeImage
        vh.card.layoutParams.height = sizeImage

        // position is the view type, which equals the item's position when this holder was
        // created. The item is read before removal so onRemove gets it.
        vh.iconClose.setOnClickListener {
            val item = getItem(position)
            removeAtPosition(position)
            mListener?.onRemove(item)
        }

        vh.itemView.setOnClickListener {
            // Reports the position captured when the holder was created, not the holder's current
            // adapterPosition.
            mListener?.onItemClick(position)
        }

        return vh
    }

    fun setListener(listener: Listener) {
        mListener = listener
    }

    inner class MediaVH(itemView: View) : BaseHolder<ResourceData>(itemView) {

        val iconClose: ImageView = itemView.findViewById(R.id.iconClose)
        val iconVideo: ImageView = itemView.findViewById(R.id.iconVideo)
        val image: ImageView = itemView.findViewById(R.id.image)
        val card: CardView = itemView.findViewById(R.id.card)

        override fun bind(data: ResourceData, position: Int) {

            if (data.isVideo) {
                iconVideo.visible()
                Glide.with(itemView.context).load(data.filePath).centerCrop().into(image)
            } else {
                iconVideo.gone()
                // A cropped image wins over the original file; value() supplies the path when
                // filePath is null.
                if (data.imageCrop == null)
                    ImageUtils.loadImage(itemView.context, data.filePath.value(), image)
                else
                    ImageUtils.loadImage(itemView.context, data.imageCrop!!, image)
            }
        }
    }

    // Every position gets its own view type, so the view type passed to onCreateViewHolder is the position
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Moves one item from fromPosition to toPosition by adjacent swaps on a copy, shifting the
     * items in between by one place. For example, [A,B,C,D] moving 0→2 swaps (0,1) then (1,2),
     * giving [B,C,A,D]. The copy is then submitted.
     */
    override fun onMove(viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {

        var fromPosition = viewHolder.adapterPosition
        var toPosition = target.adapterPosition

        val list: ArrayList<ResourceData> = ArrayList<ResourceData>(dataSource)
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(list, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(list, i, i - 1)
            }
        }
        submit(list)

    }

    /**
     * Swiping is accepted but changes nothing.
     */
    override fun onSwipe(holder: RecyclerView.ViewHolder, direction: Int) {
    }

    /**
     * onItemClick receives the tapped position; onRemove receives the item already removed from
     * the list.
     */
    interface Listener {
        fun onItemClick(position: Int)
        fun onRemove(item: ResourceData)
    }
}
