/*
 * Builds fixed option lists for the chat screens: reaction emoji, message popup actions, group
 * member menus, self-destruct timers, media categories and location-sharing durations. Every
 * function builds a new list on each call and resolves labels at that moment through getString or
 * getStringFromAPI, so the text matches whatever those helpers return at the time. No state is
 * kept between calls. getEmojiResourceById relies on the order of getListEmoji. The popup and
 * member menus include or leave out entries based on the message type, who owns the message, and
 * the roles of the two users.
 */
package com.solnoria.chatv2.utils

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.ReactEmoji
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.data.model.chatv2.TimeSecret
import solnoria.com.core_app.data.model.chatv2.TimeShareLocation
import solnoria.com.core_app.data.model.chatv2.gallery.MediaType
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.DialogMenuChat
import com.solnoria.chatv2.ui.popupmessage.data.MenuToolbarPopupItem

object DataChatFactory {
    /**
     * Each typeEmoji value matches its list position plus one (1 to 9), and getEmojiResourceById
     * indexes by id - 1, so inserting or reordering entries breaks that mapping.
     */
    fun getListEmoji(): List<ReactEmoji> {
        return listOf(
            ReactEmoji(typeEmoji = 1, resourceId = R.drawable.ic_react_1),
            ReactEmoji(typeEmoji = 2, resourceId = R.drawable.ic_react_2),
            ReactEmoji(typeEmoji = 3, resourceId = R.drawable.ic_react_3),
            ReactEmoji(typeEmoji = 4, resourceId = R.drawable.ic_react_4),
            ReactEmoji(typeEmoji = 5, resourceId = R.drawable.ic_react_5),
            ReactEmoji(typeEmoji = 6, resourceId = R.drawable.ic_react_6),
            ReactEmoji(typeEmoji = 7, resourceId = R.drawable.ic_react_7),
            ReactEmoji(typeEmoji = 8, resourceId = R.drawable.ic_react_8),
            ReactEmoji(typeEmoji = 9, resourceId = R.drawable.ic_react_9)
        )
    }

    fun getEmojiResourceById(id: Int): Int {
        // The emoji list is rebuilt on every lookup rather than cached.
        val list = getListEmoji()
        // Any id outside 1..9 falls back to the first entry. For example, id 4 gives index 3 and
        // so ic_react_4, while id 0 or id 12 gives ic_react_1.
        return if (id > 0 && id <= list.size) {
            list[id - 1].resourceId.value()
        } else {
            list[0].resourceId.value()
        }
    }

    /**
     * The result is in insertion order, and the first argument is the action id. These ids do not
     * follow list position: recall (5) is added after download (6), so callers must dispatch on
     * the id, not the index.
     */
    fun getToolbarPopupChatItem(chatMessage: ChatMessage): List<MenuToolbarPopupItem> {
        val list = mutableListOf<MenuToolbarPopupItem>()
        list.add(MenuToolbarPopupItem(0, getString(R.string.reply), R.drawable.ic_reply))
        // Copy appears only for text and link messages.
        if (chatMessage.typeData == ChatType.TEXT.value || chatMessage.typeData == ChatType.LINK.value) {
            list.add(MenuToolbarPopupItem(1, getString(R.string.copy), R.drawable.ic_copy))
        }
        list.add(MenuToolbarPopupItem(3, getString(R.string.forward), R.drawable.icon_forward_chat))
        list.add(MenuToolbarPopupItem(4, getString(R.string.delete), R.drawable.ic_delete_chat))
        // Download appears only for video, image, multi-image and file messages.
        if (chatMessage.typeData == ChatType.VIDEO.value ||
            chatMessage.typeData == ChatType.IMAGE.value ||
            chatMessage.typeData == ChatType.MULTI_IMAGE.value ||
            chatMessage.typeData == ChatType.FILE.value) {
            list.add(
                MenuToolbarPopupItem(
                    6,
                    getString(R.string.download),
                    R.drawable.ic_download_chat
                )
            )
        }

        // Recall appears only when ownerID is non-null, equals the current userID converted to
        // Long, and isshop equals BaseApplication.chatFrom. A message from the same user id but
        // the other chatFrom side gets no recall.
        if (chatMessage.ownerID != null && chatMessage.ownerID == BaseApplication.instance.userID.toLong() && chatMessage.isshop == BaseApplication.chatFrom) {
            list.add(
                MenuToolbarPopupItem(
                    5,
                    getString(R.string.recall_message),
                    R.drawable.ic_recall_msg
                )
            )
        }

        // The pin entry is shown only in group chats, and its label is a literal string rather
        // than a resource lookup.
        if (chatMessage.isGroupChat()) {
            list.add(
                MenuToolbarPopupItem(
                    7,
                    "Ghim",
                    R.drawable.ic_pin_message
                )
            )
        }
        return list
    }

