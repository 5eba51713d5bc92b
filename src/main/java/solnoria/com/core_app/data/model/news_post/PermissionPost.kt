/*
 * Describes a post's audience: a Type level, optional title and content text, and, for some
 * levels, a list of InviteUser entries. The isExcludes, isFollow and isExitsUsers checks group the
 * Type values. getContentItem and validate use isExitsUsers to decide whether the user list
 * matters. getContentItem builds an HTML summary from the list, and validate rejects an empty list
 * with a toast. The Type companion maps stored integers back to constants and to drawable ids, and
 * the object round-trips through a Parcel with the type stored as its integer value.
 */
package solnoria.com.core_app.data.model.news_post

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.R
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.utils.getDrawableId
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value

class PermissionPost() : Parcelable {

    /**
     * Both getters return value(field) rather than the raw field, so reads pass through that
     * helper while writes store the text unchanged.
     */
    var title: String? = null
        get() {
            return value(field)
        }
    var content: String? = null
        get() {
            return value(field)
        }
    var type: Type? = null
    var users: MutableList<InviteUser>? = null

    /**
     * True only for the three *_EXCLUDE types.
     */
    fun isExcludes(): Boolean {
        return type == Type.FRIEND_EXCLUDE || (type == Type.FOLLOWER_EXCLUDE || type == Type.ALL_EXCLUDE)
    }

    fun isFollow(): Boolean {
        return type == Type.FOLLOWER_LIST || type == Type.FOLLOWER_EXCLUDE
    }

    /**
     * True for the five types that carry users: the three exclude types plus FRIEND_LIST and
     * FOLLOWER_LIST; ONLYME, ALL, FRIEND, FOLLOWER and CTV give false.
     */
    fun isExitsUsers(): Boolean {
        return type == Type.FRIEND_EXCLUDE || type == Type.FRIEND_LIST || (type == Type.FOLLOWER_LIST || (type == Type.FOLLOWER_EXCLUDE || type == Type.ALL_EXCLUDE))
    }

    /**
     * For user-carrying types the result is HTML. It holds the first name and a second name if
     * present, and with more than two users it adds the remainder count between two localized
     * strings. For example, five users give two names and the number 3. An empty list falls back
     * to getDisplayText, and any other type returns content.
     */
    fun getContentItem(): String {
        return when {
            isExitsUsers() -> {
                val listUser = value(users)
                if (listUser.isNotEmpty()) {
                    StringBuilder("").apply {
                        append(String.format("<b><font color=\"#000000\">%s</font></b>", listUser[0].fullname))
                        if (listUser.size > 1) {
                            append(String.format(", <b><font color=\"#000000\">%s</font></b>", listUser[1].fullname))
                        }
                        if (listUser.size > 2) {
                            append(String.format(" ${getStringFromAPI(R.string.personal_news_42)} <b><font color=\"#000000\">%d ${getStringFromAPI(R.string.personal_news_43)}</b></font>", listUser.size - 2))
                        }
                    }.toString()
                } else {
                    getDisplayText()
                }
            }
            else -> {
                value(content)
            }
        }
    }

    /**
     * Reached only with an empty user list: exclude types get one localized text, while
     * FRIEND_LIST and FOLLOWER_LIST get the other.
     */
    private fun getDisplayText(): String {
        return when {
            isExcludes() -> getStringFromAPI(R.string.text_24h_news_28)
            else -> getStringFromAPI(R.string.text_24h_news_35)
        }
    }

    /**
     * Fails, after showing a toast, only when a user-carrying type has a null or empty list; every
     * other type passes whatever users holds.
     */
    fun validate(): Boolean {
        if (isExitsUsers() && (users == null || users!!.isEmpty())) {
            toast(getStringFromAPI(R.string.entertainment_120))
            return false
        }
        return true
    }

    /**
     * Each value equals the constant's ordinal, 0 to 9, and the parcel constructor indexes
     * values() by the stored number, so any new constant must keep that match.
     */
    enum class Type(val value: Int) {
        ONLYME(0),
        ALL(1),
        ALL_EXCLUDE(2),
        FRIEND(3),
        FRIEND_EXCLUDE(4),
        FRIEND_LIST(5),
        FOLLOWER(6),
        FOLLOWER_EXCLUDE(7),
        FOLLOWER_LIST(8),
        CTV(9);

        companion object {
            /**
             * first throws NoSuchElementException when no constant has the given value, for
             * example 10 or -1.
             */
            fun from(findValue: Int): Type {
                return values().first { it.value == findValue }
            }

            /**
             * Uses the same lookup, so an unknown value throws here too. ALL, FOLLOWER and
             * FOLLOWER_EXCLUDE fall to the public icon, and FOLLOWER_LIST shares the ALL_EXCLUDE
             * icon.
             */
            fun getPermissionIcon(findValue: Int): Int {
                return       when(values().first { it.value == findValue }){
                    ONLYME -> getDrawableId("ic_icon_private_permission")
                    ALL_EXCLUDE -> getDrawableId("ic_icon_public_exclude_permission")
                    FRIEND -> getDrawableId("ic_icon_friend_permission")
                    FRIEND_EXCLUDE -> getDrawableId("ic_icon_exclude_friend_permission")
                    FRIEND_LIST -> getDrawableId("ic_icon_include_friend_permission")
                    FOLLOWER_LIST -> getDrawableId("ic_icon_public_exclude_permission")
                    CTV -> getDrawableId("ic_icon_partner_permission")
                    else -> getDrawableId("ic_icon_public_permission")
                }
            }
        }
    }

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        content = parcel.readString()
        // -1 marks a null type, matching what writeToParcel writes.
        type = parcel.readInt().let { if (it == -1) null else Type.values()[it.value()] }
        // createTypedArrayList returns null when writeTypedList was given a null list, so a
        // missing users list stays null after the round trip.
        users = parcel.createTypedArrayList(InviteUser.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeInt(type?.value ?: -1)
        parcel.writeTypedList(users)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PermissionPost> {
        override fun createFromParcel(parcel: Parcel): PermissionPost {
            return PermissionPost(parcel)
        }

        override fun newArray(size: Int): Array<PermissionPost?> {
            return arrayOfNulls(size)
        }
    }

}
