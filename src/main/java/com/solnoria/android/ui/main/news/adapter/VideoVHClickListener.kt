package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import solnoria.com.core_app.ul.SinglePlayerSelector
import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.media.PlaybackInfo

internal class VideoVHClickListener(val vh: PersonalNewsDetailAdapter.VideoVH) : LinksAdapter.OnClickItem {
    /**
     * Order matters: pause every player, initialise the clicked one, then let a selector pick only
     * that holder.
     */
    override fun onClickVideo(position: Int, holder: ToroPlayer?) {
        vh.rvLink.setPlayerSelector(PlayerSelector.NONE) // pause all player
        // A null holder skips initialisation, but the selector below is still replaced.
        holder?.initialize(vh.rvLink, PlaybackInfo())
        vh.rvLink.setPlayerSelector(
            SinglePlayerSelector(holder)
        ) // swap old selector with new selector that handle holder's (is clicked item)

    }
}
