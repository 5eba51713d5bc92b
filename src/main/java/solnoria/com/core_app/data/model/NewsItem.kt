/*
 * Defines the news feed item that Gson fills from the server's JSON, using the SerializedName
 * keys, and that Android can pass between components as a Parcelable. The Parcel constructor reads
 * values back in exactly the order writeToParcel writes them, so the two must change together.
 * Properties declared in the class body hold client-side feed state such as ads, suggestions,
 * highlight data and position, and are set after parsing. The type checks (isNews, isSuggestions,
 * isVideo and the type tests) let the feed choose how to render an item. The post's permission
 * view is built lazily from permission and the include or exclude user lists on first read.
 */
package solnoria.com.core_app.data.model

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.ad_promotion.AdPromotion
import solnoria.com.core_app.data.model.ads_news.AdsNews
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.TagUserComment
import solnoria.com.core_app.data.model.customer.Customer
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.data.model.menu.ShopDetail
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.data.model.news_post.PermissionPost
import solnoria.com.core_app.data.model.shop.TabInfo
import solnoria.com.core_app.data.model.suggestions.SuggestFollow
import solnoria.com.core_app.data.model.suggestions.SuggestFriend
import solnoria.com.core_app.data.model.suggestions.SuggestTopic
import solnoria.com.core_app.data.model.suggestions.TypeSuggestFriend
import solnoria.com.core_app.data.model.user_post.RoleUser
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

