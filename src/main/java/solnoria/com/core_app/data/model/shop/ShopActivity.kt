/*
 * Holds one shop activity entry as Gson maps it from JSON, and lets it pass between Android
 * components as a Parcelable. A parcel carries no field names, so writeToParcel and the Parcel
 * constructor must handle the fields in the same order. CREATOR connects that constructor to the
 * framework.
 */
package solnoria.com.core_app.data.model.shop

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

class ShopActivity(
    @SerializedName("id")
    var activityId: Int? = null,
    @SerializedName("active_title")
    var activityTitle: String? = null,
    @SerializedName("active_date")
    var activityDate: String? = null,
    @SerializedName("active_year")
    var activityYear: Int? = null,
    @SerializedName("active_desc")
    var activityDescription: String? = null,
    @SerializedName("active_avatar")
    var activityImage: String? = null,
    @SerializedName("active_video")
    var activityVideo: String? = null,
    @SerializedName("active_urlvideo")
    var activityUrl: String? = null,
    @Transient
    var isBelongToMyShop: Boolean? = false
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes, so adding or moving a field in only one of
     * them shifts every later read.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readInt(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(activityId.value(0))
        parcel.writeString(activityTitle)
        parcel.writeString(activityDate)
        parcel.writeInt(activityYear.value(0))
        parcel.writeString(activityDescription)
        parcel.writeString(activityImage)
        parcel.writeString(activityVideo)
        parcel.writeString(activityUrl)
        // Gson skips this @Transient flag in JSON, but it still travels in the parcel; writeValue
        // keeps a null, which the constructor reads back with a safe cast.
        parcel.writeValue(isBelongToMyShop)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopActivity> {
        override fun createFromParcel(parcel: Parcel): ShopActivity {
            return ShopActivity(parcel)
        }

        override fun newArray(size: Int): Array<ShopActivity?> {
            return arrayOfNulls(size)
        }
    }
}
