package com.solnoria.android.common.ul

import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.widget.Container

/**
 * For grids, where several small players show at once: every candidate plays (the attached,
 * visible players that want to play), not only the first.
 */
class CustomGridPlayerSelector : PlayerSelector {

    override fun select(container: Container, items: List<ToroPlayer>): Collection<ToroPlayer> = ArrayList(items)

    override fun reverse(): PlayerSelector = this
}
