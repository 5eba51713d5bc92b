/*
 * Quantity callback: it updates the activity's cart count, then opens the cart through
 * openShowCart.
 */
package com.solnoria.android.ui.detail_product_new

internal class BuyNowHandler(
        private val activity: NewDetailProductActivity
) : (Int) -> Unit {
    override fun invoke(quantity: Int) {
        activity.showCountCart(quantity)
        activity.openShowCart()
    }
}
