/*
 * Holds one tab's kind, icon and title, all nullable and null by default.
 */
package com.solnoria.android.ui.post_multiple_product

import android.graphics.drawable.Drawable

class TabData(val tab: Companion.Tab? = null, val icon: Drawable? = null, val title: String? = null) {
    companion object {
        enum class Tab {
            SAMPLE,
            ADD_DOCUMENT
        }
    }
}
