/*
 * Models a group as read from JSON by Gson through the SerializedName keys and passed between
 * Android components as a Parcelable. writeToParcel and readFromParcel must handle the fields in
 * the same order, and GroupDetail relies on readFromParcel to restore the inherited part before
 * reading its own fields. requestStatus holds one of the four companion codes; the is-methods test
 * it, and triggerCurrentStatus moves it to the next code for join actions.
 */
package solnoria.com.core_app.data.model.group

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

open class Group(): Parcelable {

    @SerializedName("category_id")
    var categoryId: Int? = null
    @SerializedName("created_at")
    var created: String? = null
    @SerializedName("description")
    var description: String? = null
    @SerializedName("id")
    var id: Int? = null
    @SerializedName("image_path")
    var fullPath: String? = null
    @SerializedName("image_name")
    var imageName: String? = null
    @SerializedName("member_count")
    var memberCount: Long? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("post_count")
    var postCount: Long? = null
    @SerializedName("privacy")
    var privacy: Int? = null
    @SerializedName("owner_avatar")
    var ownerAvatar: String? = null
    @SerializedName("user_request_status")
    var requestStatus: Int? = null
    /**
     * Transient keeps Gson from reading or writing this field, and it is not parcelled either, so
     * a copy rebuilt from a Parcel starts with false.
     */
    @Transient
    var hide: Boolean = false

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * Public so GroupDetail can call it, and the order must mirror writeToParcel exactly. Nullable
     * numbers use readValue, so a null written by writeValue comes back as null.
     */
    fun readFromParcel(parcel: Parcel) {
        categoryId = parcel.readValue(Int::class.java.classLoader) as? Int
        created = parcel.readString()
        description = parcel.readString()
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        fullPath = parcel.readString()
        imageName = parcel.readString()
        memberCount = parcel.readValue(Long::class.java.classLoader) as? Long
        name = parcel.readString()
        postCount = parcel.readValue(Long::class.java.classLoader) as? Long
        privacy = parcel.readValue(Int::class.java.classLoader) as? Int
        ownerAvatar = parcel.readString()
        requestStatus = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(categoryId)
        parcel.writeString(created)
        parcel.writeString(description)
        parcel.writeValue(id)
        parcel.writeString(fullPath)
        parcel.writeString(imageName)
        parcel.writeValue(memberCount)
        parcel.writeString(name)
        parcel.writeValue(postCount)
        parcel.writeValue(privacy)
        parcel.writeString(ownerAvatar)
        parcel.writeValue(requestStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun isRequested(): Boolean {
        return requestStatus == REQUESTED
    }

    fun isInvited(): Boolean {
        return requestStatus == INVITED
    }

    /**
     * A null requestStatus counts as not a member.
     */
    fun isMember(): Boolean {
        return requestStatus == JOINED
    }

    /**
     * Maps the given status, not the stored one, to the next code: 0 becomes 1, 1 becomes 0 and 2
     * becomes 3. JOINED or any other code leaves requestStatus unchanged.
     */
    fun triggerCurrentStatus(status: Int) {
        when (status) {
            NOT_REQUESTED -> requestStatus = REQUESTED
            REQUESTED -> requestStatus = NOT_REQUESTED
            INVITED -> requestStatus = JOINED
        }
    }

    companion object CREATOR : Parcelable.Creator<Group> {
        override fun createFromParcel(parcel: Parcel): Group {
            return Group(parcel)
        }

        override fun newArray(size: Int): Array<Group?> {
            return arrayOfNulls(size)
        }

        const val NOT_REQUESTED = 0
        const val REQUESTED = 1
        const val INVITED = 2
        const val JOINED = 3
    }
}
