/*
 * Carries a user's id, status and homepage flag as Gson-mapped Ints that can also travel through
 * an Android Parcel in one fixed order.
 */
package solnoria.com.core_app.data.model.shop

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InfoUser(

    @SerializedName("id")
    var id: Int,

    @SerializedName("status")
    var status: Int,

    @SerializedName("is_show_on_homepage")
    var isShowHomePage: Int

) : Parcelable {
    /**
     * Reads the Ints in the order writeToParcel writes them; reordering either side swaps fields
     * silently.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeInt(status)
        writeInt(isShowHomePage)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InfoUser> = object : Parcelable.Creator<InfoUser> {
            override fun createFromParcel(source: Parcel): InfoUser = InfoUser(source)
            override fun newArray(size: Int): Array<InfoUser?> = arrayOfNulls(size)
        }
    }
}
