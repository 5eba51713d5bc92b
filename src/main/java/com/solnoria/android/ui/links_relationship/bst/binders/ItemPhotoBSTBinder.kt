/*
 * Binds any CustomLink to a holder that shows only a rounded, centre-cropped image. A placeholder
 * drawable is shown when the link has no id, and the image is loaded from its path otherwise. The
 * constructor builds one shared Glide request used by every bind. unbind clears that request for
 * the recycled image view. Taps on the image are sent to the optional listener with the bound
 * item.
 */
package com.solnoria.android.ui.links_relationship.bst.binders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.android.synthetic.main.item_photo_bst.*

class ItemPhotoBSTBinder(context: Context, var itemClickListener: ItemViewHolder.OnItemClickListener<CustomLink>? = null) :
    ItemBinder<CustomLink, ItemPhotoBSTBinder.PhotoBSTHolder>() {

    var glideRequest: GlideRequests? = null

    var mFullRequest: RequestBuilder<*>? = null

    init {
        val transformation = MultiTransformation(
            CenterCrop(),
            RoundedCornersTransformation(UIUtils.dpToPx(10), 0)
        )
        glideRequest = ImageUtils.glideRequestBuilder(context)
        // The request is configured once here, so each bind only supplies the image path.
        mFullRequest = glideRequest?.configGlideLink(true)?.apply(RequestOptions.bitmapTransform(transformation))
    }

    // Unlike the vertical binder, there is no on/off switch here: every CustomLink is accepted.
    override fun canBindData(item: Any?): Boolean {
        return item is CustomLink
    }


    override fun create(inflater: LayoutInflater, parent: ViewGroup?): PhotoBSTHolder {
        return PhotoBSTHolder((inflater.inflate(R.layout.item_photo_bst, parent, false)), itemClickListener)
    }

    override fun bind(holder: PhotoBSTHolder?, item: CustomLink?) {
        if (holder == null || item == null) {
            return
        }

        // A null id or an id of 0 gets the bundled no-image drawable instead of a network load. An
        // id of 5, for example, loads pathImage.
        if (item.id == null || item.id.value() == 0L) {
            holder.ivPhoto.setImageDrawable(ContextCompat.getDrawable(holder.itemView.context, R.drawable.no_image_link_collection))
        } else {
            this.mFullRequest?.load(item.pathImage)?.into(holder.ivPhoto)
        }
    }

    // Clearing keeps an unfinished load from writing an old image into a holder that has been
    // reused.
    override fun unbind(holder: PhotoBSTHolder?) {
        super.unbind(holder)
        if (holder == null) {
            return
        }
        glideRequest?.clear(holder.ivPhoto)
    }


    class PhotoBSTHolder(itemView: View, itemClickListener: ItemViewHolder.OnItemClickListener<CustomLink>? = null) :
        ItemViewHolder<CustomLink>(itemView) {

        init {
            // item is read at tap time, so the listener gets whatever link the holder currently
            // shows.
            ivPhoto.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
        }
    }
}
