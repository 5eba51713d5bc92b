/*
 * Describes one admin log entry that Gson parses and that travels between Android components as a
 * Parcelable. Every field is nullable, and the parcel constructor reads the fields back in the
 * same order writeToParcel writes them, including the two nested users.
 */
package solnoria.com.core_app.data.model.group

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class AdminLog() : Parcelable {

    companion object CREATOR : Parcelable.Creator<AdminLog> {
        override fun createFromParcel(parcel: Parcel): AdminLog {
            return AdminLog(parcel)
        }

        override fun newArray(size: Int): Array<AdminLog?> {
            return arrayOfNulls(size)
        }
    }

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("group_id")
    var groupId: Int? = null

    @SerializedName("active_user")
    var activeUser: User? = null

    @SerializedName("passive_user")
    var passiveUser: User? = null

    @SerializedName("type")
    var type: Int? = null

    @SerializedName("created_at")
    var created: Long? = null

    @SerializedName("message")
    var message: String? = null

    constructor(parcel: Parcel) : this() {
        // writeValue tags each value with its type, so a null id written out reads back as null
        // and the safe cast keeps it null.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        groupId = parcel.readValue(Int::class.java.classLoader) as? Int
        // The users are nested Parcelables, so User must implement Parcelable for these calls to
        // compile.
        activeUser = parcel.readParcelable(User::class.java.classLoader)
        passiveUser = parcel.readParcelable(User::class.java.classLoader)
        type = parcel.readValue(Int::class.java.classLoader) as? Int
        // created makes the same tagged round trip, which keeps a null time distinct from zero.
        created = parcel.readValue(Long::class.java.classLoader) as? Long
        message = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(groupId)
        parcel.writeParcelable(activeUser, flags)
        parcel.writeParcelable(passiveUser, flags)
        parcel.writeValue(type)
        parcel.writeValue(created)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }
}
