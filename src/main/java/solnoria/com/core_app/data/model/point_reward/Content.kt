/*
 * Holds one image's id, name and path, mapped from JSON by Gson and passed between Android
 * components as a Parcelable.
 */
package solnoria.com.core_app.data.model.point_reward

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Content(
        @SerializedName("image_id") var imageId: Int? = 0,

        @SerializedName("image_name") var imageName: String? = "",

        @SerializedName("image_path") var imagePath: String? = ""
) : Parcelable{
    /**
     * A null imageId written with writeValue reads back as null, so the cast keeps it null instead
     * of restoring the default 0.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * Must write fields in the order the Parcel constructor reads them, or every value shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(imageId)
        parcel.writeString(imageName)
        parcel.writeString(imagePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Content> {
        override fun createFromParcel(parcel: Parcel): Content {
            return Content(parcel)
        }

        override fun newArray(size: Int): Array<Content?> {
            return arrayOfNulls(size)
        }
    }
}
