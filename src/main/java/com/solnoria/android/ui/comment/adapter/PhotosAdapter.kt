/*
 * Shows up to four photos of a comment collection in a grid, with each cell shaped by the holder's
 * sizeItem and its position. getItemCount caps the list at four, and the fourth cell of a larger
 * set carries a "+N" label for the photos not shown. Each holder decodes its image at a fixed
 * square size computed once, and recycled holders have their Glide load cleared.
 */
package com.solnoria.android.ui.comment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.comment.Collection
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R

class PhotosAdapter(inflater: LayoutInflater) :
    BaseAdapter<Collection, BaseHolder<Collection>>(inflater) {
    class PhotoViewHolder(itemView: View) : BaseHolder<Collection>(itemView) {

        var data: Collection? = null

        override fun bind(
            data: Collection,
            position: Int
        ) {
            this.data = data
            // Picks the cell's aspect ratio: with sizeItem 3 the first cell is square (1:1) and
            // the other cells are 1.5:1; with sizeItem 2 every cell is 0.84:1; any other count
            // uses 1.69:1.
            when {
                this.sizeItem == 3 && position == 0 -> changeRatioHeightView(
                    containerView!!.findViewById(R.id.flGridPhoto),
                    containerView!!.findViewById(R.id.root),
                    "1:1"
                )
                this.sizeItem == 2 -> changeRatioHeightView(
                    containerView!!.findViewById(R.id.flGridPhoto),
                    containerView!!.findViewById(R.id.root),
                    "0.84:1"
                )
                else -> changeRatioHeightView(
                    containerView!!.findViewById(R.id.flGridPhoto),
                    containerView!!.findViewById(R.id.root),
                    if (this.sizeItem == 3) "1.5:1" else "1.69:1"
                )
            }
            // Requests a width by width bitmap; width is half of getHeightMediaComment, so 600
            // gives a 300x300 decode.
            ImageUtils.glideApp(itemView.context, value(data.path), false)
                ?.override(width, width)
                ?.into(containerView!!.findViewById<ImageView>(R.id.ivPhoto))

            // Only the fourth cell shows the overflow, so with sizeItem 7 it reads "+3". Every
            // other bind hides the label, which matters because holders are reused across
            // positions.
            if (position == 3 && this.sizeItem > 4) {
                asyncText(
                    containerView!!.findViewById(R.id.tvCountOver),
                    "+${this.sizeItem - 4}"
                )
                containerView!!.findViewById<View>(R.id.tvCountOver).visible()
            } else containerView!!.findViewById<View>(R.id.tvCountOver).gone()
        }

        /**
         * Initialised when the holder is constructed, so it is ready before the first bind reads
         * it.
         */
        val width = UIUtils.getHeightMediaComment(itemView.context) / 2
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseHolder<Collection> {
        return PhotoViewHolder(inflater.inflate(R.layout.item_grid_photo_comment, parent, false))
    }

    override fun getItemCount(): Int {
        // Never more than four cells: a list of 6 reports 4, while 0 to 3 items defer to the base
        // count.
        return if (this.dataSource.size < 4) super.getItemCount() else 4
    }

    // release the Glide request of the recycled photo
    override fun onViewRecycled(holder: BaseHolder<Collection>) {
        super.onViewRecycled(holder)
        if (holder is PhotoViewHolder)
            ImageUtils.clearGlide(
                holder.itemView.context,
                holder.containerView?.findViewById(R.id.ivPhoto)
            )
    }
}
