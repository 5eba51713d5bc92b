/*
 * Shows one NearbySearch entry as a bottom card: its title, its photo, and a chat button. setData
 * stores the entry, fills the views, and makes the card visible. The click listeners read that
 * stored entry only when tapped, so they always act on the most recent setData. The layout is
 * inflated and the listeners are wired only by the constructor that takes attributes.
 */
package com.solnoria.findaround.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.findaround.R
import com.solnoria.findaround.mode.NearbySearch
import com.bumptech.glide.RequestBuilder
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.bottom_info_view.view.*

class BottomInfoView : RelativeLayout, LayoutContainer {

    // Returning this makes the synthetic view lookups search inside this layout.
    override val containerView: View?
        get() = this

    val glideRequest: GlideRequests? by lazy {
        ImageUtils.glideRequestBuilder(context)
    }

    // Built on first use from glideRequest; if that is null, this is null and setData loads no
    // photo.
    val mFullRequest: RequestBuilder<Drawable>? by lazy {
        glideRequest?.configGlideLink(false)
    }


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet) {
        LayoutInflater.from(context).inflate(R.layout.bottom_info_view, this, true)
        setTextForViews()
        val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_chat)
        drawable?.apply {
            val wrapDrawable = DrawableCompat.wrap(this)
            DrawableCompat.setTint(wrapDrawable, Color.WHITE)
            // setCompoundDrawablesRelative keeps the drawable's current bounds, so they are set to
            // its intrinsic size here or the icon could draw with empty bounds.
            wrapDrawable.setBounds(0, 0, wrapDrawable.intrinsicWidth, wrapDrawable.intrinsicHeight)
            btOpenChat?.setCompoundDrawablesRelative(wrapDrawable, null, null, null)
        }

        // Runs after inflation, because the listeners attach to the views just inflated.
        setOnClick()
    }


    private fun setOnClick() {
        btOpenChat.setOnClickListener {
            if (BaseApplication.isLogged()) {
                // The shop flag passes 1 for isShop == 1 and 0 for anything else, including no
                // data.
                DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(
                    context, data?.userId.value().toLong(),
                    data?.title.value(), data?.getPathImage().toString(), null, if (data?.isShop == 1) 1 else 0
                )
            } else
                BaseApplication.getInstance().openWelcome(context)
        }
        ivPhoto.setOnClickListener {
            // Sends page type 1 for a shop and 2 for any other entry.
            BaseApplication.getInstance().openPage(context, if (data?.isShop == 1) 1 else 2, data?.userId.value())
        }
    }

    private var data: NearbySearch? = null
    fun setData(data: NearbySearch?) {
        // A null entry leaves the previous data and the current visibility unchanged.
        if (data == null) {
            return
        }
        this.data = data
        // Hides the chat button when the entry belongs to the logged-in user.
        if (BaseApplication.getInstance().userID == data.userId.value()) {
            btOpenChat.invisible()
        } else {
            btOpenChat.visible()
        }
        tvName.asyncText(data.title)
        mFullRequest?.load(data.getPathImage())?.into(ivPhoto)
        this.visibility = View.VISIBLE
    }


}
