/*
 * Integer codes naming which source a discount-code detail was opened from.
 */
package com.solnoria.android.ui.affiliate.distributor

object DetailDiscountCodeConstant {
    const val FROM_DISTRIBUTOR = 1
    const val FROM_PERSONAL = 2
    const val FROM_BUSINESS = 3
    const val FROM_GROUP = 4
    const val FROM_SOLNORIA = 5
}
