/*
 * Carries a user id and name between Gson-parsed JSON and Android components. Gson uses the
 * no-argument constructor, and unparcelling uses the Parcel constructor.
 */
package solnoria.com.core_app.data.model.group

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class User() :Parcelable{
     @SerializedName("user_id")
    var userId : Int? = null
     @SerializedName("user_name")
    var userName : String? = null
    /**
     * Starts from the empty object, then reads fields in the order writeToParcel wrote them. A
     * reordered read would put the values in the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        userId = parcel.readValue(Int::class.java.classLoader) as? Int
        userName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(userId)
        parcel.writeString(userName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

}
