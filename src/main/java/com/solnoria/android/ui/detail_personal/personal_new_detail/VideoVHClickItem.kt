package com.solnoria.android.ui.detail_personal.personal_new_detail

import solnoria.com.core_app.ul.SinglePlayerSelector
import com.solnoria.android.ui.main.news.adapter.LinksAdapter
import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.media.PlaybackInfo

/**
 * Applies the same tap handling as MyPostVHClickItem to the video holder's link list.
 */
class VideoVHClickItem (private val vh : PersonalNewsDetailAdapter.VideoVH) : LinksAdapter.OnClickItem {

    override fun onClickVideo(position: Int, holder: ToroPlayer?) {
        // pause all video playing before but not release player
        vh.rvLink.playerSelector = PlayerSelector.NONE
        // The tapped player is started with a new PlaybackInfo; a null holder skips this step.
        holder?.initialize(vh.rvLink, PlaybackInfo())
        // The selector is replaced only after initialization, even when holder is null.
        vh.rvLink.playerSelector = SinglePlayerSelector(holder)
    }

}
