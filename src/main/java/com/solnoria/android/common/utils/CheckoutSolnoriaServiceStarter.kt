/*
 * Starts the activity class it is given with a discount code under "service-aff" and a quantity
 * under "service-aff-quantity".
 */
package com.solnoria.android.common.utils

import android.content.Context
import android.content.Intent
import solnoria.com.core_app.data.model.affiliate.DiscountCode

internal class CheckoutSolnoriaServiceStarter(
    private val context: Context,
    private val discountCode: DiscountCode,
    private val quantity: Int
) : (Class<*>) -> Unit {
    override fun invoke(it: Class<*>) {
        // Both chained putExtra calls return the same Intent, so both extras end up on the one
        // intent that is launched.
        val intent = Intent(context, it)
            .putExtra("service-aff", discountCode)
            .putExtra("service-aff-quantity", quantity)
        context.startActivity(intent)
    }
}
