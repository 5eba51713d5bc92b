/*
 * Holds one notification as Gson reads it from JSON, using each field's SerializedName key, and
 * lets it travel between Android components as a Parcelable. Invite handling reads and updates
 * status and isConfirmed, and metaData stays a raw JSON string until getMetaData parses it on a
 * background thread. The Parcel constructor must read values in exactly the order writeToParcel
 * writes them, and CREATOR rebuilds items from that stream.
 */
package solnoria.com.core_app.data.model.notifications

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.affiliate.BranchAff
import solnoria.com.core_app.data.model.chatv2.ThreadChatV2
import solnoria.com.core_app.utils.value

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * Gson can use to create items before filling in the keys present in the JSON.
 */
data class NotificationItem(
    @SerializedName("read") var read: Boolean = false,
    @SerializedName("action_type") var actionType: String? = "",
    @SerializedName("pushed_at") var pushedAt: String? = null,
    @SerializedName("author") var author: Owner? = null,
    @SerializedName("content_author") var contentAuthor: Owner? = null,
    @SerializedName("id") var id: Int? = 0,
    @SerializedName("collection_id") var collectionId: Int? = 0,
    @SerializedName("status") var status: Int? = 0,
    @SerializedName("model_id") var modelId: String? = "0",
    @SerializedName("media_id") var mediaId: String? = "0",
    @SerializedName("not_id") var newsId: String? = "0",
    @SerializedName("title") var title: String? = "",
    @SerializedName("body") var body: String? = "",
    @SerializedName("type") var type: String? = "",
    @SerializedName("link_type") var linkType: String? = "",
    @SerializedName("row_unique") var rowUnique: String? = "",
    @SerializedName("media_type") var mediaType: String? = "",
    @SerializedName("content_is_personal") var isPersonal: Int? = 1,
    @SerializedName("parent_id") var parentId: String? = null,
    @SerializedName("pro_type") var proType: Int? = null,
    @SerializedName("aff_order_type") var affOrderType: Int? = null,
    @SerializedName("system") var branchAff: BranchAff? = null,
    @SerializedName("role") var role: String? = null,
    @SerializedName("new_role_id") var newGroupRole: Int? = null,
    @SerializedName("sho_user") var userId: Int? = 0,
    @SerializedName("link") var link: String? = null,
    @SerializedName("is_checked") var isConfirmed: Boolean = false,
    @SerializedName("meta_data") var metaData: String? = null,
    @SerializedName("info_thread") var infoThread: ThreadChatV2? = null,
    @SerializedName("app_id") var appID: String? = null,
    @SerializedName("is_group") var isGroup: Int = 0,
    @SerializedName("thread_id") var threadId: String? = null,
    @SerializedName("name_thread") var nameThread: String? = null,
    @SerializedName("avatar") var avatar: String? = null,
    @SerializedName("url") var url: String? = null
) : Parcelable {

     // True only when status is exactly 0, so null or any other code hides the invite actions.
     fun isShowInviteActions() = status != null && status == 0

     // Any nonzero value makes isShowInviteActions return false afterwards, for example once the
     // user has answered an invite.
     fun setStatusInviteActions(status: Int) {
        this.status = status
    }

    // The collection and affiliate invite types count regardless of isConfirmed, while the other
    // seven types count only while isConfirmed is false. For example, a group invite with
    // isConfirmed true gives false, but a collection invite with isConfirmed true still gives
    // true.
    fun isConfirmItem() = actionType == TypeNotifications.TYPE_INVITE_COLLECTION.value || actionType == TypeNotifications.TYPE_AFF_INVITE.value
            || (!isConfirmed && actionType == TypeNotifications.APP_INVITE_OPERATOR.value)
            || (!isConfirmed && actionType == TypeNotifications.TYPE_GROUP_INVITE.value)
            || (!isConfirmed && actionType == TypeNotifications.TYPE_GROUP_JOIN.value)
            || (!isConfirmed && actionType == TypeNotifications.TYPE_GROUP_INVITE_ROLE.value)
            || (!isConfirmed && actionType == TypeNotifications.TYPE_INVITE_LIKE_PAGE.value)
            || (!isConfirmed && actionType == TypeNotifications.TYPE_NOTIFICATION_INVITE_ADMIN_PAGE.value)
            || (!isConfirmed && actionType == TypeNotifications.TYPE_NOTIFICATION_BROKER_NEW_INVITE_REQUEST.value)

    // This is inline and reified so that M::class.java is known at the call site. It returns at
    // once, and func runs later on the main thread with the parsed object. Parsing runs on the io
    // scheduler. If Gson throws on bad JSON, or yields null, which RxJava 2 rejects as a map
    // result, the error branch passes null to func instead.
    inline fun <reified M : Any> getMetaData(crossinline func: (M?) -> Unit) {
        Observable.just(metaData.value()).map {
            Gson().fromJson(it, M::class.java)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { t -> func.invoke(t) },
                { err ->
                    func.invoke(null)
                })
    }

    // Serializes every field to JSON, including nested objects, so the text can be long.
    override fun toString(): String {
        return Gson().toJson(this)
    }

    // Reads must follow the exact order of writeToParcel. The arguments fill all 35
    // constructor parameters by position.
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Owner::class.java.classLoader),
        parcel.readParcelable(Owner::class.java.classLoader),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readParcelable(BranchAff::class.java.classLoader),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        (parcel.readValue(Boolean::class.java.classLoader) as? Boolean).value(),
        parcel.readString(),
        parcel.readParcelable(ThreadChatV2::class.java.classLoader),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    // Each write here must line up with the read at the same position in the Parcel constructor.
    // Adding, removing or reordering a field on one side only would shift every later value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as the byte 1 or 0, and the reader treats any nonzero byte as true.
        parcel.writeByte(if (read) 1 else 0)
        parcel.writeString(actionType)
        parcel.writeString(pushedAt)
        parcel.writeParcelable(author, flags)
        parcel.writeParcelable(contentAuthor, flags)
        // writeValue records a type tag, so a null Int is read back as null instead of becoming 0,
        // which writeInt would require.
        parcel.writeValue(id)
        parcel.writeValue(collectionId)
        parcel.writeValue(status)
        parcel.writeString(modelId)
        parcel.writeString(mediaId)
        parcel.writeString(newsId)
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(type)
        parcel.writeString(linkType)
        parcel.writeString(rowUnique)
        parcel.writeString(mediaType)
        parcel.writeValue(isPersonal)
        parcel.writeString(parentId)
        parcel.writeValue(proType)
        parcel.writeValue(affOrderType)
        parcel.writeParcelable(branchAff, flags)
        parcel.writeString(role)
        parcel.writeValue(newGroupRole)
        parcel.writeValue(userId)
        parcel.writeString(link)
        // Written boxed with writeValue, and the constructor reads it back as Boolean? and
        // converts it with value() to fill the non-null parameter.
        parcel.writeValue(isConfirmed)
        parcel.writeString(metaData)
        parcel.writeParcelable(infoThread, flags)
        parcel.writeString(appID)
        // isGroup cannot be null, so a plain writeInt is enough, and the constructor reads it back
        // with readInt.
        parcel.writeInt(isGroup)
        parcel.writeString(threadId)
        parcel.writeString(nameThread)
        parcel.writeString(avatar)
        parcel.writeString(url)
    }

    // Returns 0, so no special-content flags are reported for this object.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
    // to unparcel NotificationItem.
    companion object CREATOR : Parcelable.Creator<NotificationItem> {
        override fun createFromParcel(parcel: Parcel): NotificationItem {
            return NotificationItem(parcel)
        }

        /**
         * Returns an array of empty slots that the Parcel machinery fills when it reads arrays of
         * items.
         */
        override fun newArray(size: Int): Array<NotificationItem?> {
            return arrayOfNulls(size)
        }
    }
}
