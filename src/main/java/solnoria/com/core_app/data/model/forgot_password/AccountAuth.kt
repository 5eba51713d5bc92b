/*
 * Carries an account's id, name, contact, code, avatar, cover and two flags between Android
 * components as a Parcelable. The parcel constructor must read the fields in exactly the order
 * writeToParcel writes them, with each boolean stored as a single byte.
 */
package solnoria.com.core_app.data.model.forgot_password

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.value

class AccountAuth() : Parcelable {
    var userId: String = ""
    var userName: String = ""
    var type: String = ""
    var phoneOrEmail: String = ""
    var code: String = ""
    var isForgot: Boolean = false
    var isVerifyPhone: Boolean = false
    var avatar: String = ""
    var cover: String = ""

    constructor(parcel: Parcel) : this() {
        // Each readString() result passes through value() so it can be assigned to the non-null
        // String fields.
        userId = parcel.readString().value()
        userName = parcel.readString().value()
        type = parcel.readString().value()
        phoneOrEmail = parcel.readString().value()
        code = parcel.readString().value()
        // A byte of 0 reads back as false and any other byte as true, matching the 1 or 0 written
        // in writeToParcel.
        isForgot = parcel.readByte() != 0.toByte()
        isVerifyPhone = parcel.readByte() != 0.toByte()
        avatar = parcel.readString().value()
        cover = parcel.readString().value()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(userName)
        parcel.writeString(type)
        parcel.writeString(phoneOrEmail)
        parcel.writeString(code)
        parcel.writeByte(if (isForgot) 1 else 0)
        parcel.writeByte(if (isVerifyPhone) 1 else 0)
        parcel.writeString(avatar)
        parcel.writeString(cover)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR is the companion the Parcelable framework looks up to rebuild single instances and
     * arrays.
     */
    companion object CREATOR : Parcelable.Creator<AccountAuth> {
        override fun createFromParcel(parcel: Parcel): AccountAuth {
            return AccountAuth(parcel)
        }

        override fun newArray(size: Int): Array<AccountAuth?> {
            return arrayOfNulls(size)
        }
    }
}
