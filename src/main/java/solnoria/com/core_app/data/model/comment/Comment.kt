/*
 * Models a comment that Gson reads from server JSON and that Android passes between components as
 * a Parcelable. The secondary constructor and writeToParcel must stay in the same field order,
 * because a parcel holds values by position rather than by name. The display helpers choose
 * between the user author and the shop author. commentType picks a layout kind from type and
 * collections and keeps it after the first read.
 */
package solnoria.com.core_app.data.model.comment

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor
 * for Gson to use. Only these parameters take part in equals, hashCode, copy and parceling.
 */
data class Comment(
        @SerializedName("new_id")
        var newId: String = "",

        @SerializedName("product_id")
        var productId: String = "",

        @SerializedName("collection_id")
        var collectionId: String = "",

        @SerializedName("commented_by")
        var commentedBy: Int = 0,

        @SerializedName("width")
        var width: Int = 0,

        @SerializedName("height")
        var height: Int = 0,

        @SerializedName("level")
        var level: Int = 0,

        @SerializedName("count_children")
        var countChildren: Long = 0L,

        @SerializedName("count_likes")
        var countLike: Long = 0L,

        @SerializedName("created_at")
        var createdAt: Long = 0L,

        @SerializedName("type")
        var type: String = "",

        @SerializedName(value = "pathMedia", alternate = ["image_url", "video_url"])
        var pathMedia: String = "",

        @SerializedName("thumbnail_url")
        var thumbnail: String = "",

        @SerializedName("updated_at")
        var updatedAt: Long = 0L,

        @SerializedName("parent_id")
        var parentId: String = "",

        @SerializedName("last")
        var last: Comment? = null,

        @SerializedName("parent_of_last")
        var lastParent: Comment? = null,

        @SerializedName("user")
        var user: UserComment? = null,

        @SerializedName("reply_to")
        var reply: UserComment? = null,

        @SerializedName("shop")
        var shop: ShopComment? = null,

        @SerializedName("comment")
        var comment: String = "",

        @SerializedName("caption")
        var caption: String = "",

        @SerializedName("root_id")
        var rootId: String = "",

        @SerializedName("_id")
        var id: String = "",

        @SerializedName("collection")
        var collections: MutableList<Collection>? = null,

        @SerializedName("products")
        var products: List<Community>? = null,

        @SerializedName("includes")
        var includes: MutableList<IncludesItem>? = null,

        @SerializedName("liked")
        var liked: Boolean = false,

        @SerializedName("public")
        var public: Int? = null,

        @SerializedName("link")
        var links: MutableList<String>? = null,

        @SerializedName("media_id")
        var mediaId: String? = null,

        @SerializedName("media_type")
        var mediaType: String? = null,

        @SerializedName("tags")
        var tags: MutableList<TagUserComment>? = null,

        @SerializedName("user_id")
        var userId: Int = 0


): Parcelable {

    // Reads the fields in exactly the order writeToParcel writes them. Nested comments, users and
    // shops are read with their own class loaders. The lists are rebuilt through each element
    // type's CREATOR.
    constructor(parcel: Parcel) : this(
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong().value(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readLong().value(),
            parcel.readString().value(),
            parcel.readParcelable(Comment::class.java.classLoader),
            parcel.readParcelable(Comment::class.java.classLoader),
            parcel.readParcelable(UserComment::class.java.classLoader),
            parcel.readParcelable(UserComment::class.java.classLoader),
            parcel.readParcelable(ShopComment::class.java.classLoader),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.createTypedArrayList(Collection),
            parcel.createTypedArrayList(Community),
            parcel.createTypedArrayList(IncludesItem),
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(TagUserComment),
            parcel.readInt()) {
    }

    // Uses the user's full name when the check on it passes, and otherwise the shop's name. This
    // lets a comment written by a shop still show an author name.
    val fullNameUser: String get() {
        return if (isNotNullAndEmpty(user?.useFullname)) user?.useFullname.value() else shop?.shoName.value()

    }

    // Uses the user's id when a user is attached, and otherwise the shop's shoUser. The fallback
    // mirrors fullNameUser.
    val userIdComment: Int get() {
        return if (user != null) user?.useId.value() else shop?.shoUser.value()
    }

    // A comment counts as personal only when a user is attached. When it is false, the author data
    // comes from shop.
    fun isPersonalComment(): Boolean {
        return user != null
    }

    // These flags are declared in the body, so equals, copy and the parcel ignore them. After a
    // round trip through a parcel they are all false again.
    var isAncestor = false
    var isSelf = false
    var isLast = false
    var isLastParent = false

    // Any field added, removed or reordered here must change the same way in the parcel
    // constructor. Otherwise every later value is read into the wrong field.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(newId)
        parcel.writeString(productId)
        parcel.writeString(collectionId)
        parcel.writeInt(commentedBy)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(level)
        parcel.writeLong(countChildren)
        parcel.writeLong(countLike)
        parcel.writeLong(createdAt)
        parcel.writeString(type)
        parcel.writeString(pathMedia)
        parcel.writeString(thumbnail)
        parcel.writeLong(updatedAt)
        parcel.writeString(parentId)
        parcel.writeParcelable(last, flags)
        parcel.writeParcelable(lastParent, flags)
        parcel.writeParcelable(user, flags)
        parcel.writeParcelable(reply, flags)
        parcel.writeParcelable(shop, flags)
        parcel.writeString(comment)
        parcel.writeString(caption)
        parcel.writeString(rootId)
        parcel.writeString(id)
        parcel.writeTypedList(collections)
        parcel.writeTypedList(products)
        parcel.writeTypedList(includes)
        parcel.writeByte(if (liked) 1 else 0)
        // A null public value is written as -1. readInt then restores it as -1, not as null.
        parcel.writeInt(public ?: -1)
        parcel.writeStringList(links)
        parcel.writeString(mediaId)
        parcel.writeString(mediaType)
        parcel.writeTypedList(tags)
        parcel.writeInt(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Stays null until commentType is first read. After that, changing type or collections does
    // not change the cached result.
    private var commentTypeCache: ItemCommentType? = null

    // Resolved once from the type and the number of collection items, then cached.
    val commentType: ItemCommentType
        get() {
            if (commentTypeCache == null) {
                // For example, type "collection" with 3 collection items gives IMAGES, 1 item
                // gives IMAGE, and 0 items gives TEXT. Type "video" gives VIDEO, and any other
                // type gives TEXT.
                commentTypeCache = when {
                    type.value() == "collection" -> {
                        if (collections?.size.value(0) > 1) ItemCommentType.IMAGES else {
                            if (collections?.size.value(0) > 0) ItemCommentType.IMAGE else ItemCommentType.TEXT
                        }
                    }
                    type.value() == "video" -> ItemCommentType.VIDEO
                    else -> ItemCommentType.TEXT
                }
            }
            // The cache was assigned just above, so the non-null assertion cannot fail here.
            return commentTypeCache!!
        }

    // Kotlin exposes a companion object named CREATOR as the static CREATOR field that Parcelable
    // requires. createFromParcel simply delegates to the parcel constructor.
    companion object CREATOR : Parcelable.Creator<Comment> {
        override fun createFromParcel(parcel: Parcel): Comment {
            return Comment(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, which the parcel code then
         * fills with entries.
         */
        override fun newArray(size: Int): Array<Comment?> {
            return arrayOfNulls(size)
        }
    }


}
