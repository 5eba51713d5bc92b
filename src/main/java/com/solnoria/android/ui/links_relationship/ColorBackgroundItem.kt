/*
 * Callback that returns a background color integer for a parent id.
 */
package com.solnoria.android.ui.links_relationship

interface ColorBackgroundItem {
    fun getColorBackgroundItem(parentId: Int): Int
}
