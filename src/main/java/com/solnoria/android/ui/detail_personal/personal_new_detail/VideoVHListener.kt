/*
 * Player event listener for the video holder. It hides the thumbnail and play icon once the first
 * frame renders; buffering, playing, paused and completed events do nothing.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import solnoria.com.core_app.utils.gone
import im.ene.toro.ToroPlayer

class VideoVHListener (private val vh : PersonalNewsDetailAdapter.VideoVH) : ToroPlayer.SimpleEventListener() {

    override fun onFirstFrameRendered() {
        vh.imgThumbnail.gone()
        vh.imgPlay.gone()
    }

    override fun onBuffering() = Unit

    override fun onPlaying() = Unit

    override fun onPaused() = Unit

    override fun onCompleted() = Unit

}
