/*
 * Renders video-type shop banners as autoplaying rows through the Toro player library. canBindData
 * accepts ShopBanner items whose isVideo() is true. Each holder exposes a media URI, a looping
 * player config and hooks to show the player, play icon and thumbnail. bind stores the video URI
 * and loads the thumbnail, and wantsToPlay decides when playback may start.
 */
package com.solnoria.android.ui.detai_business.view

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.data.model.shop.ShopBanner
import solnoria.com.core_app.utils.animateVisible
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.common.ul.BaseToroItemHolder
import com.solnoria.android.common.ul.ItemHolder

import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.Config
import im.ene.toro.exoplayer.MediaSourceBuilder

import kotlinx.android.synthetic.main.item_shop_banner.*

class VideoBannerBinder(
    var onClickItem: ((ShopBanner) -> Unit)
) : ItemBinder<ShopBanner, ItemHolder<ShopBanner>>() {
    override fun createViewHolder(parent: ViewGroup?): ItemHolder<ShopBanner> {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_shop_banner, parent, false)
        return object : BaseToroItemHolder<ShopBanner>(view) {

            // Only bind sets this, so it stays null until a banner is bound, and the private
            // setter keeps outside code from changing it.
            override var mediaUri: Uri? = null
                private set

            override var onClickPlayerView: (() -> Unit)? = {
                onClickItem(item)
            }
            // Built lazily once per holder; the LOOPING source builder makes the video start again
            // when it reaches the end.
            override val config by lazy {
                Config.Builder().setMediaSourceBuilder(MediaSourceBuilder.LOOPING).build()
            }

            init {
                exoPlayer.visible()

                ivPlayView.visible()
            }

            override fun bind(data: ShopBanner) {
                mediaUri = Uri.parse(data.content?.videoPath.value())
                ivThumbnail.loadFromUrl(data.content?.thumbPath.value())
            }

            override fun showPlayerView(isShow: Boolean) {
                (ivPlayView as AppCompatImageView).visibility = if (isShow) View.VISIBLE else View.GONE
            }

            override fun showThumbnail(isShow: Boolean) {
                ivThumbnail.animateVisible(isShow)
            }

            override fun getPlayerView(): View {
                return exoPlayer
            }

            override fun wantsToPlay(): Boolean {
                // Playback is wanted only when at least 30% of the player view is visible inside
                // its parent: an offset of 0.25 gives false and 0.3 gives true.
                return ToroUtil.visibleAreaOffset(this, getPlayerView().parent) >= 0.3
            }
        }
    }

    override fun bindViewHolder(holder: ItemHolder<ShopBanner>?, item: ShopBanner?) {
        item?.let {
            holder?.bind(it)
        }
    }

    override fun canBindData(item: Any?): Boolean = item is ShopBanner && item.isVideo()
}
