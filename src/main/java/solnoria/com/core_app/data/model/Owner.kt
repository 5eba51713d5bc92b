/*
 * Models a person or shop owner as Gson reads it and as it is passed between Android components
 * through a Parcel. Parsed fields hold follow and friend state. The three nullable show flags
 * derive their value from that state on first read and keep it, while the show functions overwrite
 * the flags to switch which state is on. Equality and hash use only id and shopId, so copies and
 * parceled instances match their source. The parcel constructor must read values in exactly the
 * order writeToParcel writes them.
 */
package solnoria.com.core_app.data.model

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

/**
 * Gson fills shopId from whichever of shopId, sho_id or shop_id is present and writes it back as
 * shopId; following is read from count_follower.
 */
data class Owner(@SerializedName("user_id")
                 var id: Int,
                 var avatar: String?,
                 @SerializedName(value = "shopId", alternate = ["sho_id", "shop_id"])
                 var shopId: Int,
                 var name: String,
                 @SerializedName("count_follower")
                 var following: Int,
                 var request: Boolean? = null,
                 @SerializedName("my_request")
                 var myRequest: Boolean? = null,
                 @SerializedName("is_following")
                 var isFollow: Int = 0,
                 @SerializedName("is_friend")
                 var isFriend: Boolean? = null,
                 @SerializedName("is_created_domain")
                 var isCreatedDomain: Int? = null,
                 @SerializedName("domain_name")
                 var domainName: String? = null,
                 @SerializedName("af_key")
                 var afKey: String? = null,
                 @SerializedName("sho_logo")
                 var shoLogo: String? = null
) : Parcelable {

    /**
     * Null means not yet derived: the getter computes true only for a shop whose isFollow is 2,
     * then stores it, so later changes to isFollow go unseen. The setter stores value() of its
     * argument, a non-null Boolean, so after any assignment the getter stops deriving.
     */
    var showPriorityFollow: Boolean? = null
        get() {
            if (field == null) {
                field = shopId.isNotNullAndZero() && isFollow == 2
            }
            return field
        }
        set(value) {
            field = value.value()
        }

    /**
     * Derived only for a person (shopId 0) with no request either way and no friendship; e.g.
     * shopId 0 with request, myRequest and isFriend all false gives true, while isFriend true
     * gives false.
     */
    var showAddFriend: Boolean? = null
        get() {
            if (field == null) {
                field = shopId == 0 && myRequest.value().not() && request.value().not() && isFriend.value().not()
            }
            return field
        }
        set(value) {
            field = value.value()
        }

    /**
     * Same caching as showPriorityFollow, but true for a shop whose isFollow is 0.
     */
    var showNoFollow: Boolean? = null
        get() {
            if (field == null) {
                field = shopId.isNotNullAndZero() && isFollow == 0
            }
            return field
        }
        set(value) {
            field = value.value()
        }

    /**
     * Plain flags with no derivation; they start false, change only through the show functions or
     * direct assignment, and are not parceled.
     */
    var showFollowed: Boolean = false
    var showCancelFriend: Boolean = false

    val isShop: Boolean
        get() = shopId > 0

    /**
     * Compares this id with the use_id of the application's current user; with no user, the right
     * side comes from value(-1) on a null use_id.
     */
    val isYourSelf: Boolean
        get() {
            val user = BaseApplication.instance.user
            return id.value() == user?.use_id.value(-1)
        }


    /**
     * Reads thirteen values in the order writeToParcel writes them; booleans come back as int ==
     * 1, so a null request, myRequest or isFriend arrives non-null, and the show flags start
     * unset.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString().value(),
            parcel.readInt(),
            parcel.readString().value(),
            parcel.readInt(),
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readInt(),
            parcel.readInt() == 1,
            parcel.readInt(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readString().value()
    ) {
    }

    /**
     * The copy leaves domainName, afKey and shoLogo at their defaults and leaves the show flags
     * unset, so they are computed again on first read.
     */
    // The sender of a chat media item: a person, so no shop and no follower count.
    constructor(id: Int, avatar: String?, user_full_name: String) : this(id, avatar, 0, user_full_name, 0)

    /**
     * Copies ten parsed fields; the result equals its source because equals compares only id and
     * shopId.
     */
    constructor(owner: Owner) : this(
            owner.id,
            owner.avatar,
            owner.shopId,
            owner.name,
            owner.following,
            owner.request,
            owner.myRequest,
            owner.isFollow,
            owner.isFriend,
            owner.isCreatedDomain
    )

    /**
     * Sets exactly one of the three follow flags true; because the setters store non-null values,
     * derivation from isFollow stops for this instance.
     */
    fun showNoFollow() {
        showNoFollow = true
        showFollowed = false
        showPriorityFollow = false
    }

    fun showFollowed() {
        showNoFollow = false
        showFollowed = true
        showPriorityFollow = false
    }

    fun showPriorityFollow() {
        showNoFollow = false
        showFollowed = false
        showPriorityFollow = true
    }

    /**
     * Keeps the two friend flags opposite; showAddFriend no longer derives once set.
     */
    fun showAddFriend() {
        showAddFriend = true
        showCancelFriend = false
    }

    fun showCancelFriend() {
        showAddFriend = false
        showCancelFriend = true
    }

    /**
     * Any non-zero isFollow counts, so the value 2 that drives showPriorityFollow also counts as
     * followed.
     */
    val isFollowed: Boolean
        get() = isFollow != 0

    /**
     * Booleans go as 1 or 0 and nullable values through value(), keeping the thirteen slots the
     * parcel constructor expects; show flags are not written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(avatar)
        parcel.writeInt(shopId)
        parcel.writeString(name)
        parcel.writeInt(following)
        parcel.writeInt(if (request.value()) 1 else 0)
        parcel.writeInt(if (myRequest.value()) 1 else 0)
        parcel.writeInt(isFollow)
        parcel.writeInt(if (isFriend.value()) 1 else 0)
        parcel.writeInt(isCreatedDomain.value())
        parcel.writeString(domainName.value())
        parcel.writeString(afKey.value())
        parcel.writeString(shoLogo.value())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only id and shopId decide equality, so differing names or follow states do not matter, while
     * the same id with a different shopId is a different owner.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Owner) {
            if (other.id == id && other.shopId == shopId)
                return true
        }
        return false
    }

    /**
     * Consistent with equals; e.g. id 5 and shopId 2 give 5 * 31 + 2 = 157.
     */
    override fun hashCode(): Int {
        return id * 31 + shopId
    }

    override fun toString(): String {
        return "Owner - shopId: $shopId id: $id"
    }

    /**
     * Prefers the shop logo when shoLogo passes isNotNullAndEmpty, otherwise falls back to avatar.
     */
    fun getPathPhoto(): String? {
        return (if (shoLogo.isNotNullAndEmpty()) shoLogo else avatar).value()
    }

    /**
     * Named CREATOR so Android's Parcelable lookup finds the creator for Owner when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<Owner> {
        override fun createFromParcel(parcel: Parcel): Owner {
            return Owner(parcel)
        }

        override fun newArray(size: Int): Array<Owner?> {
            return arrayOfNulls(size)
        }
    }
}
