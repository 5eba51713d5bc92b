package solnoria.com.core_app

object BrokerConstant {
    const val BUNDLE_ROLE_BROKER = "role-broker"

    /**
     * Value 2 is unused, so APPROVAL's ordinal differs from its value. Send value, not ordinal.
     */
    enum class StatusManagementOperator(val value: Int) {
        INVITED(0),
        ALL(1),
        APPROVAL(3)
    }

    enum class ROLE(val value: String) {
        OMNICHANNEL_SELLER("broker"), // Người bán đa kênh
        EXCHANGE("exchange"), // Sàn giao dịch
        RESOURCE_OPERATOR("operator"), //  Nhà điều hành
        SHOP("shop") // seller
    }

    /**
     * Holds the same strings as ROLE. Keep both in step.
     */
    enum class RoleCreated(val value: String) {
        ROLE_OMNICHANNEL_SELLER("broker"), // Người bán đa kênh
        ROLE_EXCHANGE("exchange"), // Sàn giao dịch
        ROLE_RESOURCE_OPERATOR("operator"), //  Nhà điều hành
        ROLE_SHOP("shop") // seller
    }

    enum class BrokerRole(val value: Int) {
        EXCHANGE_INVITE_OPERATOR(1),
        OPERATOR_INVITE_OMNICHANNEL(2)
    }

    /**
     * Has no explicit values, so reordering entries changes their ordinals.
     */
    enum class DataChildOperator {
        OMNI_SELLER,
        EXCHANGE_SENDING,
        OMNI_SELLER_COMMISSION
    }
}
