/*
 * Lists the kinds of chat message, each with a string value and a numeric id. fromValue resolves a
 * string through a map built once from all entries.
 */
package solnoria.com.core_app.data.model.chatv2.type

enum class ChatType(var value: String, var idType: Int) {
    TEXT("text", 1),
    IMAGE("image",2),
    VIDEO("video", 3),
    MULTI_IMAGE("multi_image", 4),
    FILE("file", 5),
    PRODUCT("product", 6),
    MULTIPLE_PRODUCT("multi_product", 7),
    STICKER("sticker",8),
    LINK("link",9),
    AUDIO_CALL("audio_call",10),
    VIDEO_CALL("video_call",11),
    RECORD("recording",12),
    DELETE("delete",13),
    NOTIFY("notify",14),
    RECALL("recall",15),
    SHARE_LOCATION("share_location",16),

    REPLY_TEXT("reply_text", 17),
    REPLY_IMAGE("reply_image",18),
    REPLY_FILE("reply_file", 19),
    REPLY_VIDEO("reply_video", 20),
    REPLY_LINK("reply_link", 21),
    REPLY_LOCATION("reply_share_location", 22),
    REPLY_PRODUCT("reply_product", 23),
    REPLY_RECORD("reply_record", 24),
    LIVE_SHARE_LOCATION("live_share_location", 25),

    /**
     * Ids 100 and up sit apart from the message ids 1 to 25.
     */
    TIMELINE("timeline", 100),

    VIEW_MORE("view_more",101);

    companion object {
        private val lookup = ChatType.values().associateBy(ChatType::value)
        /**
         * Unknown strings, including case mismatches, fall back to TEXT instead of failing; "gif"
         * yields TEXT.
         */
        fun fromValue(value: String) = lookup[value] ?: TEXT
    }
}
