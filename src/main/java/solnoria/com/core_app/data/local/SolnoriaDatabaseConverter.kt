/*
 * Converts the list and object fields of stored entities to JSON text and back, so Room can keep
 * each one in a single TEXT column. Each writer has a matching reader for the same type, both
 * using the shared Gson. Room chooses a converter by its parameter and return types, not by its
 * name. The chat converters map null to SQL NULL in both directions. The menu converters instead
 * write null as the text "null" and read that text back as an empty list.
 */
package solnoria.com.core_app.data.local

import androidx.room.TypeConverter
import solnoria.com.core_app.data.model.chatv2.ChatAudio
import solnoria.com.core_app.data.model.chatv2.ChatFile
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatLiveLocation
import solnoria.com.core_app.data.model.chatv2.ChatLocation
import solnoria.com.core_app.data.model.chatv2.ChatProduct
import solnoria.com.core_app.data.model.chatv2.ChatVideo
import solnoria.com.core_app.data.model.chatv2.LinkChat
import solnoria.com.core_app.data.model.chatv2.Quote
import solnoria.com.core_app.data.model.chatv2.ReactEmoji
import solnoria.com.core_app.data.model.chatv2.forward.MessageDescription
import solnoria.com.core_app.data.model.chatv2.tag.TagChat
import solnoria.com.core_app.data.model.menu.SubMenu
import solnoria.com.core_app.data.model.menu.UserMenu
import solnoria.com.core_app.utils.value
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SolnoriaDatabaseConverter {
    /**
     * Single Gson shared by every conversion method of this converter instance.
     */
    val gson: Gson = Gson()

    /**
     * Unlike the chat converters, a null list is not kept as NULL, because Gson writes the text
     * "null", which jsonToListMenu checks for.
     */
    @TypeConverter
    fun listToJsonMenu(value: List<UserMenu>?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun jsonToListMenu(str: String?): List<UserMenu> {
        // Starts empty so that stored "null" reads back as an empty list. For example, writing
        // null and then reading gives listOf() rather than null.
        var list: List<UserMenu> = listOf()
        if (str != "null") {
            // The anonymous TypeToken subclass keeps the UserMenu element type at runtime, so Gson
            // builds UserMenu objects rather than generic maps.
            list = gson.fromJson(str, object : TypeToken<List<UserMenu>?>() {}.type)
        }
        return list
    }

    @TypeConverter
    fun listToJsonSubMenu(value: List<SubMenu>?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun jsonToListSubMenu(str: String?): List<SubMenu> {
        var list: List<SubMenu> = listOf()
        if (str != "null") {
            // Decodes into an array, whose class carries SubMenu at runtime, and then copies it
            // into a List.
            list = gson.fromJson(str.value(), Array<SubMenu>::class.java).toList()
        }
        return list
    }

    @TypeConverter
    fun toLinkChat(linkChat: LinkChat?): String? {
        // A null link becomes SQL NULL rather than the text "null", and fromLinkChat turns NULL
        // back into null without calling Gson.
        return if (linkChat != null) {
            gson.toJson(linkChat)
        } else null
    }

    @TypeConverter
    fun fromLinkChat(json: String?): LinkChat? {
        return if (json != null) {
            gson.fromJson(json, LinkChat::class.java)
        } else null
    }

    @TypeConverter
    fun toListChatProduct(listProduct: List<ChatProduct>?): String? {
        // Passing the list type to toJson makes Gson serialize by the declared ChatProduct element
        // type, matching the type fromListChatProduct reads with.
        var type = object : TypeToken<List<ChatProduct>>() {
        }.type
        return if (listProduct != null) {
            gson.toJson(listProduct, type)
        } else null
    }

    @TypeConverter
    fun fromListChatProduct(json: String?): List<ChatProduct>? {
        var type = object : TypeToken<List<ChatProduct>>() {
        }.type
        return if (json != null) {
            // Kotlin infers List<ChatProduct> from the return type, and the TypeToken makes each
            // element a real ChatProduct.
            gson.fromJson(json, type)
        } else null
    }

    @TypeConverter
    fun toChatLocation(chatLocation: ChatLocation?): String? {
        return if (chatLocation != null) {
            gson.toJson(chatLocation)
        } else null
    }

    @TypeConverter
    fun fromChatLocation(json: String?): ChatLocation? {
        return if (json != null) {
            gson.fromJson(json, ChatLocation::class.java)
        } else null
    }

    @TypeConverter
    fun toListEmoji(listEmoji: List<ReactEmoji>?): String? {
        return if (listEmoji != null) {
            gson.toJson(listEmoji)
        } else null
    }

    @TypeConverter
    fun fromListEmoji(json: String?): List<ReactEmoji>? {
        return if (json != null) {
            // Uses the same array-then-toList decoding as for SubMenu, so stored "[]" gives an
            // empty list. Tags, images, videos and files below repeat this pattern.
            gson.fromJson(json, Array<ReactEmoji>::class.java).toList()
        } else null
    }

    @TypeConverter
    fun toListChatTag(listChatTag: List<TagChat>?): String? {
        return if (listChatTag != null) {
            gson.toJson(listChatTag)
        } else null
    }

    @TypeConverter
    fun fromListChatTag(json: String?): List<TagChat>? {
        return if (json != null) {
            gson.fromJson(json, Array<TagChat>::class.java).toList()
        } else null
    }

    @TypeConverter
    fun toListChatImage(listChatImage: List<ChatImage>?): String? {
        return if (listChatImage != null) {
            gson.toJson(listChatImage)
        } else null
    }

    @TypeConverter
    fun fromListChatImage(json: String?): List<ChatImage>? {
        return if (json != null) {
            gson.fromJson(json, Array<ChatImage>::class.java).toList()
        } else null
    }

    @TypeConverter
    fun toListChatVideo(listChatVideo: List<ChatVideo>?): String? {
        return if (listChatVideo != null) {
            gson.toJson(listChatVideo)
        } else null
    }

    @TypeConverter
    fun fromListChatVideo(json: String?): List<ChatVideo>? {
        return if (json != null) {
            gson.fromJson(json, Array<ChatVideo>::class.java).toList()
        } else null
    }

    @TypeConverter
    fun toListChatFile(listChatFile: List<ChatFile>?): String? {
        return if (listChatFile != null) {
            gson.toJson(listChatFile)
        } else null
    }

    @TypeConverter
    fun fromListChatFile(json: String?): List<ChatFile>? {
        return if (json != null) {
            gson.fromJson(json, Array<ChatFile>::class.java).toList()
        } else null
    }

    /**
     * Quotes, message descriptions, audio and live locations follow the single-object pattern of
     * the LinkChat pair: NULL maps to null, and any other text is read into the concrete class.
     */
    @TypeConverter
    fun toChatQuote(quote: Quote?): String? {
        return if (quote != null) {
            gson.toJson(quote)
        } else null
    }

    @TypeConverter
    fun fromChatQuote(json: String?): Quote? {
        return if (json != null) {
            gson.fromJson(json, Quote::class.java)
        } else null
    }

    @TypeConverter
    fun toChatMessageDescription(msDescription: MessageDescription?): String? {
        return if (msDescription != null) {
            gson.toJson(msDescription)
        } else null
    }

    @TypeConverter
    fun fromChatMessageDescription(json: String?): MessageDescription? {
        return if (json != null) {
            gson.fromJson(json, MessageDescription::class.java)
        } else null
    }

    @TypeConverter
    fun toChatAudio(chatAudio: ChatAudio?): String? {
        return if (chatAudio != null) {
            gson.toJson(chatAudio)
        } else null
    }

    @TypeConverter
    fun fromChatAudio(json: String?): ChatAudio? {
        return if (json != null) {
            gson.fromJson(json, ChatAudio::class.java)
        } else null
    }

    @TypeConverter
    fun toChatLiveLocation(chatLiveLocation: ChatLiveLocation?): String? {
        return if (chatLiveLocation != null) {
            gson.toJson(chatLiveLocation)
        } else null
    }

    @TypeConverter
    fun fromChatLiveLocation(json: String?): ChatLiveLocation? {
        return if (json != null) {
            gson.fromJson(json, ChatLiveLocation::class.java)
        } else null
    }

    /**
     * Handles List<LinkChat>, separate from the single-LinkChat pair above; Room tells the two
     * apart by the field's declared type.
     */
    @TypeConverter
    fun toListLink(listLink: List<LinkChat>?): String? {
        var type = object : TypeToken<List<LinkChat>>() {
        }.type
        return if (listLink != null) {
            gson.toJson(listLink, type)
        } else null
    }

    @TypeConverter
    fun fromListLink(json: String?): List<LinkChat>? {
        var type = object : TypeToken<List<LinkChat>>() {
        }.type
        // A NULL column stays null; otherwise the TypeToken makes every element a LinkChat.
        return if (json != null) {
            gson.fromJson(json, type)
        } else null
    }
}
