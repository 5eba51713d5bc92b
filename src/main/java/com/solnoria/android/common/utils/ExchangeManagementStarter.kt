/*
 * Opens the activity class it is given and passes the broker role, keyed by BrokerRole's qualified
 * class name.
 */
package com.solnoria.android.common.utils

import android.content.Context
import android.content.Intent
import solnoria.com.core_app.data.model.broker.BrokerRole

internal class ExchangeManagementStarter(
    private val context: Context,
    private val brokerRole: BrokerRole
) : (Class<*>) -> Unit {

    /**
     * The role is sent as its enum ordinal, so reordering BrokerRole's constants changes which
     * role the receiver decodes.
     */
    override fun invoke(it: Class<*>) {
        context.startActivity(
            Intent(context, it)
                .putExtra(BrokerRole::class.qualifiedName, brokerRole.ordinal)
        )
    }
}
