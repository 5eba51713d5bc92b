/*
 * Sets up the grid of video albums on a business's library tab. The adapter picks a view type for
 * each row and sizes each row from the screen width. Each holder then fills in its row. myShop is
 * shared state that setMyShop sets. getItemViewType and AddAlbumVH.bind both read myShop, and both
 * force it non-null, so a null value throws there. When myShop is false, every row is an album.
 * When it is true, the position itself becomes the view type.
 */
package com.solnoria.android.ui.detai_business.tab_video

import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.business_detail.VideoCollectionData
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import com.solnoria.android.R

class LibraryAlbumAdapter(inflater: LayoutInflater) : BaseAdapter<VideoCollectionData, BaseHolder<VideoCollectionData>>(inflater, 1) {
    /**
     * View type for the add-album tile. When myShop is true, only position 0 returns this value.
     */
    var TYPE_ADD = 0
        private set
    /**
     * Although nullable, this must hold a non-null value before any row is typed or bound, because
     * readers use !!.
     */
    var myShop: Boolean? = false
    val TYPE_ALBUM = 1

    fun setMyShop(myShop: Boolean) {
        this.myShop = myShop
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<VideoCollectionData> {

        if (viewType == TYPE_ADD)  {
            val view = inflater.inflate(R.layout.item_add_album, parent, false)
            val param = view.layoutParams
            // The add tile gets only a height, half the screen width plus 10dp, and keeps its
            // inflated width.
            param.height = UIUtils.getScreenWidth(view.context) / 2 + UIUtils.dpToPx(10)

            view.requestLayout()
            return AddAlbumVH(view, inflater)
        } else {
            val view = inflater.inflate(R.layout.item_video_collection, parent, false)
            val param = view.layoutParams
            // Integer division runs first: on a 1080px-wide screen, 1080 / 3 * 2 is 720, minus
            // 8dp. The height is 540 plus 10dp.
            param.width = UIUtils.getScreenWidth(view.context) / 3 * 2 - UIUtils.dpToPx(8)
            param.height = UIUtils.getScreenWidth(view.context) / 2 + UIUtils.dpToPx(10)
            view.requestLayout()
            return ProductCategoryVH(view, inflater)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Each call sets sizeHeader to 0 when myShop is false. When myShop is true, position 0
        // maps to TYPE_ADD, and every other position builds an album holder through the else
        // branch.
        return if(!myShop!!) {
            sizeHeader = 0
            TYPE_ALBUM
        } else position
    }

    inner class ProductCategoryVH(itemView: View, inflater: LayoutInflater) :
        BaseHolder<VideoCollectionData>(itemView) {

        override fun bind(data: VideoCollectionData, position: Int) {
            asyncText(containerView?.findViewById<TextView>(R.id.tvName)!!, data.title)
            // Every album row loads the same fixed image URL, whatever its data.
            ImageUtils.loadImage(itemView.context,"http://cdn.example/media/images/content/10012019/5c36c73b6a8a715470938195c36c73b6a937.png", containerView?.findViewById(R.id.imvImage))
            containerView?.findViewById<ImageView>(R.id.imvImage)!!.outlineProvider =
                object : ViewOutlineProvider() {
                    // The outline extends below the view so only the top corners appear rounded
                    override fun getOutline(view: View?, outline: Outline?) {
                        outline?.setRoundRect(
                            0,
                            0,
                            view!!.width,
                            view.height + UIUtils.dpToPx(10),
                            UIUtils.dpToPx(10).toFloat()
                        )
                    }
                }
            // The outline shapes only shadows until clipping is turned on. With clipping, the
            // image pixels themselves are cut to the rounded shape.
            containerView?.findViewById<ImageView>(R.id.imvImage)!!.clipToOutline = true

        }
    }

    inner class AddAlbumVH(itemView: View, inflater: LayoutInflater) :
        BaseHolder<VideoCollectionData>(itemView) {
        override fun bind(data: VideoCollectionData, position: Int) {
            // Hides the tile whenever myShop is true.
            if (myShop!!)
                itemView.gone()
        }
    }
}
