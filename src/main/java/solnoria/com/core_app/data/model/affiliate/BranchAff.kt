/*
 * Holds one member of an affiliate branch, parsed from JSON by Gson (avatar comes from the
 * "sAvatar" key) and passed between Android components as a Parcelable. The Parcel constructor
 * reads the six fields in exactly the order and types that writeToParcel writes them, so the two
 * must always be changed together.
 */
package solnoria.com.core_app.data.model.affiliate

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

data class
BranchAff (var user_id: Long,
           var name: String?,
           var parent_id: Long,
           var affiliate_level: Int,
           var type_affiliate: Int,
           @SerializedName("sAvatar")
           var avatar: String): Parcelable{

    // The name field may come back as null. The avatar string goes through value() so that the
    // non-null String parameter gets a String.
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString().value()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(user_id)
        parcel.writeString(name)
        parcel.writeLong(parent_id)
        parcel.writeInt(affiliate_level)
        parcel.writeInt(type_affiliate)
        parcel.writeString(avatar)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BranchAff> {
        override fun createFromParcel(parcel: Parcel): BranchAff {
            return BranchAff(parcel)
        }

        override fun newArray(size: Int): Array<BranchAff?> {
            return arrayOfNulls(size)
        }
    }

}
