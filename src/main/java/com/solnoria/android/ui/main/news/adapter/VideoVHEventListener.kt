package com.solnoria.android.ui.main.news.adapter

import solnoria.com.core_app.utils.gone
import im.ene.toro.ToroPlayer

internal class VideoVHEventListener(val vh: NewsDetailAdapter.VideoVH) : ToroPlayer.SimpleEventListener() {
    override fun onBuffering() {

    }

    override fun onPlaying() {
    }

    override fun onPaused() {

    }

    override fun onCompleted() {

    }

    /**
     * Thumbnail and play icon stay until a frame is actually drawn, avoiding a blank gap.
     */
    override fun onFirstFrameRendered() {
        vh.imgThumbnail.gone()
        vh.imgPlay.gone()
    }
}
