/*
 * Maps lifecycle states from NewsDetailActivity onto the adapter's shared mediaPlayer and the
 * header's disc view.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import com.solnoria.android.R
import com.solnoria.android.common.ul.DiscView
import com.solnoria.android.ui.main.news.NewsDetailActivity

internal class ImageHeaderStateHandler(
    val adapter: PersonalNewsDetailAdapter,
    val vh: PersonalNewsDetailAdapter.ImageHeaderVH
) : (NewsDetailActivity.STATE) -> Unit {
    override fun invoke(it: NewsDetailActivity.STATE) {
        when (it) {
            // Stopping halts the disc rotation and pauses playback, but only while the player is
            // playing.
            NewsDetailActivity.STATE.STOP -> {
                if (adapter.mediaPlayer.isPlaying) {
                    vh.containerView?.findViewById<DiscView>(R.id.viewDisc)!!.endRotate()
                    adapter.mediaPlayer.pause()
                }
            }
            NewsDetailActivity.STATE.RESUME -> {
                // Playback restarts only if the holder's volume flag is on and the adapter still
                // holds an image header holder.
                if (vh.isOnVolume && adapter.imageHeaderVh != null) {
                    adapter.mediaPlayer.start()
                }
            }
            NewsDetailActivity.STATE.DESTROY -> {
                // Once released, mediaPlayer is not reused here. A later RESUME would call start
                // on the released player.
                adapter.mediaPlayer.release()
            }

            else -> {
            }
        }
    }

}
