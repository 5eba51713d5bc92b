/*
 * Describes which liked item a likes list is for and carries that description between Android
 * components as a Parcelable. The id or commentId names the item, type picks its kind, and
 * typeLink and typeComment refine link and comment items. The Parcel constructor reads fields back
 * in exactly the order writeToParcel writes them.
 */
package com.solnoria.android.ui.social

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.data.model.comment.TypeHeader

class ListLikeApp(var id: Long = 0,
                  var commentId: String = "",
                  var isMentionUser: Boolean = false,
                  var type: Type = Type.CONTENT,
                  var typeLink: TypeLink = TypeLink.CONTENT,
                  var typeComment: TypeHeader? = TypeHeader.IMAGE) : Parcelable {
    enum class Type(val value: String) {
        CONTENT("content"),
        IMAGE("content-image"),
        VIDEO("video"),
        LINK("link"),
        COMMENT("comment"),
        PRODUCT("product"),
        PAGE_BUSINESS("page_business");

        companion object {
            /**
             * Matches on the value string, not the enum name, and first throws
             * NoSuchElementException when nothing matches; for example, from("image") fails while
             * from("content-image") gives IMAGE.
             */
            fun from(findValue: String): Type = values().first { it.value == findValue }
        }
    }

    enum class TypeLink(val value: String) {
        CONTENT("content"),
        IMAGE("content-image"),
        VIDEO("video-link"),
        LIB("lib");

        companion object {
            fun from(findValue: String): TypeLink = values().first { it.value == findValue }
        }
    }

    /**
     * Reads a long, a string, a flag int, two enum names, then a presence int and, only when that
     * int is nonzero, the typeComment name; each !! throws if a string comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        Type.valueOf(parcel.readString()!!),
        TypeLink.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else TypeHeader.valueOf(parcel.readString()!!)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(commentId)
        parcel.writeInt(if (isMentionUser) 1 else 0)
        parcel.writeString(type.name)
        parcel.writeString(typeLink.name)

        // apply returns its non-null receiver, so the elvis branch writes 0 only when typeComment
        // is null.
        typeComment?.apply {
            parcel.writeInt(1)
            parcel.writeString(this.name)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListLikeApp> {
        override fun createFromParcel(parcel: Parcel): ListLikeApp {
            return ListLikeApp(parcel)
        }

        override fun newArray(size: Int): Array<ListLikeApp?> {
            return arrayOfNulls(size)
        }
    }
}
