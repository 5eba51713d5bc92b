/*
 * Opens the activity class it is given and sends the broker role under "bundle_type_role".
 */
package com.solnoria.android.common.utils

import android.content.Context
import android.content.Intent
import solnoria.com.core_app.data.model.broker.BrokerRole

internal class BrokerShopStarter(
    private val context: Context,
    private val brokerRole: BrokerRole
) : (Class<*>) -> Unit {
    override fun invoke(it: Class<*>) {

        // The role travels as its value property and not its ordinal, so the receiver must read it
        // in that form.
        context.startActivity(
            Intent(context, it).putExtra(
                "bundle_type_role",
                brokerRole.value
            )
        )
    }
}
