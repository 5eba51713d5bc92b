/*
 * Starts playback on the holder only when it is a VideoViewHolder; any other holder type is
 * ignored silently.
 */
package com.solnoria.chatv2.ui.historychat.base.adapter

import com.solnoria.chatv2.ui.historychat.base.viewholder.VideoViewHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class VideoPlayAction(private val holder: BaseViewHolder) : () -> Unit{
    override fun invoke() {
        val v = holder as? VideoViewHolder ?: return
        v.play()
    }
}