    /**
     * Returns the admin label for 1 and the vice-admin label for 2. Any other value, including
     * null, returns an empty string, so callers can show the result without a null check.
     */
    fun getTextRoleMember(type: Int?): String {
        return when (type) {
            1 -> {
                getString(R.string.admin_group)
            }
            2 -> {
                getString(R.string.vice_admin_group)
            }
            else -> ""
        }
    }

    /**
     * Builds the actions available on member data, as seen by myData. Entry 44 always comes first
     * and entry 50 always comes last. A target role of 2 adds 46, 47 and 48 only when myData.role
     * is 1. A target role of 3 adds 47 and 48 when myData.role is 2, or 45, 47 and 48 when
     * myData.role is 1. Any other target role, including null, gets only 44 and 50.
     */
    fun getMenuMemberGroup(data: SimpleUser, myData: SimpleUser): List<DialogMenuChat.Value> {
        val list = ArrayList<DialogMenuChat.Value>()
        list.add(
            DialogMenuChat.Value(
                R.string.chat_group_room_config_44,
                R.string.chat_group_room_config_44.getStringFromAPI()
            )
        )

        // Worked example: myData.role 1 viewing data.role 3 takes the else-if branch and yields
        // 44, 45, 47, 48, 50.
        when (data.role) {
            2 -> {
                // if i'm admin
                if (myData.role != null && myData.role == 1) {
                    list.add(
                        DialogMenuChat.Value(
                            R.string.chat_group_room_config_46,
                            R.string.chat_group_room_config_46.getStringFromAPI()
                        )
                    )
                    list.add(
                        DialogMenuChat.Value(
                            R.string.chat_group_room_config_47,
                            R.string.chat_group_room_config_47.getStringFromAPI()
                        )
                    )
                    list.add(
                        DialogMenuChat.Value(
                            R.string.chat_group_room_config_48,
                            R.string.chat_group_room_config_48.getStringFromAPI()
                        )
                    )
                }
            }
            3 -> {
                // if i'm vice admin
                if (myData.role != null && myData.role == 2) {
                    list.add(
                        DialogMenuChat.Value(
                            R.string.chat_group_room_config_47,
                            R.string.chat_group_room_config_47.getStringFromAPI()
                        )
                    )
                    list.add(
                        DialogMenuChat.Value(
                            R.string.chat_group_room_config_48,
                            R.string.chat_group_room_config_48.getStringFromAPI()
                        )
                    )
                } else if (myData.role != null && myData.role == 1) {
                    list.add(
                        DialogMenuChat.Value(
                            R.string.chat_group_room_config_45,
                            R.string.chat_group_room_config_45.getStringFromAPI()
                        )
                    )
                    list.add(
                        DialogMenuChat.Value(
                            R.string.chat_group_room_config_47,
                            R.string.chat_group_room_config_47.getStringFromAPI()
                        )
                    )
                    list.add(
                        DialogMenuChat.Value(
                            R.string.chat_group_room_config_48,
                            R.string.chat_group_room_config_48.getStringFromAPI()
                        )
                    )
                }
            }
        }
        // The closing entry is added after the role checks, whether or not any branch matched.
        list.add(
            DialogMenuChat.Value(
                R.string.chat_group_room_config_50,
                R.string.chat_group_room_config_50.getStringFromAPI()
            )
        )
        return list
    }

    /**
     * A fixed three-entry menu (44, 49, 50) that ignores roles; no user data is passed in.
     */
    fun getMenuUnBlockMember(): List<DialogMenuChat.Value> {
        return listOf(
            DialogMenuChat.Value(
                R.string.chat_group_room_config_44,
                R.string.chat_group_room_config_44.getStringFromAPI()
            ),
            DialogMenuChat.Value(R.string.chat_group_room_config_49, R.string.chat_group_room_config_49.getStringFromAPI()),
            DialogMenuChat.Value(
                R.string.chat_group_room_config_50,
                R.string.chat_group_room_config_50.getStringFromAPI()
            )
        )
    }

