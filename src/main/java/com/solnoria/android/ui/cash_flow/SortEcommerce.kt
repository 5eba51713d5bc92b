/*
 * Sort choices for the e-commerce list, each carrying an integer code.
 */
package com.solnoria.android.ui.cash_flow

enum class SortEcommerce(val value: Int) {
    NEWEST(1),
    OLDEST(2),
    HIGHEST(3),
    LOWEST(4),
    A_Z(5),
    Z_A(6),
}
