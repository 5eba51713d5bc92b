/*
 * Collects branch settings (shop, bank account and warehouse location) as nullable properties set
 * one by one, and inherits a JSON toString from BaseRequest.
 */
package solnoria.com.core_app.api.request

import com.google.gson.annotations.SerializedName

class ConfigBranchRequest : BaseRequest() {
    @SerializedName("branch_id")
    var branchId: Long? = null

    @SerializedName("shop_id")
    var shopId: Long? = null

    @SerializedName("account_name_bank")
    var accountNameBank: String? = null

    /**
     * Held as a Long, so Gson writes it as a JSON number, not a string.
     */
    @SerializedName("account_num_bank")
    var accountNumBank: Long? = null

    @SerializedName("name_bank")
    var nameBank: String? = null

    @SerializedName("address_bank")
    var addressBank: String? = null

    @SerializedName("shop_rule")
    var shopRules: String? = null

    @SerializedName("address_kho_shop")
    var addressKhoShop: String? = null

    /**
     * Province and district are integer ids, unlike the free-text address above.
     */
    @SerializedName("province_kho_shop")
    var provinceKhoShop: Int? = null

    @SerializedName("district_kho_shop")
    var districtKhoShop: Int? = null
}
