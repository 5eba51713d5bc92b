/*
 * Holds a news post being composed, with Gson names for its JSON fields, and carries it between
 * Android components as a Parcelable. The parcel constructor reads values in exactly the order
 * writeToParcel writes them, so the two must change together. name and avatar are @Transient, so
 * Gson leaves them out, but they still travel in the parcel and fill the owner of the preview.
 * toNewsItemHome turns the request into a NewsItem for display.
 */
package solnoria.com.core_app.api.request

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.VideoNews
import solnoria.com.core_app.data.model.comment.TagUserComment
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.data.model.user_post.ImagePostNews
import solnoria.com.core_app.data.model.user_post.PermissionPost
import solnoria.com.core_app.data.model.user_post.RoleTaggedUsers
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

class PostNewsRequest() : Parcelable {
    /**
     * id and cateId are parcelled as plain ints through value(), so after a round trip neither is
     * null, even if it was null before.
     */
    var id: Int? = null
    /**
     * Written with writeValue and read with readValue, so a null shopId or userId survives the
     * parcel round trip.
     */
    @SerializedName("sho_id")
    var shopId: Long? = null
    @SerializedName("user_id")
    var userId: Long? = null
    /**
     * Not written to the parcel, so a rebuilt request has categorys null; the same holds for
     * groupId, isContentDeposit, publicUserId and beginDate.
     */
    @SerializedName("news_categories")
    var categorys: List<Int>? = null
    @SerializedName("not_title")
    var title: String = ""
    @SerializedName("not_detail")
    var detail: String = ""
    @SerializedName("not_pro_cat_id")
    var cateId: Int? = null
    @SerializedName("not_description")
    var description: String = ""
    @SerializedName("not_slideshow")
    var isOnSlide: Int = 1
    @SerializedName("not_music")
    var music: String? = null
    @SerializedName("not_effect")
    var slideEffect: String = ""
    @SerializedName("not_additional")
    var icons: List<Icon>? = null
    @SerializedName("list_images")
    var images: List<ImagePostNews>? = null
    var video: VideoNews? = null
    @SerializedName("permission")
    var permission: PermissionPost? = null
    @SerializedName("not_customlink")
    var customLinks: List<CustomLink>? = null
    @SerializedName("tagged_users")
    var taggedUsers: List<TagUserComment>? = null
    @SerializedName("role_tagged_users")
    var roleTaggedUsers: List<RoleTaggedUsers>? = null
    @SerializedName("is_personal")
    var isPersonal: Int = 0
    @SerializedName("type_show")
    var typeShow: Int = 0
    /**
     * Defaults to "1:1", and the parcel constructor also passes "1:1" to value() as the fallback
     * when reading it back.
     */
    var ratio: String = "1:1"
    @Transient
    var name: String? = null
    @Transient
    var avatar: String? = null
    @SerializedName("get_detail")
    var isGetNews: Int = 1
    @SerializedName("type_aff_marketing")
    var typeAffMarketing: Int = 0
    /**
     * -1 marks that no type was chosen; toNewsItemHome then leaves the NewsItem's own type
     * untouched.
     */
    @SerializedName("type")
    var type: Int = -1
    @SerializedName("social_group_id")
    var groupId: Int? = null
    @SerializedName("is_content_deposit")
    var isContentDeposit: Int? = null
    @SerializedName("show_user_shop_id")
    var publicUserId: Int? = null
    /** When the post is to appear (epoch seconds), the begin date its NewsItem reads back. */
    @SerializedName("not_begindate")
    var beginDate: Long? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        shopId = parcel.readValue(Long::class.java.classLoader) as? Long
        userId = parcel.readValue(Long::class.java.classLoader) as? Long
        title = parcel.readString().value()
        detail = parcel.readString().value()
        cateId = parcel.readInt()
        description = parcel.readString().value()
        isOnSlide = parcel.readInt()
        music = parcel.readString()
        slideEffect = parcel.readString().value()
        // Passes each element type's companion as its Parcelable.Creator, pairing with the
        // matching writeTypedList in writeToParcel.
        icons = parcel.createTypedArrayList(Icon)
        images = parcel.createTypedArrayList(ImagePostNews)
        video = parcel.readParcelable(VideoNews::class.java.classLoader)
        permission = parcel.readParcelable(PermissionPost::class.java.classLoader)
        customLinks = parcel.createTypedArrayList(CustomLink)
        taggedUsers = parcel.createTypedArrayList(TagUserComment)
        roleTaggedUsers = parcel.createTypedArrayList(RoleTaggedUsers)
        isPersonal = parcel.readInt()
        typeShow = parcel.readInt()
        ratio = parcel.readString().value("1:1")
        name = parcel.readString()
        avatar = parcel.readString()
        isGetNews = parcel.readInt()
        typeAffMarketing = parcel.readInt()
        type = parcel.readInt()
    }

    /**
     * Writes fields in the order the parcel constructor reads them; inserting or reordering one
     * here without the same change there shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id.value())
        parcel.writeValue(shopId)
        parcel.writeValue(userId)
        parcel.writeString(title)
        parcel.writeString(detail)
        parcel.writeInt(cateId.value())
        parcel.writeString(description)
        parcel.writeInt(isOnSlide)
        parcel.writeString(music)
        parcel.writeString(slideEffect)
        parcel.writeTypedList(icons)
        parcel.writeTypedList(images)
        parcel.writeParcelable(video, flags)
        parcel.writeParcelable(permission, flags)
        parcel.writeTypedList(customLinks)
        parcel.writeTypedList(taggedUsers)
        parcel.writeTypedList(roleTaggedUsers)
        parcel.writeInt(isPersonal)
        parcel.writeInt(typeShow)
        parcel.writeString(ratio)
        parcel.writeString(name)
        parcel.writeString(avatar)
        parcel.writeInt(isGetNews)
        parcel.writeInt(typeAffMarketing)
        parcel.writeInt(type)
    }

    /**
     * Builds a NewsItem showing the post, always copying the text and ratio, and copying the
     * optional parts only when present.
     */
    fun toNewsItemHome(): NewsItem {
        val newsItem = NewsItem()
        newsItem.title = title
        newsItem.description = description
        newsItem.detail = detail
        if (video != null) newsItem.video = video
        // customLinks is copied into a new mutable list, so edits to the NewsItem's links do not
        // touch this request's list.
        if (customLinks?.isNotNullAndEmpty() == true) {
            newsItem.customLinks = customLinks!!.toMutableList()
        }
        if (icons?.isNotNullAndEmpty() == true) {
            newsItem.icons = icons
        }
        // With isPersonal 1 the owner is Owner(1, avatar, 0, name, 0); any other value gives
        // Owner(0, avatar, 1, name, 0), so the first and third arguments always differ.
        val owner = Owner(
            if (isPersonal == 1) 1 else 0,
            avatar,
            if (isPersonal == 1) 0 else 1,
            name.value(),
            0
        )
        newsItem.owner = owner
        newsItem.ratio = ratio
        if (images?.isNotNullAndEmpty() == true) {
            newsItem.images = ArrayList(images!!.map { it.toImageNewsHome() })
        }
        // Only a groupId accepted by isNotNullAndZero creates a Group, and its id is the only
        // field set here.
        if (groupId?.isNotNullAndZero() == true) {
            val group = Group()
            group.id = groupId
            newsItem.groupInfo = group
        }
        if (type != -1) {
            newsItem.type = type
        }
        // A null beginDate leaves the NewsItem's begin date at whatever NewsItem itself sets.
        beginDate?.let { newsItem.beginDate = it }
        return newsItem
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android needs to rebuild
     * instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PostNewsRequest> {
        override fun createFromParcel(parcel: Parcel): PostNewsRequest {
            return PostNewsRequest(parcel)
        }

        override fun newArray(size: Int): Array<PostNewsRequest?> {
            return arrayOfNulls(size)
        }
    }
}
