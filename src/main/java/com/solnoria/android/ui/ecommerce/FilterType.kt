/*
 * Names four filter choices, with no data or behaviour attached.
 */
package com.solnoria.android.ui.ecommerce

enum class FilterType {
    SUGGEST_FOR_YOU,
    SALE_OFF,
    SELL_MUCH,
    NEWEST
}