data class NewsItem(
    @SerializedName("not_id") var id: Int = 0,
    @SerializedName("not_title") var title: String = "",
    @SerializedName("not_user") var notiUserId: Long = 0L,
    @SerializedName("landingpage_id") var landingPageID: Int = 0,
    @SerializedName("not_description") var description: String = "",
    @SerializedName("not_detail")  var detail: String = "",
    @SerializedName("full_link") var fullLink: String? = null,
    @SerializedName("count_likes") var countLikes: Long = 0L,
    @SerializedName("count_shares") var countShare: Long = 0L,
    @SerializedName("count_comments") var countComments: Long = 0L,
    @SerializedName("latest_comments") var latestComments: List<Comment>? = null,
    @SerializedName("liked") var liked: Boolean = false,
    @SerializedName("not_begindate") var beginDate: Long = 0,
    @SerializedName("video") var video: VideoNews? = null,
    @SerializedName("not_customlink") var customLinks: List<CustomLink>? = null,
    @SerializedName("suggest_shop") var suggestShops: List<ShopDetail>? = null,
    @SerializedName("not_image") var notImage: String? = null,
    var images: ArrayList<LinkNew>? = null,
    var product: List<Community>? = null,
    @SerializedName("author") var owner: Owner? = null,
    var statistic: List<Statistic>? = null,
    @SerializedName("img_statistic") var statisticUrl: String? = null,
    @SerializedName("not_ad") var adPromotion: AdPromotion? = null,
    @SerializedName("related_news") var relatedNews: List<NewsRelated>? = null,
    @SerializedName("mostviewed_news") var mostViewNews: List<NewsRelated>? = null,
    @SerializedName("not_customer") var customer: Customer? = null,
    @SerializedName("not_music") var music: String? = null,
    @SerializedName("not_additional") var icons: List<Icon>? = null,
    @SerializedName("id_category") var cateId: Int? = null,
    @SerializedName("not_view") var countView: Long? = null,
    @SerializedName("cat_name") var cateName: String? = null,
    @SerializedName("not_slideshow") var isOnSlide: Int? = null,
    @SerializedName("not_effect") var slideName: String? = null,
    @SerializedName("tagged_users") var taggedUsers: List<TagUserComment>? = null,
    @SerializedName("role_tagged_users") var roleTaggedUsers: List<TagUserComment>? = null,
    @SerializedName("permission_exclude_users") var excludeUsers: List<RoleUser>? = null,
    @SerializedName("permission_include_users") var includeUsers: List<RoleUser>? = null,
    @SerializedName("type_show") var typeShow: Int = 0,
    @SerializedName("type") var type: Int = 0,
    @SerializedName("type_info") var tabInfo: TabInfo? = null,
    @SerializedName("not_permission") var permission: Int = 1,
    @SerializedName("not_hashtag") var hashTags: List<String>? = null,
    @SerializedName("not_status")  var notStatus: Int = 1,
    var ratio: String? = null,
    var isHidden : Boolean = false,
    @SerializedName("news_categories") var cates: List<Topic>? = null,
    @SerializedName("social_group") var groupInfo: Group? = null,
    @SerializedName("community") var community : Shop? = null,
    var comment: Comment? = null,
    @SerializedName("show_user_shop_id") var publicId: Int? = null,
) : Parcelable {
    // Body properties like this one sit outside the primary constructor, so the data class equals,
    // copy and toString ignore them, and they are not written to the Parcel.
    var adsNews: AdsNews? = null

    var highlightNews: HighlightNews? = null

    var isPlayVideoHighlightNews: Boolean = false

    var isSuggestionAdded = false

    //for suggestion follow
    var suggestFollows: List<SuggestFollow>? = null

    //for suggestion friend
    var suggestFriends: MutableList<SuggestFriend>? = null

    //for suggestion topic
    var suggestTopic: SuggestTopic? = null
    var suggestTypeFriend: TypeSuggestFriend = TypeSuggestFriend.FRIEND
    var position: Int = -1

    // Built lazily from the permission value and the include/exclude user lists
    var permissionPost: PermissionPost? = null
        get() {
            // The field is assigned before setDataListUserPost runs because that method reads
            // permissionPost again, and the non-null field stops the getter from recursing. The
            // object is built once, so later changes to permission or the user lists do not reach
            // it.
            if (field == null) {
                field = PermissionPost()
                // When permission is -1, the PermissionPost keeps its default type.
                if (permission != -1) {
                    field?.type = PermissionPost.Type.from(permission)
                }
                setDataListUserPost()
            }
            return field
        }

    // Reads the Parcel positionally, in writeToParcel's order. The product slot gets null and
    // nothing is read for it. The last readString fills ratio, and the constructor parameters
    // after it (isHidden, cates, groupInfo, community, comment, publicId) take their defaults, so
    // these are lost in a round trip.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString().value(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readLong().value(),
        parcel.readLong().value(),
        parcel.readLong().value(),
        parcel.createTypedArrayList(Comment),
        parcel.readByte() != 0.toByte(),
        parcel.readLong(),
        parcel.readParcelable(VideoNews::class.java.classLoader),
        parcel.createTypedArrayList(CustomLink),
        parcel.createTypedArrayList(ShopDetail),
        parcel.readString(),
        parcel.createTypedArrayList(LinkNew),
        null,
        parcel.readParcelable(Owner::class.java.classLoader),
        parcel.createTypedArrayList(Statistic),
        parcel.readString(),
        parcel.readParcelable(AdPromotion::class.java.classLoader),
        parcel.createTypedArrayList(NewsRelated),
        parcel.createTypedArrayList(NewsRelated),
        parcel.readParcelable(Customer::class.java.classLoader),
        parcel.readString(),
        parcel.createTypedArrayList(Icon),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.createTypedArrayList(TagUserComment),
        parcel.createTypedArrayList(TagUserComment),
        parcel.createTypedArrayList(RoleUser),
        parcel.createTypedArrayList(RoleUser),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable(TabInfo::class.java.classLoader),
        parcel.readInt(),
        parcel.createStringArrayList(),
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    // Every write here matches one read in the Parcel constructor at the same position. Inserting,
    // removing or reordering a field on only one side shifts every later value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeLong(notiUserId)
        parcel.writeInt(landingPageID)
        parcel.writeString(description)
        parcel.writeString(detail)
        parcel.writeString(fullLink)
        parcel.writeLong(countLikes)
        parcel.writeLong(countShare)
        parcel.writeLong(countComments)
        parcel.writeTypedList(latestComments)
        // The Boolean goes out as a byte, 1 or 0, and the reader treats any non-zero byte as true.
        parcel.writeByte(if (liked) 1 else 0)
        parcel.writeLong(beginDate)
        parcel.writeParcelable(video, flags)
        parcel.writeTypedList(customLinks)
        parcel.writeTypedList(suggestShops)
        parcel.writeString(notImage)
        parcel.writeTypedList(images)
        parcel.writeParcelable(owner, flags)
        parcel.writeTypedList(statistic)
        parcel.writeString(statisticUrl)
        parcel.writeParcelable(adPromotion, flags)
        parcel.writeTypedList(relatedNews)
        parcel.writeTypedList(mostViewNews)
        parcel.writeParcelable(customer, flags)
        parcel.writeString(music)
        parcel.writeTypedList(icons)
        // The nullable Int and Long fields are flattened through value() because writeInt and
        // writeLong need plain numbers. On the way back readInt and readLong always give a number,
        // so these fields come back non-null.
        parcel.writeInt(cateId.value())
        parcel.writeLong(countView.value())
        parcel.writeString(cateName)
        parcel.writeInt(isOnSlide.value())
        parcel.writeString(slideName)
        parcel.writeTypedList(taggedUsers)
        parcel.writeTypedList(roleTaggedUsers)
        parcel.writeTypedList(excludeUsers)
        parcel.writeTypedList(includeUsers)
        parcel.writeInt(typeShow)
        parcel.writeInt(type)
        parcel.writeParcelable(tabInfo, flags)
        parcel.writeInt(permission.value(-1))
        parcel.writeStringList(hashTags)
        parcel.writeInt(notStatus)
        parcel.writeString(ratio)
    }

    override fun describeContents(): Int {
        return 0
    }


    // True only when a video object is present and its path, after value(), is non-empty; a video
    // with an empty path counts as not a video.
    fun isVideo() = video != null && video?.path.value().isNotEmpty()

    // Runs only from the permissionPost getter. If the post has users, it replaces the users list
    // with a new one copied from excludeUsers when the type is an exclude type, otherwise from
    // includeUsers, and maps each RoleUser's id, name and avatar onto an InviteUser.
    private fun setDataListUserPost() {
        if (permissionPost != null && permissionPost!!.isExitsUsers()) {
            permissionPost!!.users = ArrayList()
            val listOld = ArrayList<RoleUser>()

            if (permissionPost!!.isExcludes()) {
                val old = excludeUsers.value()
                listOld.addAll(old)
            } else {
                val old2 = includeUsers.value()
                listOld.addAll(old2)
            }

            for (u in listOld) {
                val user = InviteUser()
                user.userId = u.useId
                user.fullname = u.useFullName
                user.image = u.avatar
                permissionPost?.users?.add(user)
            }
        }
    }

    fun getPermissionIcon() = PermissionPost.Type.getPermissionIcon(permission)

    // A suggestion counts when a follow or friend list is non-empty, or a topic or highlight is
    // set.
    fun isSuggestions() =
        (suggestFollows.isNotNullAndEmpty() || suggestFriends.isNotNullAndEmpty() || suggestTopic != null
                || highlightNews != null)

    // The suggestion fields are checked for null, not emptiness. An item with id 10, type 0 and an
    // empty suggestFriends list is therefore neither news nor a suggestion. Type 5 or 6 also
    // excludes an item, as does an id of 0 or any attached ad.
    fun isNews() =
        id != 0 && adsNews == null && suggestFollows == null && suggestFriends == null && suggestTopic == null
                && highlightNews == null && !isCircleAvatar() && !isLandingPage()

    fun isNewsVideo() = isNews() && isVideo()


    // Builds the title model from the role-tagged users and the owner's domain flag, then picks
    // the target: the group when groupInfo is set, else the community, else null.
    fun convertTitleNews(): TitleTextNews {
        val otherPerson = TitleTextNews(
            roleTaggedUsers = roleTaggedUsers, isCreatedDomain = owner?.isCreatedDomain,
        )

        otherPerson.target = when {
            groupInfo != null -> groupInfo
            community != null -> community
            else -> null
        }
        return otherPerson
    }

    // Copies the group id onto each custom link. It does nothing when customLinks is null and
    // writes null ids when groupInfo is null.
    fun mapGroupIdToLink() {
        customLinks?.forEach { customLink ->
            customLink.groupId = groupInfo?.id
        }
    }

    fun isCircleAvatar() = type == 5

    fun isLandingPage() = type == 6

    // Items are hashed by their id only
    override fun hashCode(): Int = id.value()

    // Android looks for a static CREATOR to rebuild the item. The companion is named CREATOR for
    // that, and createFromParcel delegates to the Parcel constructor.
    companion object CREATOR : Parcelable.Creator<NewsItem> {
        override fun createFromParcel(parcel: Parcel): NewsItem {
            return NewsItem(parcel)
        }

        override fun newArray(size: Int): Array<NewsItem?> {
            return arrayOfNulls(size)
        }
    }

}
