/*
 * Abstract view holder that binds CustomLink items and also implements ToroPlayer; subclasses must
 * supply the play-video click handling and report whether the item is a video.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.CustomLink
import im.ene.toro.ToroPlayer

abstract class BaseLinkViewHolder(itemView: View): ItemViewHolder<CustomLink>(itemView),
    ToroPlayer {

    abstract fun onClickPlayVideo(position: Int, holder: BaseLinkViewHolder)

    abstract fun isVideo(): Boolean
}
