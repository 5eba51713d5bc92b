/*
 * Launches the activity class passed to invoke from the stored context, with a plain Intent and no
 * extras.
 */
package com.solnoria.android.common.utils

import android.content.Context
import android.content.Intent

internal class BrokerRevenueStarter(
    private val context: Context
) : (Class<*>) -> Unit {

    override fun invoke(it: Class<*>) {
        context.startActivity(
            Intent(context, it)
        )
    }
}
