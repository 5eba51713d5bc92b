/*
 * Listens to player events for a video holder. Only the first rendered frame does anything: it
 * hides the thumbnail and play icon so the video shows, and the other callbacks are empty.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import solnoria.com.core_app.utils.gone
import im.ene.toro.ToroPlayer

internal class VideoVHEventListener(val vh: PersonalNewsDetailAdapter.VideoVH) : ToroPlayer.SimpleEventListener() {
    override fun onBuffering() {

    }

    override fun onPlaying() {
    }

    override fun onPaused() {

    }

    override fun onCompleted() {

    }

    override fun onFirstFrameRendered() {
        vh.imgThumbnail.gone()
        vh.imgPlay.gone()
    }
}
