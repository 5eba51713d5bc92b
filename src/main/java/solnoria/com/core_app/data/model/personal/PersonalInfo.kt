/*
 * Holds a user's profile record, mapped from JSON keys by Gson through the SerializedName
 * annotations and passed between Android components as a Parcelable. The secondary constructor
 * rebuilds an instance from a Parcel, and writeToParcel flattens one into it. Both walk the same
 * 21 properties in the same order, so adding, removing or reordering a property means changing
 * both together.
 */
package solnoria.com.core_app.data.model.personal

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeader

import com.google.gson.annotations.SerializedName

data class PersonalInfo(
    @SerializedName("use_id") var userId: Int,
    @SerializedName("use_sex") var useSex: Int? = null,
    @SerializedName("use_fullname") var userFullName: String?,
    @SerializedName("use_birthday") var userBirthday: String?,
    @SerializedName("use_religion") var userReligion: String?,
    @SerializedName("use_address") var userAddress: String?,
    @SerializedName("use_cover") var useCover: String?,
    @SerializedName("website") var website: String?,
    @SerializedName("use_email") var useEmail: String?,
    @SerializedName("use_mobile") var useMobile: String?,
    @SerializedName("use_phone") var usePhone: String?,
    @SerializedName("use_home_town") var use_home_town: String?,
    @SerializedName("use_province") var use_province: String?,
    @SerializedName("use_district")  var use_district: String?,
    @SerializedName("connect_links") var connectLinks: List<String>?,
    @SerializedName("use_status") var useStatus: Int,
    @SerializedName("is_show_on_homepage") var isShowOnHomePage: Int,
    @SerializedName("isDisplayStoreTab") var isDisplayStoreTab: Int?,
    @SerializedName("af_key") var afKey: String? = null,
    @SerializedName("user_avatar") var dataAvatar: MediaHeader? = null,
    @SerializedName("user_banner") var dataBanner: MediaHeader? = null
) : Parcelable{
    /**
     * Reads positionally, mirroring writeToParcel. The nullable Ints come back through readValue
     * with a safe cast, so a null written by writeValue stays null instead of becoming 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readParcelable(MediaHeader::class.java.classLoader),
        parcel.readParcelable(MediaHeader::class.java.classLoader)) {
    }

    /**
     * Non-null Ints go through writeInt, while useSex and isDisplayStoreTab use writeValue, which
     * also records nullness.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeValue(useSex)
        parcel.writeString(userFullName)
        parcel.writeString(userBirthday)
        parcel.writeString(userReligion)
        parcel.writeString(userAddress)
        parcel.writeString(useCover)
        parcel.writeString(website)
        parcel.writeString(useEmail)
        parcel.writeString(useMobile)
        parcel.writeString(usePhone)
        parcel.writeString(use_home_town)
        parcel.writeString(use_province)
        parcel.writeString(use_district)
        parcel.writeStringList(connectLinks)
        parcel.writeInt(useStatus)
        parcel.writeInt(isShowOnHomePage)
        parcel.writeValue(isDisplayStoreTab)
        parcel.writeString(afKey)
        parcel.writeParcelable(dataAvatar, flags)
        parcel.writeParcelable(dataBanner, flags)
    }

    /**
     * No property holds a file descriptor, so no content flags are set.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The name CREATOR lets Android find this as the class's static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<PersonalInfo> {
        override fun createFromParcel(parcel: Parcel): PersonalInfo {
            return PersonalInfo(parcel)
        }

        /**
         * Gives the framework a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<PersonalInfo?> {
            return arrayOfNulls(size)
        }
    }
}
