/*
 * Launches the activity class it is given with the Int order id and product type, using the same
 * keys as the broker order-detail starter.
 */
package com.solnoria.android.common.utils

import android.content.Context
import android.content.Intent

internal class NewOrderDetailForExchangeStarter(
    private val context: Context,
    private val orderId: Int,
    private val proType: Int
) : (Class<*>) -> Unit {
    override fun invoke(it: Class<*>) {
        context.startActivity(
            Intent(context, it)
                .putExtra("bundle_order_id", orderId)
                .putExtra("type-product", proType)
        )
    }
}
