/*
 * Holds profile fields for a basic-info update. The annotated fields go out under bracketed keys
 * in the user[...] form, and gender, province and district are ints rather than text. The slug, id
 * card and permission fields carry no @SerializedName, so under Gson's default naming they keep
 * their Kotlin names.
 */
package solnoria.com.core_app.api.request

import com.google.gson.annotations.SerializedName

class UpdateBasicInfoRequest: BaseRequest() {

    @SerializedName("user[use_fullname]")
    var fullName : String? = null

    @SerializedName("user[use_sex]")
    var gender : Int? = null

    @SerializedName("user[use_birthday]")
    var birthday : String? = null

    @SerializedName("user[use_home_town]")
    var homeTown : String? = null

    @SerializedName("user[use_province]")
    var province : Int? = null

    @SerializedName("user[use_district]")
    var district : Int? = null

    @SerializedName("user[use_address]")
    var address : String? = null

    @SerializedName("user[use_email]")
    var email : String? = null

    @SerializedName("user[use_religion]")
    var religion : String? = null

    @SerializedName("user[website]")
    var website : String? = null

    var useSlug : String? = null

    var idCard : String? = null

    /**
     * One permission int per profile field, each left null until it is set.
     */
    var permissionWebsite : Int? = null

    var permissionMobile : Int? = null

    var permissionEmail : Int? = null

    var permissionAddress : Int? = null

    var permissionBirthday : Int? = null

    var permissionBirthdayPlace : Int? = null

    var permissionReligion : Int? = null

    var permissionGender : Int? = null

    var permissionIdCard : Int? = null
}
