/*
 * Binds a CustomLink into a card showing its title, a prefixed host label, an image and a play
 * icon for videos. When the item has no stored image size (width or height is 0), bind loads a
 * downscaled image into the holder's CustomTarget. That target writes the drawable's intrinsic
 * size back into the item, then calls showImage. Otherwise bind calls showImage directly with the
 * stored "width:height" ratio. showImage resizes the card to that ratio and loads the image into
 * the ImageView, and unbind clears both the ImageView request and the target request.
 */
package com.solnoria.android.ui.detai_business.detail_link.binders

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder.OnItemClickListener
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

import kotlinx.android.synthetic.main.item_detail_link.*

class ItemLinkBinder(var itemClickListener: OnItemClickListener<CustomLink>? = null) : ItemBinder<CustomLink, ItemLinkBinder.LinkHolder>() {
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): LinkHolder {
        return LinkHolder(inflater.inflate(R.layout.item_detail_link, parent, false), itemClickListener)
    }

    override fun bind(holder: LinkHolder?, item: CustomLink?) {
        if (holder != null && item != null) {
            holder.tvtitle.asyncText(value(item.title))
            holder.tvSource.asyncText("Nguồn: ${value(item.host)}")
            if (item.imgWidth == 0 || item.imgHeight == 0) {
                // Measuring path, used only to learn the image size: with a screen width of 1080
                // the request is capped at width 540 with height SIZE_ORIGINAL, and the result
                // goes to holder.target rather than to a view.
                ImageUtils.glideApp(holder.itemView.context, value(item.pathImage), true)
                        ?.thumbnail(0.1f)
                        ?.override((UIUtils.getScreenWidth(holder.itemView.context) / 2), Target.SIZE_ORIGINAL)
                        ?.into(holder.target!!)
            } else {
                holder.showImage("${value(item.imgWidth, 1)}:${value(item.imgHeight, 1)}")
            }
            holder.ivPlay?.visibility = if (item.isVideo()) View.VISIBLE else View.GONE
        }
    }

    // Clears both requests because a holder may still have one pending for the measuring target
    // and one for the ImageView from showImage.
    override fun unbind(holder: LinkHolder?) {
        if (holder == null) return
        ImageUtils.clearGlide(holder.itemView.context, holder.imvStaggedImage)
        ImageUtils.clearGlide(holder.itemView.context, holder.target)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is CustomLink
    }

    // The click listeners are set once here but read `item` when clicked, so each click reports
    // whatever item is bound at that moment.
    class LinkHolder(itemView: View, itemClickListener: OnItemClickListener<CustomLink>? = null) : ItemViewHolder<CustomLink>(itemView) {
        var target: CustomTarget<Drawable>? = null

        init {
            imvStaggedImage.setOnClickListener { itemClickListener?.onItemClick(it, item) }
            tvtitle.setOnClickListener { itemClickListener?.onItemClick(it, item) }
            tvSource.setOnClickListener { itemClickListener?.onItemClick(it, item) }
            ivMenu.setOnClickListener { itemClickListener?.onItemClick(it, item) }
            target = object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // Only the first delivered drawable, which may be the 0.1 thumbnail, sets the
                    // size; later deliveries, or items that already have a size, return early.
                    // Because the size is written into the item, the next bind of that item takes
                    // the direct showImage branch.
                    if (item.imgWidth != 0 && item.imgHeight != 0) return
                    item.imgWidth = value(resource.intrinsicWidth, 1)
                    item.imgHeight = value(resource.intrinsicHeight, 1)
                    // For example, a drawable of 400×300 gives the ratio string "400:300".
                    val s = "${value(item.imgWidth, 1)}:${value(item.imgHeight, 1)}"
                    showImage(s)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }
        }

        fun showImage(ratio: String) {
            cvContentCenter.changeRatioHeightView(clMain, ratio)
            ImageUtils.glideApp(itemView.context, value(item.pathImage), true)?.into(imvStaggedImage)

        }
    }

}
