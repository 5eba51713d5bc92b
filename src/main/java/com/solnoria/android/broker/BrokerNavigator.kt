/*
 * Opens the broker screens: each function builds an explicit Intent for one activity, adds its
 * extras and starts it at once from the given context. Enum arguments travel as their ordinal Int,
 * keyed by the enum class's qualified name, so receivers must rebuild them by ordinal and the enum
 * constant order must stay fixed. Nullable arguments are added only when non-null, so the target
 * screen sees the extra as absent rather than null. The object keeps no state, so calls need no
 * order.
 */
package com.solnoria.android.broker

import android.content.Context
import android.content.Intent

import solnoria.com.core_app.BrokerConstant
import solnoria.com.core_app.data.model.broker.BrokerRole

import com.solnoria.android.broker.broker_management.BrokerManagementActivity
import com.solnoria.android.broker.creation.CreateBrokerActivity
import com.solnoria.android.broker.exchanges_management.ExchangeManagementActivity
import com.solnoria.android.broker.invitation.InviteBrokerActivity
import com.solnoria.android.broker.orders_management.BrokerOrderActivity
import com.solnoria.android.broker.resource_operator.ListOmniChannelSellerActivity
import com.solnoria.android.broker.resource_operator.WebViewOperatorActivity

object BrokerNavigator {

    fun openExchangesManagement(context: Context, brokerRole: BrokerRole) {
        val intent = Intent(context, ExchangeManagementActivity::class.java).apply {
            // The third BrokerRole constant, for example, is sent as 2; moving constants in
            // BrokerRole changes what the screen receives.
            putExtra(BrokerRole::class.qualifiedName, brokerRole.ordinal)
        }
        context.startActivity(intent)
    }

    fun openCreateBroker(context: Context, typeCreate: BrokerConstant.RoleCreated, roleBroker: Int? = null) {
        val intent = Intent(context, CreateBrokerActivity::class.java).apply {
            putExtra(BrokerConstant.RoleCreated::class.qualifiedName, typeCreate.ordinal)
            // The plain "role-broker" key is also used by openInviteBroker, so both screens read
            // the same raw Int.
            roleBroker?.let { putExtra("role-broker", it) }
        }
        context.startActivity(intent)
    }

    fun openBrokerManagement(context: Context) {
        context.startActivity(Intent(context, BrokerManagementActivity::class.java))
    }

    fun openInviteBroker(context: Context, roleBroker: Int? = null) {
        val intent = Intent(context, InviteBrokerActivity::class.java).apply {
            roleBroker?.let { putExtra("role-broker", it) }
        }
        context.startActivity(intent)
    }

    fun openBrokerOrder(context: Context) {
        context.startActivity(Intent(context, BrokerOrderActivity::class.java))
    }

    fun openListChildOperator(
        context: Context,
        typeChildData: BrokerConstant.DataChildOperator,
        userId: Long? = null,
        typeRole: BrokerConstant.ROLE? = null,
        appOwner: String? = null
    ) {
        val intent = Intent(context, ListOmniChannelSellerActivity::class.java).apply {
            putExtra(BrokerConstant.DataChildOperator::class.qualifiedName, typeChildData.ordinal)
            // Stored as a Long extra, so a reader must fetch it as a Long to get the value back.
            userId?.let { putExtra("user_id", it) }
            typeRole?.let { putExtra(BrokerConstant.ROLE::class.qualifiedName, it.ordinal) }
            appOwner?.let { putExtra("bundle_app_owner", it) }
        }
        context.startActivity(intent)
    }

    fun openWebViewOperator(context: Context, url: String, title: String, userId: Long? = null) {
        val intent = Intent(context, WebViewOperatorActivity::class.java).apply {
            putExtra("url", url)
            putExtra("title", title)
            // Same "user_id" key and Long type as in openListChildOperator.
            userId?.let { putExtra("user_id", it) }
        }
        context.startActivity(intent)
    }

}
