/*
 * Hashtag entry for mention suggestions that reports itself as a hashtag and not a shop user, has
 * no avatar, is deleted whole, and shows the same text in every display mode. Only the name is
 * written to and read from a Parcel.
 */
package solnoria.com.core_app.data.model.mentions

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class HashTag(name: String?) : Mentionable {

    @SerializedName("tag")
    var name: String? = name

    constructor(parcel: Parcel) : this(parcel.readString()) {
    }

    override fun getDeleteStyle(): Mentionable.MentionDeleteStyle {
        return Mentionable.MentionDeleteStyle.FULL_DELETE
    }

    override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode): String {
        return suggestiblePrimaryText
    }

    override val suggestibleId: Int
        get() = if(name == null) 0 else name!!.hashCode()


    override val suggestiblePrimaryText: String
        get() = if (suggestibleTextOnList.isNotEmpty()) "#" + suggestibleTextOnList.replace("#", "") else suggestibleTextOnList

    override val suggestibleTextOnList: String
        get() = name ?: ""

    override val isShopUser: Boolean
        get() = false

    override val isHashTag: Boolean
        get() = true

    override val avatar: String get() {
        return ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HashTag> {
        override fun createFromParcel(parcel: Parcel): HashTag {
            return HashTag(parcel)
        }

        override fun newArray(size: Int): Array<HashTag?> {
            return arrayOfNulls(size)
        }
    }

}
