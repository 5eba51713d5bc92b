package com.solnoria.android.common.ul

import android.content.Context
import android.util.AttributeSet

import im.ene.toro.widget.Container

/**
 * A player list (Toro Container) of the business and group pages: it plays the video
 * items its selector picks.
 */
class PlayerViewContainer : Container {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
