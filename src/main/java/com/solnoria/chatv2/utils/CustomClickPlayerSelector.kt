/*
 * Picks which Toro players in a container should play, based on a selectedToroPlayer field the
 * caller sets before selection runs. The field is cleared once it has been used, so the next pass
 * uses the default rule again.
 */
package com.solnoria.chatv2.utils

import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.widget.Container

class CustomClickPlayerSelector
constructor(var selectedToroPlayer: ToroPlayer? = null, val isReverse: Boolean = true) : PlayerSelector {

    override fun reverse(): PlayerSelector {
        // Returns the library's default reverse selector, not a reversed copy of this one.
        return PlayerSelector.DEFAULT_REVERSE
    }

    // Plays the clicked player once, otherwise falls back to the first item
    override fun select(container: Container, items: List<ToroPlayer>): Collection<ToroPlayer> {
        if (selectedToroPlayer == null) {
            return if (items.isNotEmpty()) {
                arrayListOf(items[0])
            } else {
                arrayListOf()
            }
        }
        // The player is put in the result before the field is cleared, so a click affects only one
        // selection pass.
        return arrayListOf(selectedToroPlayer!!).apply {
            this@CustomClickPlayerSelector.selectedToroPlayer = null
        }
    }
}
