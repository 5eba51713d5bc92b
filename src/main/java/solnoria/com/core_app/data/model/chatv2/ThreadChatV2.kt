/*
 * Models a chat thread that Gson fills from JSON using the SerializedName keys and that Android
 * passes between components as a Parcelable. The parcel constructor reads the first 21 properties,
 * id through totalMember, in the same order that writeToParcel writes them. The later properties
 * are not parceled, so on the receiving side they keep their constructor defaults. Tags can be
 * packed into listTagJson and unpacked again, and the two mapping methods turn the thread into
 * FriendsData or ForwardItem.
 */
package solnoria.com.core_app.data.model.chatv2

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.chatv2.forward.ForwardItem
import solnoria.com.core_app.data.model.chatv2.tag.TagChat
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

/**
 * Flag-like Int properties such as isshopRequester and isgroup count as true in the mapping
 * methods only when they equal 1. Null or any other value counts as false.
 */
data class ThreadChatV2(
    var id: String = "",
    @SerializedName("user_id")
    var userID: Long? = null,
    var avatar: String? = null,
    var background: String? = null,
    @SerializedName("last_sender")
    var lastSender: Long? = null,
    @SerializedName("name_thread")
    var nameThread:String? = null,
    @SerializedName("requester_id")
    var requesterID: Long? = null,
    @SerializedName("time")
    var time: String? = null,
    var text: String? = null,
    var type: Int? = null,
    @SerializedName("type_data")
    var typeData: String? = null,
    @SerializedName("is_shop_requester")
    var isshopRequester: Int? = null,
    @SerializedName("is_group")
    var isgroup: Int? = null,
    @SerializedName("status_call")
    var statusCall: Int? = null,
    @SerializedName("count_message")
    var countMessage: Int? = null,
    var status: Int? = null,
    @SerializedName("accept_request")
    var acceptRequest:String? = null,
    @SerializedName("secrec")
    var secret: Int = 0,
    @SerializedName("thread_id_secrec")
    var threadIdSecret: String? = null,

    var admin: Int? = null,
    @SerializedName("total_member")
    var totalMember:Int? = null,
    @SerializedName("last_sender_name")
    var lastSenderName: String? = null,
    @SerializedName("timestamp_offline")
    var timeUser: Long? = null,
    @SerializedName("secret_avatar")
    var secretAvatar: String? = null,
    @SerializedName("secret_fullname")
    var secretName: String? = null,
    @SerializedName("last_message_id")
    var lastMessageId:String? = null,

    @SerializedName("is_shop_last_sender")
    var isshopLastSender: Int? = null,
    @SerializedName("last_message_timestamp")
    var lastMessageTimestamp: Long = 0,
    @SerializedName("is_shop")
    var isshop:Int = 0,
    @SerializedName("text_desc")
    var textDesc:String? = null,
    //tag
    @SerializedName("tags")
    var tags: List<TagChat>? = null,
    var listTagJson: String? = null,
) : Parcelable {
    // Arguments are positional and must keep writeToParcel's order exactly, or values shift into
    // the wrong properties. Nullable numbers use readValue so that null survives the round trip.
    // Parameters after totalMember are not passed and take their defaults.
    constructor(parcel: Parcel) : this(
        parcel.readString().value(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
    ) {

    }

    // Only requesterID, nameThread and avatar come from the thread. The other constructor
    // arguments are fixed constants.
    fun toFriendData(): FriendsData {
        return FriendsData(
            requesterID.value().toInt(),
            nameThread,
            0,
            "",
            avatar,
            false,
            false,
            false
        ).apply {
            // Set after construction from isshopRequester, so a null or non-1 value leaves shop
            // false.
            shop = (isshopRequester.value() == 1)
        }
    }

    fun toForwardItem(dataType: Int): ForwardItem {
        return ForwardItem().also {
            it.isShop = isshopRequester == 1
            it.isGroup = isgroup == 1
            // A group uses the thread id. A shop appends "s" to requesterID, so 42 gives "42s",
            // and anyone else gets "42". With a null requesterID the string template produces
            // "null" or "nulls".
            it.threadId = if (it.isGroup) id
            else if (it.isShop) "${requesterID}s" else requesterID.toString()
            it.avatar = avatar
            it.name = nameThread
            it.userId = requesterID
            it.time = time
            // dataType comes from the caller rather than from this thread.
            it.dataType = dataType
        }
    }

    // The write order here is the contract the parcel constructor reads back. Adding a field means
    // changing both places at the same position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeValue(userID)
        parcel.writeString(avatar)
        parcel.writeString(background)
        parcel.writeValue(lastSender)
        parcel.writeString(nameThread)
        parcel.writeValue(requesterID)
        parcel.writeString(time)
        parcel.writeString(text)
        parcel.writeValue(type)
        parcel.writeString(typeData)
        parcel.writeValue(isshopRequester)
        parcel.writeValue(isgroup)
        parcel.writeValue(statusCall)
        parcel.writeValue(countMessage)
        parcel.writeValue(status)
        parcel.writeString(acceptRequest)
        // secret is non-null, so a plain Int is written, matching readInt on the reading side.
        parcel.writeInt(secret)
        parcel.writeString(threadIdSecret)
        parcel.writeValue(admin)
        parcel.writeValue(totalMember)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Android looks up this CREATOR to rebuild instances and arrays from a Parcel.
    companion object CREATOR : Parcelable.Creator<ThreadChatV2> {
        override fun createFromParcel(parcel: Parcel): ThreadChatV2 {
            return ThreadChatV2(parcel)
        }

        override fun newArray(size: Int): Array<ThreadChatV2?> {
            return arrayOfNulls(size)
        }
    }

    // convert list tag ==> json
    fun convertListObjectToJson() {
        val gson: Gson = Gson()
        // A null or empty tags list skips the write, so any earlier listTagJson stays as it was.
        if (tags.isNotNullAndEmpty()) {
            listTagJson = gson.toJson(tags)
        }
    }

    // convert json ==> list tag
    fun convertJsonToListObject() {
        if (listTagJson.isNotNullAndEmpty()) {
            val token: TypeToken<List<TagChat>> = object : TypeToken<List<TagChat>>() {}
            val type: Type = token.getType()
            // Malformed JSON is caught and leaves tags null instead of throwing.
            tags = try {
                Gson().fromJson(listTagJson!!, type)
            } catch (e: Exception) {
                null
            }
            // Cleared after either outcome, so a second call does nothing until listTagJson is set
            // again.
            listTagJson = null
        }
    }

}