    /**
     * Times are in milliseconds and listed in ascending order, starting with a 0 entry whose label
     * comes from getStringFromAPI.
     */
    fun getTimeSecret(): List<TimeSecret> {
        return listOf(
            TimeSecret().apply {
                time = 0
                textTime = R.string.chat_secret_13.getStringFromAPI()
            },
            TimeSecret().apply {
                time = 5000L
                // String.format uses the default locale, and the resource is expected to contain a
                // single integer placeholder.
                textTime = String.format(getString(R.string.d_seconds), 5)
            },
            TimeSecret().apply {
                time = 10000L
                textTime = String.format(getString(R.string.d_seconds), 10)
            },
            TimeSecret().apply {
                time = 30000L
                textTime = String.format(getString(R.string.d_seconds), 30)
            },
            TimeSecret().apply {
                // The leading factors multiply as Int, and the product becomes Long only at the
                // 1000L operand. The largest Int product here is 24*60*60 = 86,400, well within
                // Int range.
                time = 1 * 60 * 1000L
                textTime = String.format(getString(R.string.d_minutes), 1)
            },
            TimeSecret().apply {
                time = 15 * 60 * 1000L
                textTime = String.format(getString(R.string.d_minutes), 15)
            },
            TimeSecret().apply {
                time = 30 * 60 * 1000L
                textTime = String.format(getString(R.string.d_minutes), 30)
            },
            TimeSecret().apply {
                // The 60-minute entry (3,600,000 ms) is labelled with the minutes format, not as
                // one hour.
                time = 60 * 60 * 1000L
                textTime = String.format(getString(R.string.d_minutes), 60)
            },
            TimeSecret().apply {
                // 12*60*60*1000L = 43,200,000 ms, labelled in hours.
                time = 12 * 60 * 60 * 1000L
                textTime = String.format(getString(R.string.d_hours), 12)
            },
            TimeSecret().apply {
                // 24*60*60*1000L = 86,400,000 ms, labelled as 1 day.
                time = 24 * 60 * 60 * 1000L
                textTime = String.format(getString(R.string.d_days), 1)
            }
        )
    }

    /**
     * Four media categories, each keyed by a ChatType value so it can be compared with
     * ChatMessage.typeData, with a drawable icon and a background held as a hex color string.
     */
    fun getMediaTypeItem(): List<MediaType> {
        return listOf(
            MediaType().apply {
                typeData = ChatType.IMAGE.value
                title = getString(R.string.image)
                icon = R.drawable.ic_image_media
                // The background is kept as a string, so it must be parsed as a color by whatever
                // renders it.
                background = "#FCF1ED"
            },
            MediaType().apply {
                typeData = ChatType.VIDEO.value
                title = getString(R.string.video)
                icon = R.drawable.ic_video_media
                background = "#F0FAF9"
            },
            MediaType().apply {
                typeData = ChatType.LINK.value
                title = getString(R.string.link)
                icon = R.drawable.ic_link_media
                background = "#ECF3FD"
            },
            MediaType().apply {
                typeData = ChatType.FILE.value
                title = getString(R.string.file)
                icon = R.drawable.ic_file_media
                background = "#FAF0F8"
            }
        )
    }

    /**
     * Offers sharing durations from 15 to 90 minutes in milliseconds. Each entry carries a long
     * label (text) and a short label (shortText) built from the same number.
     */
    fun getTimeShareLocation(): List<TimeShareLocation> {
        return listOf(
            TimeShareLocation().apply {
                time = 15 * 60 * 1000L
                text = String.format(getString(R.string.within_d_minutes), 15)
                shortText = String.format(getString(R.string.d_minutes), 15)
            },
            TimeShareLocation().apply {
                time = 30 * 60 * 1000L
                text = String.format(getString(R.string.within_d_minutes), 30)
                shortText = String.format(getString(R.string.d_minutes), 30)
            },
            TimeShareLocation().apply {
                time = 45 * 60 * 1000L
                text = String.format(getString(R.string.within_d_minutes), 45)
                shortText = String.format(getString(R.string.d_minutes), 45)
            },
            TimeShareLocation().apply {
                time = 60 * 60 * 1000L
                text = String.format(getString(R.string.within_d_minutes), 60)
                shortText = String.format(getString(R.string.d_minutes), 60)
            },
            TimeShareLocation().apply {
                // 90*60*1000L = 5,400,000 ms. This is still shown in minutes (90), not as an hour
                // and a half.
                time = 90 * 60 * 1000L
                text = String.format(getString(R.string.within_d_minutes), 90)
                shortText = String.format(getString(R.string.d_minutes), 90)
            }
        )
    }
}
