/*
 * Holds one timeline video as sent by the server, with its counters, author, community and custom
 * links, and carries it between Android components as a Parcelable. Gson fills the constructor
 * properties through their SerializedName keys, while the Parcel constructor and writeToParcel
 * must read and write the same fields in the same order. Layout code asks getRatioSizeVideo for a
 * display height first; that call sets a private crop flag, which isCropViewPlayer reads
 * afterwards. Comment screens get their ids from openCommentLink.
 */
package solnoria.com.core_app.data.model.timeline_video

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.UIUtils

import com.google.gson.annotations.SerializedName

/**
 * The key "not_customlink" fills customLinks and "content_id" fills newsId. isStaggered is
 * Transient, so Gson skips it, and writeToParcel never writes it either.
 */
data class TimeLineVideo(
    @SerializedName("thumbnail")
    var thumbnail: String = "",
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("created_at")
    var createdAt: Long = 0,
    @SerializedName("sho_id")
    var shoId: Int = 0,
    @SerializedName("save_link")
    var saveLink: String? = null,
    @SerializedName("count_comments")
    var countComments: Long = 0,
    @SerializedName("video")
    var video: String? = "",
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("thumbnail_url")
    var thumbnailUrl: String = "",
    @SerializedName("liked")
    var liked: Boolean = false,
    @SerializedName("count_likes")
    var countLikes: Long = 0,
    @SerializedName("link_type")
    var linkType: String? = null,
    @SerializedName("video_url")
    var videoUrl: String? = "",
    @SerializedName("updated_at")
    var updatedAt: String = "",
    @SerializedName("count_shares")
    var countShares: Long = 0,
    @SerializedName("width")
    var width: Int = 0,
    @SerializedName("host")
    var host: String? = null,
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("height")
    var height: Int = 0,
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("not_customlink")
    var customLinks: MutableList<CustomLink>? = null,
    @SerializedName("tbl")
    var tbl: String = "",
    @SerializedName("video_type")
    var videoType: String? = null,
    @SerializedName("content_id")
    var newsId: Int = 0,
    @SerializedName("product_id")
    var productId: Long = 0,
    @SerializedName("author")
    var owner: Owner? = null,
    @SerializedName("product")
    var product: Community? = null,
    @SerializedName("has_image")
    var hasImage: Int? = null,
    @Transient
    var isStaggered: Boolean = false
) : BaseTimelineVideo(), Parcelable {

    // Arguments are positional and follow the primary constructor order, reading the values in the
    // exact sequence writeToParcel wrote them. isStaggered is not passed, so it comes back false.
    // A null hasImage was written as 0, so it reads back as 0 and not null.
    constructor(parcel: Parcel) : this(
        parcel.readString().value(),
        parcel.readString(),
        parcel.readLong().value(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString().value(),
        parcel.readByte() != 0.toByte(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString().value(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArrayList(CustomLink.CREATOR),
        parcel.readString().value(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readParcelable(Owner::class.java.classLoader),
        parcel.readParcelable(Community::class.java.classLoader),
        parcel.readInt()
    )

    /**
     * Biến check load CropPlayerView
     */
    private var isCropPlayer = false

    /**
     * Lấy chiều cao của video theo tỉ lệ với màn hình
     */
    fun getCalculatorHeightVideo() = UIUtils.getScreenWidth(BaseApplication.getInstance())
        .times(getHeightVideo()).div(getWidthVideo())

    /**
     * Kiểm tra video từ liên kết web
     */
    fun isVideoFromLink(): Boolean = linkType.isNotNullAndEmpty()


    // A zero width falls back to 1, so the division in getCalculatorHeightVideo does not divide by
    // zero.
    fun getWidthVideo() = if (width != 0) width.value(1) else 1

    // A zero height also becomes 1; when both are 0, isCropViewPlayer sees the 1×1 pair as an
    // unknown size.
    fun getHeightVideo() = if (height != 0) height.value(1) else 1

    /**
     * Hàm kiểm tra crop view
     */
    fun isCropViewPlayer(): Boolean =
        getWidthVideo() == 1 && getHeightVideo() == 1 || isCropPlayer

    /**
     * Lấy kích thước hiện design video
     */
    fun getRatioSizeVideo(context: Context): Int {
        // Clears any crop result from an earlier call, so each call decides the crop again.
        isCropPlayer = false
        // Screen width times video height over video width; for a 1080-wide screen and a 1920×1080
        // video, that gives about 607.
        var heightVideo = getCalculatorHeightVideo()
        // The limit is the screen height less two and a half action bars; with a 2000 screen and a
        // 150 action bar, that is 1625, so a computed 1800 is replaced.
        if (heightVideo > UIUtils.getScreenHeight(context) - UIUtils.getHeightActionBar(context) * 2.5) {
            // The replacement is 1.4 times the screen width, for example 1512 on a 1080-wide
            // screen.
            heightVideo =
                (UIUtils.getScreenWidth(context) * 1.4).toInt()
            // isCropViewPlayer reads this flag, so it only sees the result after this method has
            // run.
            isCropPlayer = true
        }

        return heightVideo
    }

    // Gives the base class this video's own id.
    override fun getVideoId(): Int = id

    // Gives the base class the id of the content the video belongs to, taken from "content_id".
    override fun getContentId(): Int = newsId

    /**
     * The ids the comment screen opens this video's comments with, under the given header type.
     */
    fun openCommentLink(type: TypeHeader): IDsComment =
        IDsComment(newsId.toString(), id.toString()).apply { this.type = type }

    // The same ids as openCommentLink, with the header type fixed to VIDEO.
    fun openComment(): IDsComment = openCommentLink(TypeHeader.VIDEO)
	
	// Only the id is hashed, while equals compares every field; objects that are equal share an
	// id, so their hashes agree.
	override fun hashCode(): Int = getVideoId()

	// No file descriptors are written, so the flags are 0.
	override fun describeContents(): Int {
        return 0
    }


	// Adding or moving a field here needs the same change in the Parcel constructor, or every
	// later value is read into the wrong property.
	override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(thumbnail)
        parcel.writeString(description)
        parcel.writeLong(createdAt)
        parcel.writeInt(shoId)
        parcel.writeString(saveLink)
        parcel.writeLong(countComments)
        parcel.writeString(video)
        parcel.writeString(title)
        parcel.writeString(thumbnailUrl)
        parcel.writeByte(if (liked) 1 else 0)
        parcel.writeLong(countLikes)
        parcel.writeString(linkType)
        parcel.writeString(videoUrl)
        parcel.writeString(updatedAt)
        parcel.writeLong(countShares)
        parcel.writeInt(width)
        parcel.writeString(host)
        parcel.writeInt(id)
        parcel.writeInt(height)
        parcel.writeInt(status)
        // A null list is written as a marker, and createTypedArrayList reads it back as null.
        parcel.writeTypedList(customLinks)
        parcel.writeString(tbl)
        parcel.writeString(videoType)
        parcel.writeInt(newsId)
        parcel.writeLong(productId)
        parcel.writeParcelable(owner, flags)
        parcel.writeParcelable(product, flags)
        // Parcel has no nullable int, so null is stored as 0.
        parcel.writeInt(hasImage ?: 0)
    }

    // Compares every constructor property, including isStaggered, but not the private
    // isCropPlayer, so two copies still match after only one has computed its crop.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeLineVideo) return false

        if (this.thumbnail != other.thumbnail) return false
        if (this.description != other.description) return false
        if (this.createdAt != other.createdAt) return false
        if (this.shoId != other.shoId) return false
        if (this.saveLink != other.saveLink) return false
        if (this.countComments != other.countComments) return false
        if (this.video != other.video) return false
        if (this.title != other.title) return false
        if (this.thumbnailUrl != other.thumbnailUrl) return false
        if (this.liked != other.liked) return false
        if (this.countLikes != other.countLikes) return false
        if (this.linkType != other.linkType) return false
        if (this.videoUrl != other.videoUrl) return false
        if (this.updatedAt != other.updatedAt) return false
        if (this.countShares != other.countShares) return false
        if (this.width != other.width) return false
        if (this.host != other.host) return false
        if (this.id != other.id) return false
        if (this.height != other.height) return false
        if (this.status != other.status) return false
        if (this.customLinks != other.customLinks) return false
        if (this.tbl != other.tbl) return false
        if (this.videoType != other.videoType) return false
        if (this.newsId != other.newsId) return false
        if (this.productId != other.productId) return false
        if (this.owner != other.owner) return false
        if (this.product != other.product) return false
        if (this.hasImage != other.hasImage) return false
        if (this.isStaggered != other.isStaggered) return false
        return true
    }

    // Android looks up this CREATOR to rebuild instances from a Parcel.
    companion object CREATOR : Parcelable.Creator<TimeLineVideo> {
        override fun createFromParcel(parcel: Parcel): TimeLineVideo {
            return TimeLineVideo(parcel)
        }

        /**
         * Returns an array of nulls that the framework fills.
         */
        override fun newArray(size: Int): Array<TimeLineVideo?> {
            return arrayOfNulls(size)
        }
    }

}
