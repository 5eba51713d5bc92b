/*
 * Maps activity lifecycle states onto the adapter's shared media player. STOP pauses the player,
 * RESUME restarts it for a post that plays music, and DESTROY releases it.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

class MyPostVHStateListener(
    private val adapter : PersonalNewsDetailAdapter,
    private val vh : PersonalNewsDetailAdapter.MyPostVH
) : (PersonalNewsDetailActivity.STATE) -> Unit {

    override fun invoke(it: PersonalNewsDetailActivity.STATE) {
        when (it) {
            PersonalNewsDetailActivity.STATE.STOP -> {
                // The pause is guarded by isPlaying, so a STOP while the player is idle does
                // nothing.
                if (adapter.mediaPlayer.isPlaying) adapter.mediaPlayer.pause()
            }

            PersonalNewsDetailActivity.STATE.RESUME -> {
                // Both conditions must hold: this post's music flag must be set and the adapter's
                // firstMyPostMusic must be non-null.
                if (vh.data.isPlayMusic && adapter.firstMyPostMusic != null) {
                    adapter.mediaPlayer.start()
                }
            }

            PersonalNewsDetailActivity.STATE.DESTROY -> adapter.mediaPlayer.release()

            else -> {}
        }
    }

}
