/*
 * Holds one shop team member as read from JSON through Gson field names and carries it between
 * Android components as a Parcelable. Gson fills the profile fields, while the ownership flag is
 * set in code. The parcel constructor rebuilds an instance by reading values in the exact order
 * writeToParcel wrote them.
 */
package solnoria.com.core_app.data.model.shop

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ShopMember(
    @SerializedName("id")
    var memberId: Int? = null,

    @SerializedName("team_avatar")
    var avatar: String? = null,

    @SerializedName("team_name")
    var memberName: String? = null,

    @SerializedName("team_role")
    var memberTitle: String? = null,

    @SerializedName("team_desc")
    var memberEducation: String? = null,

    @SerializedName("team_facebook")
    var memberFB: String? = null,

    @SerializedName("team_twitter")
    var memberTwitter: String? = null,

    @SerializedName("team_linkedin")
    var memberLinkeIn: String? = null,

    @SerializedName("team_instagram")
    var memberInstagram: String? = null,

    @SerializedName("team_solnoria")
    var memberSolnoria: String? = null,

    @Transient
    var isBelongToMyShop: Boolean? = false
) : Parcelable {
    /**
     * Reads must mirror writeToParcel one for one: adding, removing or reordering a field in only
     * one place shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this(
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
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    ) {
    }

    /**
     * writeValue is used for the nullable Int and Boolean so a null survives the round trip. The
     * ownership flag is parceled even though Gson skips it as a transient field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(memberId)
        parcel.writeString(avatar)
        parcel.writeString(memberName)
        parcel.writeString(memberTitle)
        parcel.writeString(memberEducation)
        parcel.writeString(memberFB)
        parcel.writeString(memberTwitter)
        parcel.writeString(memberLinkeIn)
        parcel.writeString(memberInstagram)
        parcel.writeString(memberSolnoria)
        parcel.writeValue(isBelongToMyShop)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopMember> {
        override fun createFromParcel(parcel: Parcel): ShopMember {
            return ShopMember(parcel)
        }

        override fun newArray(size: Int): Array<ShopMember?> {
            return arrayOfNulls(size)
        }
    }

}
