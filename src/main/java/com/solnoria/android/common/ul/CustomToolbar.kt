package com.solnoria.android.common.ul

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.Toolbar

/**
 * The toolbar of the account screens: a Toolbar with a back arrow, whose title the screen sets.
 */
class CustomToolbar : Toolbar {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
    }
}
