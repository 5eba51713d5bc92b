/*
 * Holds one chat message as Gson reads it from snake_case keys, plus helpers that classify it
 * (media, group, role, reaction toggle) and derive new objects from it. The typed lists are
 * mirrored in plain JSON string fields. convertListObjectToJson fills those strings from the
 * lists. convertJsonToListObject parses them back and then clears them, so the two are called as a
 * pair around any code that only carries the strings. Several checks compare against the current
 * user id read from BaseApplication at call time. The companion builds a reply Quote by mapping
 * multi and reply types to a base type and copying only the media fields that base type uses.
 */
package solnoria.com.core_app.data.model.chatv2

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.model.chatv2.forward.MessageDescription
import solnoria.com.core_app.data.model.chatv2.socket.response.EventReactEmoji
import solnoria.com.core_app.data.model.chatv2.socket.response.SingleUserEmoji
import solnoria.com.core_app.data.model.chatv2.tag.TagChat
import solnoria.com.core_app.data.model.chatv2.type.CallType
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.data.model.chatv2.type.StatusMessageType
import solnoria.com.core_app.utils.check
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.Calendar
import java.util.UUID

data class ChatMessage(
    var id: String = "",
    @SerializedName("type_data") var typeData: String? = ChatType.TEXT.value,
    var time: Long = Calendar.getInstance().timeInMillis,

    @SerializedName("thread_id") var threadId : String? = null,

    @SerializedName("info_links") var links: LinkChat? = null,

    @SerializedName("list_product") var listProduct: List<ChatProduct>? = null,

    @SerializedName("is_shop") var isshop: Int = 0,

    @SerializedName("is_shop_requester") var isshopRequester: Int = 0,

    @SerializedName("is_group") var isgroup: Int = 0,

    @SerializedName(value = "info_location") var location: ChatLocation? = null,

    @SerializedName("list_emoji") var emoji: MutableList<ReactEmoji>? = null,

    @SerializedName("list_image") var listImage: List<ChatImage>? = null,

    @SerializedName("list_video") var listVideo: List<ChatVideo>? = null,

    @SerializedName("list_file") var listFile: List<ChatFile>? = null,

    @SerializedName("status_call") var statusCall: Int? = null,

    @SerializedName("text") var text: String? = null,

    @SerializedName("user_fullname") var fullName: String? = "",

    var avatar: String? = null,

    @SerializedName("owner_id") var ownerID: Long? = null,

    @SerializedName("user_id_receive") var receiverId: Long? = null,

    @SerializedName("recording") var recording: ChatAudio? = null,

    @SerializedName("infoThread") var infoThread: ThreadChatV2? = null,

    @SerializedName("message_status") var statusMessage: Int = StatusMessageType.GONE.value,

    var uid: String? = null,

    var quote: Quote? = null, //Reply

    @SerializedName("message_description") var messageDescription: MessageDescription? = null,//Thông tin forward share

    @SerializedName("name_alias") var nameAlias: String? = null,

    @SerializedName("info_live_location") var liveLocation: ChatLiveLocation? = null,

    @SerializedName("text_desc") var textDescription: String? = null,

    @SerializedName("countdown_delete") var timeSecret: Long = 0,

    @SerializedName("is_stranger") var isStranger: Int = 0,

    @SerializedName("secrec") var secret: Int = 0,

    @SerializedName("executor_name") var executorName: String? = null,

    @SerializedName("info_link") var link: List<LinkChat>? = null,

    @SerializedName("describe_content") var describeContent: String? = null,


    var listProductJson: String? = null, // dùng json khi convert

    var listEmojiJson: String? = null,

    var listTagJson: String? = null,

    var listImageJson: String? = null,

    var listVideoJson: String? = null,

    var listFileJson: String? = null,

    @SerializedName("tags") var tags : List<TagChat>? = null,

    @SerializedName("type_message_notify") var typeMessageNotify : Int? = null,

    @SerializedName("sticky_id") var stickyId : String? = null,

    @SerializedName("sticky_text") var stickyText : String? = null,

    @Transient var heightSticky : Int = 0
) {

    // Returns ADD_EMOJI when emoji is null or empty. Returns RECALL_EMOJI when the current user is
    // already in the group of the given emoji type; a null listUser counts as no users.
    fun getTypeReact(reactEmoji: SingleUserEmoji): Int {
        val userID = BaseApplication.getInstance().getUserID()
        if (isNotNullAndEmpty(emoji)) {
            emoji?.forEach {
                for (i in it.listUser.orEmpty()) { //User chỉ có 1 emoji ( người thự hiện 1 tác động trên emoji đó )
                    // Example: emoji holds a group with typeEmoji 2 whose listUser contains the
                    // current user. Reacting with type 2 returns RECALL_EMOJI here. Reacting with
                    // type 3 finds no match, the scan runs to the end and the method returns
                    // ADD_EMOJI.
                    if (i.userId == userID.toLong() && it.typeEmoji == reactEmoji.typeEmoji) return EventReactEmoji.RECALL_EMOJI
                }
            }
        }
        return EventReactEmoji.ADD_EMOJI
    }

    fun getTypeChat(): Int {
        // Reads a two-dimensional table, indexed first by the owner-side flag and then by the
        // requester-side flag. For example, isshop 1 and isshopRequester 0 read matrixCall[1][0].
        // Both values must be valid indices, or the array access throws.
        return CallType.matrixCall[isshop.value()][isshopRequester]
    }

    fun getFileName(): String {
        // The id and the first file name are joined with no separator. first() throws
        // NoSuchElementException when listFile is non-null but empty.
        return id.value() + listFile?.first()?.nameFile.value()
    }

    // A new random UUID is created on every read, so two reads of this property give different
    // strings; it is not a stable id for the message.
    val generateUUID: String
        get() = UUID.randomUUID().toString()

    /**
     * Whether the message applies to the given chat role: as the owner with isshop,
     * or as the other side with isshopRequester.
     */
    fun isCheckApplyMessageWithRole(fromRole :Int = BaseApplication.getInstance().getRoleChatFrom()): Boolean {
        // Worked case: fromRole 1, the current user owns the message and isshop is 0. The first
        // branch fails, and the second also fails because ownerID equals the user id, so the
        // result is false.
        return if (ownerID == BaseApplication.getInstance().getUserID().toLong() && isshop == fromRole) {
            true//TH1
        } else ownerID != BaseApplication.getInstance().getUserID().toLong() && isshopRequester == fromRole
    }

    fun isMedia(): Boolean {
        // Only the plain FILE, IMAGE, MULTI_IMAGE and VIDEO types count. Reply variants such as
        // REPLY_IMAGE, and voice recordings, return false.
        return typeData == ChatType.FILE.value
                || typeData == ChatType.IMAGE.value
                || typeData == ChatType.MULTI_IMAGE.value
                || typeData == ChatType.VIDEO.value
    }

    fun isGroupChat(): Boolean {
        return isgroup == 1
    }

    fun getTextDescriptionForThread(): String? {
        return check(this.textDescription , this.text.value())
    }

    fun createChatTextMessage(): ChatMessage? {
        return if (messageDescription == null) {
            null
        } else {
            // Returns null when there is no messageDescription. Otherwise, data class copy() is
            // shallow, so fields not reset here (listProduct, tags, quote, messageDescription)
            // still point at the same objects as the source message. Clearing the id keeps the
            // copy from carrying the source message's id.
            copy().apply {
                id = ""
                // this@ChatMessage names the source message explicitly, because inside apply the
                // plain receiver is the copy.
                typeData = this@ChatMessage.messageDescription?.typeData
                text = this@ChatMessage.messageDescription?.text
                uid = this@ChatMessage.messageDescription?.uid
                listImage = null
                link = null
                listFile = null
                listVideo = null
                emoji = null
                location = null
            }
        }
    }

    // A list that is null or empty leaves its matching Json field unchanged, so whatever string
    // was there before stays.
    fun convertListObjectToJson() {
        val gson = Gson()
        if (isNotNullAndEmpty(listProduct)) {
            listProductJson = gson.toJson(listProduct)
        }

        if (isNotNullAndEmpty(emoji)) {
            listEmojiJson = gson.toJson(emoji)
        }

        if (isNotNullAndEmpty(tags)) {
            listTagJson = gson.toJson(tags)
        }

        if (isNotNullAndEmpty(listImage)) {
            listImageJson = gson.toJson(listImage)
        }

        if (isNotNullAndEmpty(listVideo)) {
            listVideoJson = gson.toJson(listVideo)
        }

        if (isNotNullAndEmpty(listFile)) {
            listFileJson = gson.toJson(listFile)
        }
    }

    fun convertJsonToListObject() {
        val gson = Gson()

        if (isNotNullAndEmpty(listProductJson)) {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds ChatProduct objects rather than generic maps.
            val listType: Type = object : TypeToken<List<ChatProduct?>?>() {}.type
            // Malformed JSON yields a null list instead of an exception. The string is cleared
            // afterwards either way, so calling this again does not parse the same text twice.
            listProduct = try {
                gson.fromJson(listProductJson, listType)
            } catch (e: Exception) {
                null
            }
            listProductJson = null
        }

        if (isNotNullAndEmpty(listEmojiJson)) {
            val listType: Type = object : TypeToken<List<ReactEmoji?>?>() {}.type
            // For a List type Gson builds an ArrayList, which is what lets the result be stored in
            // the mutable emoji field.
            emoji = try {
                gson.fromJson(listEmojiJson, listType)
            } catch (e: Exception) {
                null
            }
            listEmojiJson = null
        }

        if (isNotNullAndEmpty(listTagJson)) {
            val listType: Type = object : TypeToken<List<TagChat?>?>() {}.type
            tags = try {
                gson.fromJson(listTagJson, listType)
            } catch (e: Exception) {
                null
            }
            listTagJson = null
        }


        if (isNotNullAndEmpty(listImageJson)) {
            val listType: Type = object : TypeToken<List<ChatImage?>?>() {}.type
            listImage = try {
                gson.fromJson(listImageJson, listType)
            } catch (e: Exception) {
                null
            }
            listImageJson = null
        }

        if (isNotNullAndEmpty(listVideoJson)) {
            val listType: Type = object : TypeToken<List<ChatVideo?>?>() {}.type
            listVideo = try {
                gson.fromJson(listVideoJson, listType)
            } catch (e: Exception) {
                null
            }
            listVideoJson = null
        }

        if (isNotNullAndEmpty(listFileJson)) {
            val listType: Type = object : TypeToken<List<ChatFile?>?>() {}.type
            listFile = try {
                gson.fromJson(listFileJson, listType)
            } catch (e: Exception) {
                null
            }
            listFileJson = null
        }
    }


    companion object {

        /**
         * indexMedia picks which image or product of a multi-item message is quoted. The stored
         * type is "reply_" plus a base type. For example, MULTI_IMAGE becomes "reply_" + IMAGE,
         * REPLY_TEXT becomes "reply_" + TEXT, and an unlisted type such as SHARE_LOCATION keeps
         * its own value behind the prefix.
         */
        fun convertToQuoteMessage(quote: ChatMessage, indexMedia: Int = 0): Quote {
            return Quote(
                ownerID = quote.ownerID,
                fullName = quote.fullName,
                parentId = quote.id,
                typeData = "reply_${
                    when (quote.typeData.value()) {
                        ChatType.MULTI_IMAGE.value -> ChatType.IMAGE.value

                        ChatType.MULTIPLE_PRODUCT.value -> ChatType.PRODUCT.value

                        ChatType.REPLY_TEXT.value -> ChatType.TEXT.value

                        ChatType.REPLY_LINK.value -> ChatType.LINK.value

                        ChatType.REPLY_VIDEO.value -> ChatType.VIDEO.value

                        ChatType.REPLY_FILE.value -> ChatType.FILE.value

                        ChatType.REPLY_IMAGE.value -> ChatType.IMAGE.value

                        ChatType.REPLY_PRODUCT.value -> ChatType.PRODUCT.value

                        else -> quote.typeData.value()
                    }
                }",
                text = when (quote.typeData.value()) {
                    // get(indexMedia) throws IndexOutOfBoundsException when the index is beyond
                    // the product list.
                    ChatType.MULTIPLE_PRODUCT.value,
                    ChatType.PRODUCT.value,
                    ChatType.REPLY_PRODUCT.value -> quote.listProduct?.get(indexMedia)?.name.value()

                    else -> quote.text
                },
                mediaUrl = when (quote.typeData.value()) {

                    // Images and products honour indexMedia, while links and videos always use
                    // their first element.
                    ChatType.MULTI_IMAGE.value,
                    ChatType.IMAGE.value,
                    ChatType.REPLY_IMAGE.value
                    -> quote.listImage?.get(indexMedia)?.urlImage.value()

                    ChatType.MULTIPLE_PRODUCT.value,
                    ChatType.PRODUCT.value,
                    ChatType.REPLY_PRODUCT.value -> quote.listProduct?.get(indexMedia)?.imageUrl.value()

                    ChatType.REPLY_LINK.value,
                    ChatType.LINK.value -> quote.link?.firstOrNull()?.image.value()

                    // first() throws when listVideo is non-null but empty, unlike the firstOrNull
                    // used for links.
                    ChatType.REPLY_VIDEO.value,
                    ChatType.VIDEO.value -> quote.listVideo?.first()?.thumbnail.value()

                    else -> null
                },
                mime = when (quote.typeData.value()) {
                    // Only a plain FILE source gets a mime; a REPLY_FILE source leaves it null
                    // even though its quoted type is reply file.
                    ChatType.FILE.value -> quote.listFile?.first()?.mime.value()
                    else -> null
                },
                longitude = null,
                latitude = null,
                tags = quote.tags
            ).apply {
                // urlFile is copied whenever listFile has entries, whatever the message type is.
                if (isNotNullAndEmpty(quote.listFile)) {
                    this.urlFile = quote.listFile?.first()?.urlFile
                }
            }.apply {
                // Removing the prefix added above lets one branch per base type serve both plain
                // and reply sources. For example, REPLY_VIDEO was mapped to "reply_" + VIDEO, so
                // it lands in the VIDEO branch.
                when (typeData?.removePrefix("reply_")) {
                    ChatType.FILE.value -> {
                        quote.listFile?.firstOrNull()?.let {
                            this.nameFile = it.nameFile
                            this.fileSize = it.fileSize
                        }
                    }

                    ChatType.VIDEO.value -> {
                        quote.listVideo?.firstOrNull()?.let {
                            this.thumbnail = it.thumbnail
                            this.urlVideo = it.urlVideo
                        }
                    }

                    ChatType.PRODUCT.value -> {
                        // The productId always comes from the first product, even when indexMedia
                        // chose another product for the text and mediaUrl.
                        this.productId = quote.listProduct?.firstOrNull()?.id?.toLong()
                    }

                    ChatType.LINK.value -> {
                        quote.link?.firstOrNull()?.let {
                            this.title = it.title
                            this.description = it.description
                            this.image = it.image
                            this.link = it.link
                            this.host = it.host
                        }
                    }
                }
            }.apply {
                // This test uses the raw source type, not the mapped one, and only the two
                // location types qualify. All other types keep the null coordinates set in the
                // constructor.
                if (quote.typeData == ChatType.SHARE_LOCATION.value
                    || quote.typeData == ChatType.REPLY_LOCATION.value
                ) {
                    this.longitude = quote.location?.longitude
                    this.latitude = quote.location?.latitude
                }
            }

        }
    }
}
