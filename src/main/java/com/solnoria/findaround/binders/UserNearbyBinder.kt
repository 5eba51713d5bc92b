/*
 * Binds nearby-search results that describe a user into list rows with a photo, a name and a
 * distance line. The adapter picks this binder through canBindData, inflates the row in
 * createViewHolder and fills it in bindViewHolder, then releases the photo load in unbind. One
 * lazily created Glide request builder serves all rows of a binder.
 */
package com.solnoria.findaround.binders

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.value
import com.solnoria.findaround.R
import com.solnoria.findaround.mode.NearbySearch
import com.solnoria.findaround.utils.toKm
import com.bumptech.glide.RequestBuilder

class UserNearbyBinder(
    context: Context,
    val onClick: ((NearbySearch) -> Unit)? = null
) : ItemBinder<NearbySearch, UserNearbyBinder.UserNearbyHolder>() {


    val glideRequest: GlideRequests? by lazy {
        ImageUtils.glideRequestBuilder(context)
    }

    /**
     * Null whenever glideRequest is null; bind then skips the photo load, because it calls load
     * through a safe call.
     */
    val mFullRequest: RequestBuilder<Drawable>? by lazy {
        glideRequest?.configGlideLink(false)
    }

    override fun createViewHolder(parent: ViewGroup): UserNearbyHolder {
        return UserNearbyHolder(
            inflate(parent, R.layout.item_user_nearby),
            onClick
        )
    }

    override fun bindViewHolder(holder: UserNearbyHolder?, item: NearbySearch?) {
        if (holder == null || item == null) return
        holder.bind(mFullRequest)
    }

    override fun unbind(topicHolder: UserNearbyHolder?) {
        super.unbind(topicHolder)
        // Clearing the photo view through Glide cancels its pending load, so a recycled row does
        // not show the previous user's photo.
        if (topicHolder?.containerView?.findViewById<View>(R.id.ivPhoto) != null) {
            glideRequest?.clear(
                topicHolder
                    .containerView?.findViewById<View>(R.id.ivPhoto) ?: return
            )
        }
    }

    override fun canBindData(item: Any?): Boolean {
        // Only items with user info and typeUI equal to 1 match. A null typeUI becomes -1 through
        // the elvis, which binds before ==, so it fails.
        return item is NearbySearch
                && item.userInfo != null
                && item.typeUI ?: -1 == 1
    }

    class UserNearbyHolder(itemView: View, val onClick: ((NearbySearch) -> Unit)? = null) :
        ItemViewHolder<NearbySearch>(itemView) {
        init {
            // item is read at click time, so the callback gets the result currently bound to the
            // row rather than the one present at creation.
            itemView.setSafeOnClickListener { onClick?.invoke(item) }
        }

        fun bind(builder: RequestBuilder<Drawable>?) {
            // The title goes through value() before display, in the same way as the distance.
            containerView?.findViewById<FontTextView>(R.id.tvUserName)!!.text = item.title.value()
            // Puts the formatted distance in place of the solnoria_key_0 placeholder in the template
            // text.
            containerView?.findViewById<FontTextView>(R.id.tvDistance)!!.text = (
                    getStringFromAPI(R.string.fnb_20, R.string.distance_for_me).replaceKeyContent(
                        getString(R.string.solnoria_key_0) to item.dist.value().toKm()
                    )
                    )
            builder?.load(item.getPathImage())?.into(containerView?.findViewById<ImageView>(R.id.ivPhoto)!!)
        }
    }
}
