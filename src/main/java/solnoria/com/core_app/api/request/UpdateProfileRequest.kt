/*
 * Mutable Gson body for a profile update, with every field starting as null so a caller sets only
 * what it changes; under Gson's default settings, null fields are left out of the JSON.
 */
package solnoria.com.core_app.api.request

import com.google.gson.annotations.SerializedName

class UpdateProfileRequest {

    var fullname: String? = null

    var username: String? = null

    var slug: String? = null

    var email: String? = null

    var old_password: String? = null

    var new_password: String? = null

    var password: String? = null

    var id_card: String? = null

    @SerializedName("day_founding")
    var dayFounding: String? = null

    /**
     * The JSON key says path while the property says image, and only the key reaches the server.
     */
    @SerializedName("path_registering_trademark")
    var imageRegisteringTrademark: String? = null

    @SerializedName("cdn_registering_trademark")
    var cdnRegisteringTrademark: String? = null

    @SerializedName("tax_code_business")
    var taxCodeBusiness: String? = null

    @SerializedName("path_register_business")
    var imageRegisterBusiness: String? = null

    @SerializedName("cdn_register_business")
    var cdnRegisterBusiness: String? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("popup_juridical")
    var popupJuridical: Int? = null

    @SerializedName("name_enterprise")
    var nameEnterprise: String? = null

    @SerializedName("tax_code_enterprise")
    var taxCodeEnterprise: String? = null

    /**
     * These fields have no annotation, so their JSON keys are the property names exactly, snake
     * case included.
     */
    var permission_mobile: Int? = null
    var permission_email: Int? = null
}
