/*
 * On a video tap, clears the selector, initializes the tapped player with a fresh PlaybackInfo,
 * then selects only that player.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import solnoria.com.core_app.ul.SinglePlayerSelector
import com.solnoria.android.ui.main.news.adapter.LinksAdapter
import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.media.PlaybackInfo

    internal class VideoClickHandler(private val vh: PersonalNewsDetailAdapter.MyPageVH) :
        LinksAdapter.OnClickItem {
        override fun onClickVideo(index: Int, player: ToroPlayer?) {
            // Clearing first means no player is selected while the tapped one is initialized.
            vh.rvLinks.setPlayerSelector(PlayerSelector.NONE)
            player?.initialize(vh.rvLinks, PlaybackInfo())
            vh.rvLinks.setPlayerSelector(SinglePlayerSelector(player))
        }
    }
