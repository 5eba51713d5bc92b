/*
 * Function object that starts the given activity class and passes the broker role's ordinal as an
 * extra keyed by BrokerRole's qualified name.
 */
package com.solnoria.android.common.utils

import android.content.Context
import android.content.Intent

import solnoria.com.core_app.data.model.broker.BrokerRole

internal class OmniChannelSellerManagementLambda(
    private val context: Context,
    private val brokerRole: BrokerRole
) :
    (Class<*>) -> Unit {

    override fun invoke(it: Class<*>) {
        // The receiver must map the ordinal back to BrokerRole, so reordering that enum changes
        // meaning.
        context.startActivity(Intent(context, it).putExtra(BrokerRole::class.qualifiedName, brokerRole.ordinal))
    }

}
