/*
 * Renders one FlairUser row in a multi-view adapter list: an avatar, a name and a checkbox that
 * mirrors the row's selection state. The binder owns one lazily built Glide request that all its
 * holders share. bindViewHolder hands that request to the holder, which loads the avatar through
 * it, and unbind clears the same image view so a recycled row does not keep the previous avatar.
 */
package com.solnoria.android.ui.comment.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.comment.FlairUser
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.bumptech.glide.RequestBuilder

class FlairUserBinder(context: Context) :
    ItemBinder<FlairUser, FlairUserBinder.FlairUserHolder>() {

    /**
     * Built once on first access and reused for every row this binder binds and unbinds.
     */
    val glideRequest: GlideRequests? by lazy { ImageUtils.glideRequestBuilder(context) }
    val mFullRequest: RequestBuilder<Drawable>? by lazy { glideRequest?.configGlideLink(true) }

    override fun createViewHolder(parent: ViewGroup): FlairUserHolder {
        return FlairUserHolder(inflate(parent, R.layout.item_mention_user_to_post))
    }

    /**
     * The item argument is only checked for null; the holder reads its data from its own item
     * property.
     */
    override fun bindViewHolder(holder: FlairUserHolder?, item: FlairUser?) {
        holder?.let { holder ->
            item?.let { _ ->
                holder.bind(mFullRequest)
            }
        }
    }

    override fun unbind(holder: FlairUserHolder?) {
        val itemHolder = holder ?: return
        glideRequest?.clear(itemHolder.containerView?.findViewById<View>(R.id.ivAvatar) as ImageView)
    }

    /**
     * Only FlairUser instances match; null or any other type gives false.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is FlairUser
    }

    class FlairUserHolder(itemView: View) : ItemViewHolder<FlairUser>(itemView) {
        init {
            (containerView?.findViewById<View>(R.id.cbChoose) as CheckBox)
                .setButtonDrawable(getDrawable(R.drawable.bg_radio_flair_user))
            // A tap on an already selected row does nothing, so the user cannot clear the choice
            // by tapping it again.
            itemView.setOnClickListener {
                if (!isItemSelected) toggleItemSelection()
            }
        }

        fun bind(builder: RequestBuilder<Drawable>?) {
            (containerView?.findViewById<View>(R.id.cbChoose) as CheckBox).isChecked = isItemSelected
            // The avatar is requested at the pixel size of the 40dp dimension, truncated to an
            // Int.
            builder?.load(item.avatar.value())
                ?.override(getDimen(R.dimen._40dp).toInt())
                ?.into(containerView?.findViewById<View>(R.id.ivAvatar) as ImageView)
            (containerView?.findViewById<View>(R.id.tvNameUser) as RenderTextLayoutView)
                .setText(item.name.value())
        }
    }

}
