/*
 * Lists affiliate-distributor classes by fully qualified name, so core code can reach them without
 * a compile-time dependency. Each singleton in this sealed hierarchy overrides only
 * pathActivityClass, joining one package constant to an optional subpackage and a class name. The
 * inherited lazy entryActivityClass turns that string into a Class through Class.forName on first
 * access.
 */
package solnoria.com.core_app.navigation

/**
 * Each object is a singleton, so a successful lookup happens at most once per process. A failed
 * lookup is retried on the next access, because lazy does not cache a thrown exception.
 */
sealed class AffiliateDynamicFeature : DynamicFeature() {

    //region main
    object DistributorActivity : AffiliateDynamicFeature() {
        /**
         * Resolves to "com.solnoria.android.affiliate.distributor.DistributorActivity". Subpackages
         * such as list_aff or paymentaff must match the target's real package.
         */
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_AFFILIATE}.DistributorActivity"
    }

    /**
     * Example: this yields
     * "com.solnoria.android.affiliate.distributor.list_aff.ListBranchAffActivity". The string is
     * rebuilt on every read, but only entryActivityClass loads the class.
     */
    object ListBranchAffActivity : AffiliateDynamicFeature() {
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_AFFILIATE}.list_aff.ListBranchAffActivity"
    }

    object ServiceSolnoriaActivity : AffiliateDynamicFeature() {
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_AFFILIATE}.ServiceSolnoriaActivity"
    }

    object ListInvitedAffActivity : AffiliateDynamicFeature() {
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_AFFILIATE}.ListInvitedAffActivity"
    }

    object HelpPartnerActivity : AffiliateDynamicFeature() {
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_AFFILIATE}.HelpPartnerActivity"
    }

    object CheckoutSolnoriaServiceActivity : AffiliateDynamicFeature() {
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_AFFILIATE}.paymentaff.CheckoutSolnoriaServiceActivity"
    }

    object InviteAffActivity : AffiliateDynamicFeature() {
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_AFFILIATE}.InviteAffActivity"
    }

    object SearchInviteUserAffActivity : AffiliateDynamicFeature() {
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_AFFILIATE}.SearchInviteUserAffActivity"
    }

    object DetailOrderAffActivity : AffiliateDynamicFeature() {
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_AFFILIATE}.DetailOrderAffActivity"
    }

    object ConfigComissionByProductActivity : AffiliateDynamicFeature() {
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_AFFILIATE}.ConfigComissionByProductActivity"
    }

    object CtvInfoActivity : AffiliateDynamicFeature() {
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_AFFILIATE}.CtvInfoActivity"
    }

    object DetailServiceActivity : AffiliateDynamicFeature() {
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_AFFILIATE}.DetailServiceActivity"
    }
    //endregion

    //region fragment
    object ListInvitedAffFragment : AffiliateDynamicFeature() {
        /**
         * The base hands this string straight to Class.forName, so any loadable class works here,
         * a fragment included, despite the property name.
         */
        override val pathActivityClass: String
            get() = "${PACKAGE_NAME_AFFILIATE}.invitation.ListInvitedAffFragment"
    }
    //endregion

    companion object {
        /**
         * Private and const, so it is inlined into each getter here; changing it moves every path
         * in this file at once.
         */
        private const val PACKAGE_NAME_AFFILIATE = "$PACKAGE_BASE.affiliate.distributor"
    }
}
