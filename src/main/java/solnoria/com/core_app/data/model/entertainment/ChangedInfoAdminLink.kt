/*
 * What an admin changed on a link, parcelled as a single JSON string: writeToParcel encodes the
 * whole object with Gson, and createFromParcel decodes it back.
 */
package solnoria.com.core_app.data.model.entertainment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * What an admin changed on a link: its new image and video.
 */
class ChangedInfoAdminLink(
    var image: String? = null,
    var video: String? = null
) : Parcelable {

    /**
     * A field added to the class goes into the JSON without any change to this method.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChangedInfoAdminLink> {
        override fun createFromParcel(parcel: Parcel): ChangedInfoAdminLink = Gson().fromJson(parcel.readString(), ChangedInfoAdminLink::class.java)

        override fun newArray(size: Int): Array<ChangedInfoAdminLink?> = arrayOfNulls(size)
    }
}
