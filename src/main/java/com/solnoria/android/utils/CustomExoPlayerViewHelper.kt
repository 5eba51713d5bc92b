/*
 * Extends the Toro ExoPlayer helper so both constructors set the same initial volume info. When
 * the player's view is a PlayerView, it also wires the custom control view's full-screen button to
 * open FullScreenVideoActivity with the player order, the uri and the latest playback info.
 */
package com.solnoria.android.utils

import android.net.Uri
import solnoria.com.core_app.common.full_screen.FullScreenVideoActivity
import solnoria.com.core_app.ul.CustomControlView
import com.solnoria.android.R
import com.google.android.exoplayer2.ui.PlayerView
import im.ene.toro.ToroPlayer
import im.ene.toro.exoplayer.Config
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import im.ene.toro.media.VolumeInfo

class CustomExoPlayerViewHelper : ExoPlayerViewHelper {
    constructor(
        player: ToroPlayer, uri: Uri
    ) : super(player, uri) {
        init(uri)
    }

    constructor(
        player: ToroPlayer, uri: Uri, config: Config
    ) : super(player, uri, null, config) {
        init(uri)
    }

    private fun init(uri: Uri) {
        // Runs on every construction, so both constructors start from the same volume state.
        this.volumeInfo = VolumeInfo(true, 1f)

        // The button is wired only for a PlayerView; any other view gets no full-screen handling.
        if (player.playerView is PlayerView) {
            val controlView: CustomControlView? = player.playerView.findViewById(R.id.exo_controller)
            controlView?.fullScreenButton?.setOnClickListener {
                // latestPlaybackInfo is read when the button is clicked, so the activity receives
                // the state at that moment, not at construction.
                it.context.startActivity(
                    FullScreenVideoActivity.createIntent(
                        it.context,
                        player.playerOrder,
                        uri,
                        latestPlaybackInfo
                    )
                )

                // After the launch, the controller is looked up again at click time and its volume
                // control is turned off.
                player.playerView.findViewById<CustomControlView?>(R.id.exo_controller)?.disableVolume()
            }
        }
    }
}
