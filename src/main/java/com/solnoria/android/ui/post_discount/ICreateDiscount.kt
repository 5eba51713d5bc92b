/*
 * Contract for pushing a DiscountFragment, popping one, or clearing them all.
 */
package com.solnoria.android.ui.post_discount

import com.solnoria.android.ui.post_discount.fragment.DiscountFragment

interface ICreateDiscount {

    fun pushFm(fm: DiscountFragment)

    fun popFm()

    fun clearAllFm()
}
