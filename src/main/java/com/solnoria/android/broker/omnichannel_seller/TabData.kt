/*
 * Holds one tab's optional kind, icon and title, and defines the two tab kinds.
 */
package com.solnoria.android.broker.omnichannel_seller

import android.graphics.drawable.Drawable

class TabData(val tab: Tab? = null, val icon: Drawable? = null, val title: String? =  null) {

    companion object {
        enum class Tab {
            MANAGE_STORE,
            SELLING_EXCHANGE
        }
    }
}
