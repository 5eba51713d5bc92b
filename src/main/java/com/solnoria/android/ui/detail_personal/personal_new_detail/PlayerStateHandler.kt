/*
 * Maps activity lifecycle states onto the adapter's shared media player and the header disc
 * animation. States other than STOP, RESUME and DESTROY are ignored.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import com.solnoria.android.R
import com.solnoria.android.common.ul.DiscView

    internal class PlayerStateHandler(
        private val adapter: PersonalNewsDetailAdapter,
        private val vh: PersonalNewsDetailAdapter.ImageHeaderVH
    ) : (PersonalNewsDetailActivity.STATE) -> Unit {
        override fun invoke(state: PersonalNewsDetailActivity.STATE) {
            when (state) {
                PersonalNewsDetailActivity.STATE.STOP -> {
                    // Pauses only while playing, so a stopped player leaves the disc untouched;
                    // the disc rotation ends before playback pauses.
                    if (adapter.mediaPlayer.isPlaying) {
                        vh.containerView?.findViewById<DiscView>(R.id.viewDisc)!!.endRotate()
                        adapter.mediaPlayer.pause()
                    }
                }
                PersonalNewsDetailActivity.STATE.RESUME -> {
                    // Restarts playback only when the holder's volume flag is on and the adapter
                    // still has a header holder.
                    if (vh.isOnVolume && adapter.imageHeaderVh != null) {
                        adapter.mediaPlayer.start()
                    }
                }
                PersonalNewsDetailActivity.STATE.DESTROY -> {
                    adapter.mediaPlayer.release()
                }
                else -> {}
            }
        }
    }
