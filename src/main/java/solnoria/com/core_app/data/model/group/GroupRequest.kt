/*
 * Carries paging, filter and search parameters for a group listing so they can be passed inside an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel walk the seven properties in the same
 * order and must change together. A moved or added field in only one of them shifts every later
 * read onto the wrong bytes.
 */
package solnoria.com.core_app.data.model.group

import android.os.Parcel
import android.os.Parcelable

/**
 * page defaults to 1 when omitted, while every other property defaults to null.
 */
class GroupRequest(

    var page: Int? = 1,
    var count: Int? = null,
    var type: String? = null,
    var cateId: Int? = null,
    var search: String? = null,
    var privacy: Int? = null,
    var user_id: Int? = null

): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, page = 3 writes 1 then 3, but page = null writes only 0, so the reader must
        // not consume a second int.
        if (page == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(page!!)
        }
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count!!)
        }
        // Strings carry no presence flag because writeString records null itself and readString
        // gives it back.
        parcel.writeString(type)
        if (cateId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cateId!!)
        }
        parcel.writeString(search)
        if (privacy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(privacy!!)
        }
        if (user_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(user_id!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupRequest> {
        override fun createFromParcel(parcel: Parcel): GroupRequest {
            // each nullable Int is preceded by a presence flag (0 = null)
            return GroupRequest(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * The array starts with every slot null.
         */
        override fun newArray(size: Int): Array<GroupRequest?> {
            return arrayOfNulls(size)
        }
    }
}
