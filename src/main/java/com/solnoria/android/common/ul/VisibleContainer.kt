package com.solnoria.android.common.ul

import android.content.Context
import android.util.AttributeSet

import im.ene.toro.widget.Container

/**
 * A player list (Toro Container) of the entertainment tabs: it plays the items its
 * selector picks while the tab is shown; the tab sets PlayerSelector.NONE when hidden.
 */
class VisibleContainer : Container {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
