/*
 * Holds a user profile and optional business details as read from JSON, with each property bound
 * to its JSON key through Gson's SerializedName. Two helper methods report whether the
 * business-registration and trademark image values are present, delegating that check to the
 * isNotNullAndEmpty extension.
 */
package solnoria.com.core_app.data.model.update_info

import solnoria.com.core_app.utils.isNotNullAndEmpty
import com.google.gson.annotations.SerializedName

/**
 * Because is_set_password has no default, Kotlin generates no no-arg constructor, so Gson builds
 * instances without running the constructor; keys missing from the JSON then leave properties null
 * instead of taking these defaults. Some Kotlin names differ from their keys: permissionGender
 * reads permission_sex and permissionBirthdayPlace reads permission_home_town.
 */
data class UserInfo(
    @SerializedName("use_district") var useDistrict: Int? = 0,
    @SerializedName("website") var website: String? = "",
    @SerializedName("use_religion") var useReligion: String? = "",
    @SerializedName("use_email") var useEmail: String? = "",
    @SerializedName("use_mobile") var useMobile: String? = "",
    @SerializedName("use_province") var useProvince: Int? = 0,
    @SerializedName("use_phone") var usePhone: String? = "",
    @SerializedName("use_address") var useAddress: String? = "",
    @SerializedName("use_home_town") var useHomeTown: String? = "",
    @SerializedName("use_id") var useId: Int? = 0,
    @SerializedName("use_birthday") var useBirthday: String? = "",
    @SerializedName("use_sex") var useSex: Int? = 0,
    @SerializedName("use_fullname") var useFullname: String? = "",
    @SerializedName("use_username") var useUsername: String? = "",
    @SerializedName("permission_birthday") var permissionBirthday: Int? = 0,
    @SerializedName("permission_mobile") var permissionMobile: Int? = 0,
    @SerializedName("use_slug") var useSlug: String? = null,
    @SerializedName("id_card") var idCard: String? = "",
    @SerializedName("permission_address") var permissionAddress: Int? = 0,
    @SerializedName("permission_email") var permissionEmail: Int? = 0,
    @SerializedName("permission_religion") var permissionReligion: Int? = 0,
    @SerializedName("permission_website") var permissionWebsite: Int? = 0,
    @SerializedName("permission_sex") var permissionGender: Int? = 0,
    @SerializedName("permission_home_town") var permissionBirthdayPlace: Int? = 0,
    @SerializedName("set_first_username") var set_first_username: Int? = 0,
    @SerializedName("is_set_password") var is_set_password: Int?,

    //Thông tin doanh nghiệp
    @SerializedName("popup_juridical") var popupJuridical: Int? = null,
    @SerializedName("tax_code_enterprise") var taxCodeEnterprise: String? = null,
    @SerializedName("tax_code_business") var taxCodeBusiness: String? = null,
    @SerializedName("name_enterprise") var nameEnterprise: String? = null,
    @SerializedName("image_register_business") var imageRegisterBusiness: String? = null,
    @SerializedName("image_registering_trademark") var imageRegisteringTrademark: String? = null,
    @SerializedName("day_founding") var dayFounding: String? = null,
    @SerializedName("address") var address: String? = null
) {
    // Returns the result of isNotNullAndEmpty on imageRegisterBusiness, so a null value goes
    // through the extension rather than raising here.
    fun hasImageBusiness(): Boolean {
        return imageRegisterBusiness.isNotNullAndEmpty()
    }

    // Applies the same isNotNullAndEmpty check as hasImageBusiness, but to
    // imageRegisteringTrademark.
    fun hasImageTradeMark(): Boolean {
        return imageRegisteringTrademark.isNotNullAndEmpty()
    }

}
