/*
 * Lists the four tab headers; their ordinals follow the declaration order.
 */
package com.solnoria.android.ui.detail_product_new

enum class TAB_HEADER {
    OVERVIEW,
    EVALUATE,
    DETAIL,
    PROPOSE
}
