/*
 * Lists four kinds of user event; NONE comes first, with ordinal zero.
 */
package com.solnoria.android.ui.detail_product_new

enum class USER_EVENT {
    NONE,
    SCROLLING,
    SELECT_CLASSIFY,
    SWIPE_BANNER
}
