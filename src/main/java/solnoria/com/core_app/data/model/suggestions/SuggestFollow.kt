/*
 * Models one suggested shop, filled by Gson from the sho_* JSON keys and passed between components
 * as a Parcel through writeToParcel, the Parcel constructor and CREATOR. Via DataMapSuggestions it
 * shares id and isSuggestionsFriend with SuggestFriend, so a mixed list can tell the two apart.
 */
package solnoria.com.core_app.data.model.suggestions

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

data class SuggestFollow(
    @SerializedName("sho_banner")
    var shopBanner: String? = "",

    @SerializedName("sho_banner_full")
    var shopBannerFull: String? = "",

    @SerializedName("sho_logo")
    var shopLogo: String? = "",

    @SerializedName("sho_name")
    var shopName: String? = "",

    @SerializedName("domain")
    var domain: String? = "",

    @SerializedName("sho_introduction")
    var shopIntroduction: String? = "",

    @SerializedName("sho_logo_full")
    var shopLogoFull: String? = "",

    @SerializedName("sho_link")
    var shopLink: String? = "",

    @SerializedName("sho_id")
    var shopId: Int? = 0,

    @SerializedName("sho_user")
    var shopUser: Int? = 0,

    @SerializedName("sho_dir_banner")
    var shopDirBanner: String? = "",

    @SerializedName("sho_dir_logo")
    var shopDirLogo: String? = ""
) : DataMapSuggestions {

    /**
     * A body property, so it is not parceled and is not part of equals, hashCode or copy; an
     * object rebuilt from a Parcel starts at 0.
     */
    var statusFollow = 0

    /**
     * False here and true in SuggestFriend, which marks this object as a shop suggestion.
     */
    override val isSuggestionsFriend: Boolean
        get() = false

    /**
     * Reads fields in the exact order writeToParcel writes them, so changing one side alone shifts
     * every later value. The Int fields use readValue so that a null written by writeValue comes
     * back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shopBanner)
        parcel.writeString(shopBannerFull)
        parcel.writeString(shopLogo)
        parcel.writeString(shopName)
        parcel.writeString(domain)
        parcel.writeString(shopIntroduction)
        parcel.writeString(shopLogoFull)
        parcel.writeString(shopLink)
        parcel.writeValue(shopId)
        parcel.writeValue(shopUser)
        parcel.writeString(shopDirBanner)
        parcel.writeString(shopDirLogo)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Exposes shopId through value(), so both suggestion kinds share one id property.
     */
    override val id: Int get() = shopId.value()

    companion object CREATOR : Parcelable.Creator<SuggestFollow> {
        override fun createFromParcel(parcel: Parcel): SuggestFollow {
            return SuggestFollow(parcel)
        }

        override fun newArray(size: Int): Array<SuggestFollow?> {
            return arrayOfNulls(size)
        }
    }

}
