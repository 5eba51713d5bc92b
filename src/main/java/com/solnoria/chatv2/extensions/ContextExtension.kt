package com.solnoria.chatv2.extensions

import android.content.Context
import android.util.TypedValue

/**
 * The resource id a theme attribute points at, such as a ripple background.
 */
fun Context.resolveAppCompatResourceId(attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.resourceId
}
