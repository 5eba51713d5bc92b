/*
 * Binds entertainment Data items to market-news rows, using one row layout for both image and
 * video items. onCreateViewHolder inflates that layout and picks an image or video holder by view
 * type. It also makes a tap on the content text post an open-link event with the holder's data on
 * the default EventBus. Both holders show the image, title and category name. When the app
 * instance has a user, they also show an edit icon that hands the item to onEdit. The video holder
 * additionally stores the parsed video URI and exposes the player view, thumbnail and play icon to
 * its base class.
 */
package com.solnoria.android.ui.main.entertainment.market

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible

import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.animateVisible
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.base.EntertainmentBaseAdapter
import com.solnoria.android.ui.main.entertainment.base.EntertainmentViewHolder
import com.solnoria.android.ui.main.entertainment.base.SimpleToroViewHolder

import org.greenrobot.eventbus.EventBus

class MarketNewsAdapter(
    inflater: LayoutInflater,
    onEdit: ((Data) -> Unit)?
) : EntertainmentBaseAdapter(
    inflater,
    onEdit
) {

    /**
     * Every view type inflates the same layout, so each holder must show or hide the video-only
     * views itself on bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Data> {
        val viewItem = inflater.inflate(R.layout.item_entertainment_market_news, parent, false)
        // View type 1 is a video item, anything else an image item
        val viewHolder =
            if (viewType == 1) ViewHolderVideo(viewItem) else ViewHolderImage(
                viewItem
            )
        // The listener is set once per holder but reads viewHolder.data when tapped, so after
        // rebinding it posts whichever item is currently bound.
        viewHolder.containerView?.findViewById<FontTextView>(R.id.tvContent)!!.setOnClickListener {
            EventBus.getDefault().post("event_entertainment_open_link" to viewHolder.data)
        }
        return viewHolder
    }

    inner class ViewHolderImage(itemView: View) : EntertainmentViewHolder(itemView) {

        override fun bindEntertainmentData(data: Data, position: Int) {
            // The layout is shared with video rows, so an image row hides the player and play icon
            // that a recycled video row may have left visible.
            containerView?.findViewById<View>(com.solnoria.android.R.id.playerVideo)!!.gone()
            containerView?.findViewById<View>(com.solnoria.android.R.id.ivPlayView)!!.gone()
            // Clipping to the outline keeps the image or player inside the frame's outline shape.
            containerView?.findViewById<FrameLayout>(com.solnoria.android.R.id.flMedia)!!
                .clipToOutline = true
            containerView?.findViewById<ImageView>(com.solnoria.android.R.id.ivLogo)!!.loadFromUrl(
                data.imagePath
            )

            containerView?.findViewById<TextView>(R.id.tvContent)!!
                .asyncText(data.title)
            containerView?.findViewById<TextView>(R.id.tvCate)!!
                .asyncText(data.category?.name)

            // Each bind sets the click listener again, so the edit action gets this item's data
            // rather than an earlier bound item's. With no user, the icon is hidden.
            if (Solnoria.getInstance().user != null) {
                containerView?.findViewById<View>(R.id.ivEdit)!!.visible()
                containerView?.findViewById<View>(R.id.ivEdit)!!.setOpacityClick {
                    onEdit?.invoke(data)
                }
            } else containerView?.findViewById<View>(R.id.ivEdit)!!.gone()
        }
    }

    /**
     * The base player holder shows or hides the thumbnail and play icon through these overrides
     * and gets the URI and surface from mediaUri and getPlayerView.
     */
    inner class ViewHolderVideo(itemView: View) : SimpleToroViewHolder(itemView) {

        override fun showThumbnail(isShow: Boolean) {
            containerView?.findViewById<ImageView>(com.solnoria.android.R.id.ivLogo)!!
                .animateVisible(isShow)
        }

        override fun showPlayerView(isShow: Boolean) {
            containerView?.findViewById<AppCompatImageView>(com.solnoria.android.R.id.ivPlayView)!!
                .isVisible = isShow
        }

        /**
         * Set on each bind and read through mediaUri, so the player always sees the URI of the
         * item currently bound.
         */
        private var currentMediaUri: Uri? = null

        override val mediaUri: Uri? get() = currentMediaUri

        override fun bindEntertainmentData(data: Data, position: Int) {
            currentMediaUri = Uri.parse(data.videoPath)
            // These views are made visible again in case the recycled row last held an image item
            // that hid them.
            containerView?.findViewById<View>(com.solnoria.android.R.id.playerVideo)!!.visible()
            containerView?.findViewById<View>(com.solnoria.android.R.id.ivPlayView)!!.visible()
            containerView?.findViewById<FrameLayout>(com.solnoria.android.R.id.flMedia)!!
                .clipToOutline = true
            containerView?.findViewById<ImageView>(com.solnoria.android.R.id.ivLogo)!!.loadFromUrl(
                data.imagePath
            )

            containerView?.findViewById<TextView>(R.id.tvContent)!!
                .asyncText(data.title)
            containerView?.findViewById<TextView>(R.id.tvCate)!!
                .asyncText(data.category?.name)

            if (Solnoria.getInstance().user != null) {
                containerView?.findViewById<View>(R.id.ivEdit)!!.visible()
                containerView?.findViewById<View>(R.id.ivEdit)!!.setOpacityClick {
                    onEdit?.invoke(data)
                }
            } else containerView?.findViewById<View>(R.id.ivEdit)!!.gone()
        }

        /**
         * This is the same playerVideo view that bindEntertainmentData makes visible.
         */
        override fun getPlayerView(): View =
            containerView?.findViewById<View>(com.solnoria.android.R.id.playerVideo)!!
    }
}
