/*
 * Holds the shop details attached to a comment. Gson maps them from the sho_* JSON keys, and the
 * class is Parcelable. The Parcel constructor and writeToParcel share one fixed layout: logo,
 * name, id, user, then dir logo.
 */
package solnoria.com.core_app.data.model.comment

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

data class ShopComment(
    @SerializedName("sho_logo")
    var shoLogo: String = "",
    @SerializedName("sho_name")
    var shoName: String = "",
    @SerializedName("sho_id")
    var shoId: Int = 0,
    @SerializedName("sho_user")
    var shoUser: Int = 0,
    @SerializedName("sho_dir_logo")
    var shoDirLogo: String = ""
) : Parcelable {
    /**
     * The two ints are read directly, while each string passes through value() first.
     */
    constructor(source: Parcel) : this(
        source.readString().value(),
        source.readString().value(),
        source.readInt(),
        source.readInt(),
        source.readString().value()
    )

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is the wire format, so moving one line without also changing the Parcel
     * constructor would shift every field after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shoLogo)
        dest.writeString(shoName)
        dest.writeInt(shoId)
        dest.writeInt(shoUser)
        dest.writeString(shoDirLogo)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where Parcelable readers look
         * it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ShopComment> = object : Parcelable.Creator<ShopComment> {
            override fun createFromParcel(source: Parcel): ShopComment {
                return ShopComment(source)
            }

            override fun newArray(size: Int): Array<ShopComment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
