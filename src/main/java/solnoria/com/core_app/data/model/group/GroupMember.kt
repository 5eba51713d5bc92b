/*
 * Represents one member entry with its user, role and shop ids from JSON, parcelled field by
 * field. The secondary constructor starts from the all-null primary constructor and then reads the
 * fields in the exact order writeToParcel writes them.
 */
package solnoria.com.core_app.data.model.group

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class GroupMember(@SerializedName("user_id")
              var userId: Int? = null,
              @SerializedName("created_at")
              var created: String? = null,
              @SerializedName("user_name")
              var userName: String? = null,
              @SerializedName("avatar")
              var avatar: String? = null,
              @SerializedName("role_id")
              var role: Int? = null,
              @SerializedName("shop_id")
              var shopId: Int? = null,
              @Transient
              var type: Int? = null) : Parcelable {


    constructor(parcel: Parcel) : this() {
        // Nullable ints go through readValue, so a null userId, role or shopId written by
        // writeValue is restored as null rather than 0.
        userId = parcel.readValue(Int::class.java.classLoader) as? Int
        created = parcel.readString()
        userName = parcel.readString()
        avatar = parcel.readString()
        role = parcel.readValue(Int::class.java.classLoader) as? Int
        shopId = parcel.readValue(Int::class.java.classLoader) as? Int
        type = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * type is Transient, so Gson leaves it null, yet it is written here and read back, so a value
     * set in code survives a Parcel copy.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(userId)
        parcel.writeString(created)
        parcel.writeString(userName)
        parcel.writeString(avatar)
        parcel.writeValue(role)
        parcel.writeValue(shopId)
        parcel.writeValue(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupMember> {
        override fun createFromParcel(parcel: Parcel): GroupMember {
            return GroupMember(parcel)
        }

        override fun newArray(size: Int): Array<GroupMember?> {
            return arrayOfNulls(size)
        }
    }
}
