/*
 * Quantity callback: it passes the quantity to the activity's cart count, then shows a toast with
 * the text from getStringFromAPI for product_detail_75.
 */
package com.solnoria.android.ui.detail_product_new

import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.android.R

internal class AddToCartHandler(
        private val activity: NewDetailProductActivity
) : (Int) -> Unit {
    override fun invoke(quantity: Int) {
        activity.showCountCart(quantity)
        activity.showToast(getStringFromAPI(R.string.product_detail_75))
    }
}
