/*
 * Selects at most one player, the one held in the mutable player field. The container and the
 * candidate list are ignored, and reverse returns this same selector.
 */
package solnoria.com.core_app.ul

import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.widget.Container

class SinglePlayerSelector(var player: ToroPlayer?) : PlayerSelector {
    override fun reverse(): PlayerSelector {
        return this
    }

    override fun select(
        container: Container,
        items: List<ToroPlayer>
    ): MutableCollection<ToroPlayer> {
        // A new list is built on each call; it is empty when player is null, so nothing is
        // selected.
        return ArrayList<ToroPlayer>().apply {
            player?.let {

                add(it)
            }

        }
    }
}
