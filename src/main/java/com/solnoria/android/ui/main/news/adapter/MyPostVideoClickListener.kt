/*
 * Handles a video tap in the holder's link list by making the tapped player the only one the list
 * may play.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.media.PlaybackInfo
import solnoria.com.core_app.ul.SinglePlayerSelector

class MyPostVideoClickListener(private val holder: PersonalNewsDetailAdapter.MyPostVH) : LinksAdapter.OnClickItem {
    override fun onClickVideo(position: Int, holderPlayer: ToroPlayer?) {
        // The selector is cleared to NONE before initialize, so no other player is selected while
        // the tapped one is set up. A null holderPlayer skips initialize but is still wrapped in
        // SinglePlayerSelector.
        holder.rvLink.playerSelector = PlayerSelector.NONE
        holderPlayer?.initialize(holder.rvLink, PlaybackInfo())
        holder.rvLink.playerSelector = SinglePlayerSelector(holderPlayer)
    }
}
