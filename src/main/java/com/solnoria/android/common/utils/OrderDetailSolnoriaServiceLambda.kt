/*
 * Function object that launches the given activity class with the order id under the "id" extra.
 */
package com.solnoria.android.common.utils

import android.content.Context
import android.content.Intent

internal class OrderDetailSolnoriaServiceLambda(
    private val context: Context,
    private val orderId: Int
) :
    (Class<*>) -> Unit {

    override fun invoke(it: Class<*>) {
        context.startActivity(Intent(context,it).putExtra("id",orderId))
    }

}
