/*
 * Robolectric tests that check which video holders the app's player selectors start in a Toro
 * container. listOn lays out six 100px fake holders in a 300px-high window, attaches the selector
 * under test and returns the holders on screen. FakePlayer only records play and pause, reads its
 * wish to play from a flag the tests change, and reports its adapter position as its order. Each
 * test swaps container.playerSelector and calls settle before reading which orders are playing, so
 * that work posted to the main looper has run.
 */
package com.solnoria.android.common.ul

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.chatv2.utils.CustomClickPlayerSelector
import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import solnoria.com.core_app.ul.SinglePlayerSelector

/** The app's selectors choosing which video holders of a Toro list play. */
@RunWith(SolnoriaTestRunner::class)
class PlayerSelectorTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own set-up activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Holds no media. play and pause only flip a flag, so playing() can read what the container
     * asked each holder to do.
     */
    private class FakePlayer(view: View) : RecyclerView.ViewHolder(view), ToroPlayer {
        // Starts true. Tests set it false to check whether a selector skips a holder or plays it
        // anyway.
        var wants = true
        private var playing = false
        override fun getPlayerView() = itemView
        override fun getCurrentPlaybackInfo() = PlaybackInfo()
        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {}
        override fun play() { playing = true }
        override fun pause() { playing = false }
        override fun isPlaying() = playing
        override fun release() {}
        override fun wantsToPlay() = wants
        // Returns the adapter position 0 to 5, which is what playing() reports and the assertions
        // compare.
        override fun getPlayerOrder() = bindingAdapterPosition
    }

    /** A 300px list of six 100px video items (three on screen), run by [selector]; returns the holders on screen. */
    private fun listOn(container: Container, selector: PlayerSelector): List<FakePlayer> {
        container.layoutManager = LinearLayoutManager(activity)
        container.adapter = object : RecyclerView.Adapter<FakePlayer>() {
            // Width -1 is MATCH_PARENT. A 300px window divided by 100px rows gives three children,
            // positions 0 to 2.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                FakePlayer(View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, 100) })
            // Nothing is bound, so holders differ only in position and in their wants flag.
            override fun onBindViewHolder(holder: FakePlayer, position: Int) {}
            override fun getItemCount() = 6
        }
        // The selector is set before the container is attached, so the first layout already runs
        // it.
        container.playerSelector = selector
        activity.setContentView(container, FrameLayout.LayoutParams(300, 300))
        // Without this the layout and the container's playback pass are not done, and every holder
        // would still read as paused.
        settle()
        // Holders come back in child order, top to bottom, so holders[i] has order i.
        return (0 until container.childCount).map { container.getChildViewHolder(container.getChildAt(it)) as FakePlayer }
    }

    /**
     * Runs every task that is due on the paused main looper.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Keeps the order of holders, so expected lists are in ascending position.
     */
    private fun playing(holders: List<FakePlayer>) = holders.filter { it.isPlaying }.map { it.playerOrder }

    @Test
    fun singleSelectorPlaysOnlyTheClickedHolderEvenWhenItDoesNotWantToPlay() {
        val container = PlayerViewContainer(activity)
        val holders = listOn(container, PlayerSelector.DEFAULT)
        // Every holder wants to play and the default selector picks the first, so only 0 plays.
        assertEquals(listOf(0), playing(holders))

        // as the link lists do on a click: pause all, then select only the clicked holder
        holders[2].wants = false
        container.playerSelector = PlayerSelector.NONE
        container.playerSelector = SinglePlayerSelector(holders[2])
        settle()
        assertEquals(listOf(2), playing(holders))

        // With null nothing is selected, so holder 2 is paused and the list is empty.
        container.playerSelector = SinglePlayerSelector(null)
        settle()
        assertEquals(emptyList<Int>(), playing(holders))
    }

    @Test
    fun clickSelectorPlaysFirstCandidateThenTheClickedOneOnceThenFallsBack() {
        val container = DisablePlayBackContainer(activity)
        val holders = listOn(container, CustomClickPlayerSelector())
        assertEquals(listOf(0), playing(holders))

        // Holder 0 no longer wants to play, so the fallback after the click must move on to holder
        // 1.
        holders[0].wants = false
        container.playerSelector = CustomClickPlayerSelector(holders[2])
        settle()
        assertEquals(listOf(2), playing(holders))

        // the click is used up: when the list settles again the first candidate plays
        container.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        settle()
        // Holder 0 still refuses, so the first candidate is holder 1, not 0.
        assertEquals(listOf(1), playing(holders))

        // With no candidate left, the idle pass leaves every holder paused.
        holders.forEach { it.wants = false }
        container.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        settle()
        assertEquals(emptyList<Int>(), playing(holders))
    }

    @Test
    fun gridSelectorPlaysEveryVisibleHolderThatWantsToPlay() {
        val container = VisibleContainer(activity)
        // NONE keeps every holder paused during the first layout, so only the selector set below
        // starts playback.
        val holders = listOn(container, PlayerSelector.NONE)
        assertEquals(3, holders.size)
        holders[1].wants = false

        container.playerSelector = CustomGridPlayerSelector()
        settle()
        // Of the three visible holders, 1 refuses, so 0 and 2 play together.
        assertEquals(listOf(0, 2), playing(holders))
    }
}
