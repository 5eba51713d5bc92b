/*
 * Lists broker-module classes by fully qualified name so core code can load them only by
 * reflection, never by import. Each sealed singleton overrides just pathActivityClass.
 * DynamicFeature's lazy entryActivityClass resolves that name with Class.forName on first access,
 * and the helpers in DynamicFeatureKt report a missing class as false or null. Subpackage segments
 * such as exchanges_management or new_order_detail follow the broker package.
 */
package solnoria.com.core_app.navigation

sealed class BrokerDynamicFeature : DynamicFeature() {

    object ExchangeManagementActivity : BrokerDynamicFeature() {
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_BROKER}.exchanges_management.ExchangeManagementActivity"
    }

    object OmniChannelSellerManagementActivity : BrokerDynamicFeature() {
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_BROKER}.omnichannel_seller.OmniChannelSellerManagementActivity"
    }

    /**
     * Resolves to "com.solnoria.android.broker.income_management.BrokerIncomeActivity".
     */
    object BrokerIncomeActivity : BrokerDynamicFeature() {
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_BROKER}.income_management.BrokerIncomeActivity"
    }

    object BrokerRevenueActivity : BrokerDynamicFeature() {
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_BROKER}.revenue_management.BrokerRevenueActivity"
    }

    object InviteBrokerFragment : BrokerDynamicFeature() {
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_BROKER}.invitation.InviteBrokerFragment"
    }

    /**
     * Not a screen: because the base loads any class by name, a repository or navigator class can
     * be named here and reached through the reflective helpers.
     */
    object BrokerRepository : BrokerDynamicFeature() {
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_BROKER}.BrokerRepository"
    }

    object BrokerShopActivity : BrokerDynamicFeature() {
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_BROKER}.shop_management.BrokerShopActivity"
    }

    object BrokerNavigator : BrokerDynamicFeature() {
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_BROKER}.BrokerNavigator"
    }

    object NewOrderDetailForExchangeActivity : BrokerDynamicFeature() {
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_BROKER}.new_order_detail.NewOrderDetailForExchangeActivity"
    }

    object NewOrderDetailForBrokerActivity : BrokerDynamicFeature() {
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_BROKER}.new_order_detail.NewOrderDetailForBrokerActivity"
    }

    companion object {
        /**
         * Every path here starts with "com.solnoria.android.broker". For example,
         * InviteBrokerFragment resolves to
         * "com.solnoria.android.broker.invitation.InviteBrokerFragment".
         */
        private const val PACKAGE_NAME_BROKER = "$PACKAGE_BASE.broker"
    }
}
