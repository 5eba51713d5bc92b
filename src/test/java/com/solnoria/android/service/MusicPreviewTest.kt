package com.solnoria.android.service

import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.main.user_post.activity.MusicActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import solnoria.backend.BackendStandIn

/**
 * A track picked in the music list (as the post and video editors open it) is
 * previewed by the music service, which plays it and tells the list its length.
 */
@RunWith(SolnoriaTestRunner::class)
class MusicPreviewTest {

    @Test
    fun aTrackPickedIsPlayedAndItsLengthShown() {
        App.server()
        App.signIn()
        BackendStandIn.music("Morning tune", 75_000, ByteArray(2048))
        val tracks = Robolectric.buildActivity(MusicActivity::class.java, Intent(App.context, MusicActivity::class.java)).setup().get()
        App.until("the library's track") { tracks.findViewById<RecyclerView>(R.id.rvMusic)?.findViewHolderForAdapterPosition(1) != null }
        tracks.findViewById<RecyclerView>(R.id.rvMusic).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The name's endless marquee would spin the looper
        tracks.findViewById<View>(R.id.tvMusicName).clearAnimation()
        var started: Intent? = null
        App.until("the preview started") {
            started = generateSequence { shadowOf(tracks).nextStartedService }
                .lastOrNull { it.component?.className == MusicService::class.java.name } ?: started
            started != null
        }
        // What the device's player reads from the track's file
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(started!!.getStringExtra("music-url")), ShadowMediaPlayer.MediaInfo(75_000, 0))
        val service = Robolectric.buildService(MusicService::class.java, started).create().startCommand(0, 1)
        App.until("the length shown") { tracks.findViewById<TextView>(R.id.tvDuration)?.text?.toString() == "01:15" }
        service.destroy()
    }

    /** A track whose address doesn't answer ends the preview: the service stops and closes its player. */
    @Test
    fun aTrackThatCannotBeReachedEndsThePreview() {
        val url = App.server().trimEnd('/') + "/media/0/gone.mp3"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(0, -1))
        // The device's player, which refuses a call its state doesn't allow
        var player: ShadowMediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow.apply { invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.ASSERT } }
        val service = Robolectric.buildService(MusicService::class.java, Intent(App.context, MusicService::class.java).putExtra("music-url", url)).create().startCommand(0, 1)
        // What the player reports when the address can't be reached
        player!!.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
    }
}
