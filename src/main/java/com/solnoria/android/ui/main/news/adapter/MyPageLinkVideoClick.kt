/*
 * Starts the tapped link video in rvLinks. It does this by swapping the list's Toro player
 * selector so that only this holder is chosen.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import solnoria.com.core_app.ul.SinglePlayerSelector
import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.media.PlaybackInfo

class MyPageLinkVideoClick(val vh: PersonalNewsDetailAdapter.MyPageVH) : LinksAdapter.OnClickItem {
    override fun onClickVideo(position: Int, holder: ToroPlayer?) {
        // The selector is cleared first, so no player is active while the tapped holder is
        // initialized with a fresh PlaybackInfo. Then a SinglePlayerSelector for just that holder
        // is installed. If holder is null, initialize is skipped.
        vh.rvLinks.setPlayerSelector(PlayerSelector.NONE)
        holder?.initialize(vh.rvLinks, PlaybackInfo())
        vh.rvLinks.setPlayerSelector(SinglePlayerSelector(holder))

    }

}
