/*
 * Base view holder for news detail items that acts as a single Toro player wrapping a nested
 * Container of players. When isTypeShow1 is false, play, pause, release and initialize do nothing
 * and playback info is an empty PlaybackInfo. When it is true, play and pause switch the nested
 * container's player selector. getCurrentPlaybackInfo packs the nested container's saved infos
 * into an ExtraPlaybackInfo, and initialize unpacks that same structure back in. The lateinit
 * container must be assigned before any of these methods run.
 */
package com.solnoria.android.common.ul

import android.util.SparseArray
import android.view.View

import solnoria.com.core_app.common.adapter.BaseHolderAnimation
import solnoria.com.core_app.data.model.NewsDetail

import com.solnoria.android.utils.ExtraPlaybackInfo

import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

abstract class DetailNewsToroPlayer(itemView: View) : BaseHolderAnimation<NewsDetail>(itemView),
    ToroPlayer {
    lateinit var container: Container
    /**
     * Gates all nested playback handling; it stays false unless set from outside this class.
     */
    var isTypeShow1 = false

    override fun isPlaying(): Boolean {
        return container.filterBy(Container.Filter.PLAYING).size > 0
    }

    override fun getPlayerView(): View {
        return container
    }

    override fun pause() {
        if (isTypeShow1) container.setPlayerSelector(PlayerSelector.NONE)
    }

    override fun wantsToPlay(): Boolean {
        // The holder asks to play once at least 10% of it is visible inside its parent.
        return ToroUtil.visibleAreaOffset(this, itemView.parent) >= 0.1f
    }

    override fun play() {
        if (isTypeShow1) container.setPlayerSelector(PlayerSelector.DEFAULT)
    }

    override fun getCurrentPlaybackInfo(): PlaybackInfo {
        return if (isTypeShow1) {
            val info = ExtraPlaybackInfo(container.latestPlaybackInfos)
            val playerManagers: List<ToroPlayer> = container.filterBy(Container.Filter.PLAYING)
            // A resume window is recorded only when at least one nested player is playing, and it
            // uses the first one's order.
            if (playerManagers.size >= 1) info.setResumeWindow(playerManagers[0].playerOrder)
            info
        } else {
            PlaybackInfo()
        }
    }

    override fun release() {
        if (isTypeShow1) {
            val playerManagers: List<ToroPlayer> = container.filterBy(Container.Filter.MANAGING)
            for (playerManager in playerManagers) {
                // Playing players have their state saved under their order before pausing, so a
                // later initialize can restore it.
                if (playerManager.isPlaying) {
                    container.savePlaybackInfo(
                        playerManager.playerOrder,
                        playerManager.currentPlaybackInfo
                    )
                    playerManager.pause()
                }
                playerManager.release()
            }
            // With selector NONE, the nested container picks no new players to play until play
            // switches it back to DEFAULT.
            container.setPlayerSelector(PlayerSelector.NONE)
        }
    }

    override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
        if (isTypeShow1) {
            // Only an ExtraPlaybackInfo carries per-player state; a plain PlaybackInfo skips the
            // restore.
            if (playbackInfo is ExtraPlaybackInfo) {
                val infoArray: SparseArray<PlaybackInfo>? = playbackInfo.actualInfo
                if (infoArray != null && infoArray.size() > 0) {
                    var i = 0
                    val size = infoArray.size()
                    while (i < size) {
                        val order = infoArray.keyAt(i)
                        // The parameter shadows the field, so this.container targets this holder's
                        // nested container, keyed by each player's order.
                        this.container.savePlaybackInfo(
                            order,
                            infoArray.get(order) as PlaybackInfo
                        )
                        i++
                    }
                }
            }
            this.container.setPlayerSelector(PlayerSelector.NONE)
        }
    }

    override fun getPlayerOrder(): Int {
        // The player order is the adapter position, which is also the key used for saved playback
        // info.
        return adapterPosition
    }
}
