/*
 * Binds PhotosUserInfo items to a view that holds one photo loaded from the item's path. The Glide
 * request is built lazily from the constructor's context and shared by every holder;
 * configGlideLink receives false here, where the category binders pass true. Unbind clears the
 * ImageView so a recycled row stops its earlier load. A click selects the item through the
 * adapter, but bind draws no selection state itself.
 */
package com.solnoria.findaround.binders

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.value

import com.solnoria.findaround.R
import com.solnoria.findaround.mode.PhotosUserInfo
import com.bumptech.glide.RequestBuilder

import kotlinx.android.synthetic.main.item_photos_user.*
import kotlinx.android.synthetic.main.item_photos_user.view.*

class PhotosUserInfoBinder(context: Context) :
        ItemBinder<PhotosUserInfo, PhotosUserInfoBinder.PhotosUserInfoHolder>() {

    val glideRequest: GlideRequests? by lazy { ImageUtils.glideRequestBuilder(context) }

    val mFullRequest: RequestBuilder<Drawable>? by lazy {
        glideRequest?.configGlideLink(false)
    }

    override fun createViewHolder(parent: ViewGroup): PhotosUserInfoHolder {
        return PhotosUserInfoHolder(inflate(parent, R.layout.item_photos_user))
    }


    override fun bindViewHolder(holder: PhotosUserInfoHolder?, item: PhotosUserInfo?) {
        if (holder != null && item != null) {
            holder.bind(mFullRequest)
        }
    }

    override fun unbind(holder: PhotosUserInfoHolder?) {
        super.unbind(holder)
        holder?.containerView?.ivPhoto?.let {
            glideRequest?.clear(it)
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is PhotosUserInfo
    }

    class PhotosUserInfoHolder(itemView: View) : ItemViewHolder<PhotosUserInfo>(itemView) {
        init {
            setUpEvent()
        }

        private fun setUpEvent() {
            itemView.setOnClickListener {
                // A click only selects. Clicking a photo that is already selected leaves it
                // selected.
                if (!isItemSelected()) {
                    toggleItemSelection()
                }
            }
        }

        fun bind(builder: RequestBuilder<Drawable>?) {
            // Nothing is loaded when the shared request builder is null.
            builder?.load(value(item.path))?.into(ivPhoto)
        }
    }
}
