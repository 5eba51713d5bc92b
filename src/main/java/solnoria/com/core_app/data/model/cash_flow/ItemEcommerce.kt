/*
 * Holds one shop or account entry read from JSON by Gson, with its identifiers, banner and logo
 * paths, link, timestamps, balance, revenue percent, commission and a selection flag. It also
 * carries two lists of Android string resource IDs that no annotation maps to a JSON key.
 */
package solnoria.com.core_app.data.model.cash_flow

import solnoria.com.resources_app.R

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and keys missing
 * from the JSON keep these defaults. optionsOperator holds seven IDs: the same four as
 * optionsBroker, in the same order, then three more.
 */
data class ItemEcommerce(
    @SerializedName("account_balance")
    var accountBalance: Long? = 0,
    @SerializedName("app_id")
    var appId: String? = "",
    @SerializedName("business_name")
    var businessName: String? = "",
    @SerializedName("created_at")
    var createdAt: String? = "",
    @SerializedName("id")
    var id: Int? = 0,
    @SerializedName("sho_banner")
    var shoBanner: String? = "",
    @SerializedName("sho_dir_banner")
    var shoDirBanner: String? = "",
    @SerializedName("sho_dir_logo")
    var shoDirLogo: String? = "",
    @SerializedName("sho_id")
    var shoId: String? = "",
    @SerializedName("sho_link")
    var shoLink: String? = "",
    @SerializedName("sho_logo")
    var shoLogo: String? = "",
    @SerializedName("sho_name")
    var shopName: String = "",
    @SerializedName("updated_at")
    var updatedAt: String? = "",
    @SerializedName("user_id")
    var userId: Int? = 0,
    @SerializedName("revenue_percent")
    var revenuePercent: Double? = 0.0,
    @SerializedName("selected")
    var selectedServer: Boolean = false,
    @SerializedName("commission")
    var commission: Double? = 0.0,
    var optionsBroker: List<Int> = listOf(
        R.string.broker_3,
        R.string.broker_4,
        R.string.broker_5,
        R.string.broker_6
    ),
    var optionsOperator: List<Int> = listOf(
        R.string.broker_3,
        R.string.broker_4,
        R.string.broker_5,
        R.string.broker_6,
        R.string.broker_58,
        R.string.broker_59,
        R.string.broker_60
    )
) {
}
