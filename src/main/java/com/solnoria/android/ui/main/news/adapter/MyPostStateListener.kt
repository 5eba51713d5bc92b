/*
 * Maps screen lifecycle states onto the adapter's shared media player. STOP pauses playback and
 * RESUME restarts it. DESTROY releases the player, and every other state is ignored.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import com.solnoria.android.ui.main.news.NewsDetailActivity.STATE

class MyPostStateListener(
    private val adapter: PersonalNewsDetailAdapter,
    private val holder: PersonalNewsDetailAdapter.MyPostVH
) : (STATE) -> Unit {
    override fun invoke(it: STATE) {
        when (it) {
            // Pausing only while isPlaying avoids calling pause on a player that is idle.
            STATE.STOP -> if (adapter.mediaPlayer.isPlaying) {
                adapter.mediaPlayer.pause()
            }
            // RESUME restarts only when this holder's data is flagged to play music and the
            // adapter has a firstMyPostMusic set.
            STATE.RESUME -> if (holder.data.isPlayMusic) {
                if (adapter.firstMyPostMusic != null) {
                    adapter.mediaPlayer.start()
                }
            }
            // After release the player cannot be started again, so a later RESUME would call start
            // on a released instance.
            STATE.DESTROY -> adapter.mediaPlayer.release()
            else -> {
            }
        }
    }
}
