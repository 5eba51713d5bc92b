package com.solnoria.android.common.ul

import android.content.Context
import android.util.AttributeSet

import im.ene.toro.widget.Container

/**
 * The news list (Toro Container) whose playback its screen turns off and on: the screen
 * sets PlayerSelector.NONE and releases the players when hidden, and sets a selector again and
 * replays when shown.
 */
class DisablePlayBackContainer : Container {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
