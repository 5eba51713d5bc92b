/*
 * Extends Toro's ExoPlayer helper so that each instance, from either constructor, applies
 * VolumeInfo(true, 1F) and hooks the custom controller's full-screen button. A tap starts
 * FullScreenVideoActivity with the player order, the media uri and the latest playback info, then
 * calls disableVolume on the inline controller. init runs after super, so player and its view are
 * already set when it reads them.
 */
package solnoria.com.core_app.utils

import android.net.Uri

import solnoria.com.core_app.R
import solnoria.com.core_app.common.full_screen.FullScreenVideoActivity
import solnoria.com.core_app.ul.CustomControlView

import com.google.android.exoplayer2.ui.PlayerView

import im.ene.toro.ToroPlayer
import im.ene.toro.exoplayer.Config
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import im.ene.toro.media.VolumeInfo

class CustomExoPlayerViewHelper : ExoPlayerViewHelper {

    constructor(player: ToroPlayer, uri: Uri) : super(player, uri) {
        init(uri)
    }

    constructor(player: ToroPlayer, uri: Uri, config: Config) : super(
        player,
        uri,
        null,
        config) {
        init(uri)
    }

    private fun init(uri: Uri) {
        setVolumeInfo(VolumeInfo(true, 1F))
        // Only PlayerView hosts get the full-screen hook; for any other view only the volume info
        // is applied.
        if (player.playerView is PlayerView) {
            val controller: CustomControlView? =
                (player.playerView as PlayerView).findViewById(R.id.exo_controller)
            controller?.let {
                it.fullScreenButton?.setOnClickListener { ti ->
                    ti.context.startActivity(
                        FullScreenVideoActivity.createIntent(
                            ti.context,
                            player.playerOrder,
                            uri,
                            getLatestPlaybackInfo()
                        )
                    )
                    // The controller is looked up again at tap time, after the full-screen
                    // activity has been launched.
                    player.playerView.findViewById<CustomControlView>(R.id.exo_controller)
                        ?.disableVolume()
                }
            }
        }
    }
}
