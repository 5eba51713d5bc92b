/*
 * Declares one playback call that takes an optional Toro Container, null by default, and a
 * required Boolean flag.
 */
package com.solnoria.android.ui.main.home.viewholder

import im.ene.toro.widget.Container

interface BaseChildPlayVideoLinks {
    fun playFirstVideoLinks(rvPlayers: Container? = null, isForcedDisableVideo: Boolean)

}
