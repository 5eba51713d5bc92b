package com.solnoria.android.common.ul

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager that lays out items beyond the visible area ahead of time, so they are
 * bound (and their media prepared) before they scroll in: extraLayoutSpace pixels, or the list's
 * own length when none is given.
 */
class PreCachingLayoutManager : LinearLayoutManager {

    private var extraLayoutSpace = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, extraLayoutSpace: Int) : super(context) {
        this.extraLayoutSpace = extraLayoutSpace
    }

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        val extra = if (this.extraLayoutSpace > 0) this.extraLayoutSpace else if (orientation == VERTICAL) height else width
        extraLayoutSpace[0] = extra
        extraLayoutSpace[1] = extra
    }
}
