/*
 * Holds a person's relationship profile, which Gson fills from the JSON keys in the annotations,
 * and makes it Parcelable so it can pass between Android components.
 */
package solnoria.com.core_app.data.model.personal

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PersonalRelationship(
    @SerializedName("marital_status")
    var marriage : Int?,
    @SerializedName("avatar")
    var avatar : String?,
    @SerializedName("hobby")
    var hobby : Int?,
    @SerializedName("want_to_marry")
    var wantToMarry : String?,
    @SerializedName("has_children")
    var haveChild : Int?
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them. The Int fields use readValue so a
     * null survives the trip, and the safe cast turns any non-Int into null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    /**
     * Keep this order in step with the Parcel constructor, or values will be read into the wrong
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(marriage)
        parcel.writeString(avatar)
        parcel.writeValue(hobby)
        parcel.writeString(wantToMarry)
        parcel.writeValue(haveChild)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PersonalRelationship> {
        override fun createFromParcel(parcel: Parcel): PersonalRelationship {
            return PersonalRelationship(parcel)
        }

        override fun newArray(size: Int): Array<PersonalRelationship?> {
            return arrayOfNulls(size)
        }
    }

}
