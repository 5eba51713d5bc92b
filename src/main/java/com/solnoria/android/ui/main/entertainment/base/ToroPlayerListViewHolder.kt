/*
 * A list item that acts as a single ToroPlayer for an outer list while holding its own nested
 * Container of players. The outer container's play() and pause() turn the inner container's
 * playerSelector between DEFAULT and NONE, and the inner container then picks which child plays.
 * The saved states of all inner players are bundled into an ExtraPlaybackInfo and loaded back in
 * initialize(). Both play() and initialize() defer their work through UIJobScheduler.
 * mPlayRequested keeps a deferred play from starting after a pause or release.
 */
package com.solnoria.android.ui.main.entertainment.base

import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.utils.UIJobScheduler

import com.solnoria.android.utils.ExtraPlaybackInfo

import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

class ToroPlayerListViewHolder<M>(itemView: View) : ItemViewHolder<M>(itemView), ToroPlayer {

    /**
     * itemView must be a ViewGroup with a Container at or below it, or construction throws.
     */
    private var mContainer : Container = getContainer(itemView as ViewGroup) ?: throw NullPointerException("Not found container in $itemView")

    // True between play() and the next pause() or release()
    private var mPlayRequested = false

    // Searches the view tree for the first Container
    private fun getContainer(parent : ViewGroup) : Container?{
        // The search is depth-first: itemView itself wins first, and then the first Container met
        // in child order.
        if(parent is Container){
            return parent
        }
        parent.let {
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                if (child is ViewGroup) {
                    if (child is Container){
                        return child
                    }
                    getContainer(child)?.let { return it }
                }
            }
        }
        return null
    }

    override fun isPlaying(): Boolean {
        // True when any inner player is playing.
        return mContainer.filterBy(Container.Filter.PLAYING).size > 0
    }

    override fun getPlayerView(): View {
        return mContainer
    }

    override fun pause() {
        mPlayRequested = false
        mContainer.playerSelector = PlayerSelector.NONE
    }

    override fun wantsToPlay(): Boolean {
        return ToroUtil.visibleAreaOffset(this, mContainer) >= 0.6f
    }

    override fun play() {
        mPlayRequested = true
        // Deferred. If pause() or release() runs before the job does, the flag is false and the
        // selector stays NONE.
        UIJobScheduler.submitJob {
            if (mPlayRequested) {
                mContainer.playerSelector = PlayerSelector.DEFAULT
            }
        }
    }

    override fun getPlayerOrder(): Int {
        return adapterPosition
    }

    override fun getCurrentPlaybackInfo(): PlaybackInfo {
        // resumeWindow gets the player order of the first inner player that is playing. If none is
        // playing, it keeps ExtraPlaybackInfo's own value.
        val playbackInfo = mContainer.latestPlaybackInfos
        val extraPlaybackInfo = ExtraPlaybackInfo(playbackInfo)
        val playing = mContainer.filterBy(Container.Filter.PLAYING)
        if (playing.size >= 1) {
            extraPlaybackInfo.resumeWindow = playing[0].playerOrder
        }
        return extraPlaybackInfo
    }

    override fun release() {
        val players = mContainer.filterBy(Container.Filter.MANAGING)
        // A playing player's position is saved before it is paused, so the container keeps it for
        // the next initialize().
        for (player in players) {
            if (player.isPlaying) {
                mContainer.savePlaybackInfo(player.playerOrder, player.currentPlaybackInfo)
                player.pause()
            }
            player.release()
        }
        mPlayRequested = false
        mContainer.playerSelector = PlayerSelector.NONE
    }

    override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            // Deferred. Each saved entry is written back under its player-order key, and null
            // values are skipped.
            UIJobScheduler.submitJob {
            if (playbackInfo is ExtraPlaybackInfo) {
                val extra = playbackInfo.actualInfo
                if (extra != null && extra.size() > 0) {
                    var index = 0
                    val size = extra.size()
                    if (size > 0) {
                        do {
                            val key = extra.keyAt(index++)
                            val value = extra[key]
                            if (value != null) {
                                mContainer.savePlaybackInfo(key, value)
                            }
                        } while (index < size)
                    }
                }
            }
            // Selection stays off after restoring, so nothing plays until play() is called.
            mContainer.playerSelector = PlayerSelector.NONE
        }
    }
}
