/*
 * Models one suggested person, filled by Gson from JSON keys that include the hyphenated
 * mutual-friends. It is parceled field by field in the same way as SuggestFollow, and its
 * isSuggestionsFriend returns true.
 */
package solnoria.com.core_app.data.model.suggestions

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

data class SuggestFriend(
    @SerializedName("mutual-friends")
    var mutualFriends: Int? = 0,

    @SerializedName("jobs")
    var jobs: String? = "",

    @SerializedName("use_id")
    var useId: Int? = 0,

    @SerializedName("full_avatar")
    var avatar: String? = "",

    @SerializedName("use_fullname")
    var useFullName: String? = ""
) : DataMapSuggestions {

    /**
     * Kept outside the constructor, so it is neither parceled nor compared by equals; an object
     * rebuilt from a Parcel starts false.
     */
    var isAddedFriend = false

    override val isSuggestionsFriend: Boolean
        get() = true

    /**
     * Field order must match writeToParcel: mutualFriends, jobs, useId, avatar, useFullName. The
     * Int values go through readValue so that nulls are kept.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(mutualFriends)
        parcel.writeString(jobs)
        parcel.writeValue(useId)
        parcel.writeString(avatar)
        parcel.writeString(useFullName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The id comes from useId, not from mutualFriends.
     */
    override val id: Int get() = useId.value()

    companion object CREATOR : Parcelable.Creator<SuggestFriend> {
        override fun createFromParcel(parcel: Parcel): SuggestFriend {
            return SuggestFriend(parcel)
        }

        override fun newArray(size: Int): Array<SuggestFriend?> {
            return arrayOfNulls(size)
        }
    }

}
