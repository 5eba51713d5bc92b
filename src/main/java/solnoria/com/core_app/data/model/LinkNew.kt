/*
 * Holds one link or image entry of a news post. Gson reads it from JSON using the SerializedName
 * keys, and Android components pass it to each other as a Parcelable. The derived members pick
 * which image URL to load, test whether the crop ratio matches the image's own proportions, and
 * give width and height fallbacks. The Parcel constructor and writeToParcel must keep the same
 * field order.
 */
package solnoria.com.core_app.data.model

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.data.model.news_post.Tag
import solnoria.com.core_app.utils.isGif
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

data class LinkNew(
    var id: Long? = null,
    var name: String? = null,
    var title: String? = null,
    var content: String? = null,
    var path: String? = null,
    @SerializedName("path_full")
    var pathFull: String? = null,
    var link: String? = null,
    var tags: Int? = null,
    @SerializedName("style_show")
    var styleShow: StyleShowNewsDetail? = null,
    @SerializedName("not_customlink")
    var customLinks: List<CustomLink>? = null,
    @SerializedName("img_w")
    var imgWidth: Int? = null,
    @SerializedName("img_h")
    var imgHeight: Int? = null,
    @SerializedName("count_likes")
    var countLikes: Long? = 0,
    @SerializedName("count_comments")
    var countComments: Long? = 0,
    @SerializedName("count_shares")
    var countShare: Long? = 0,
    @SerializedName("liked")
    var liked: Boolean? = false,
    @SerializedName("detail_tag")
    var listTag: List<Tag>? = null,
    @SerializedName("product_id")
    var productId: Long? = null,
    @SerializedName("link_crop")
    var linkCrop: String? = null,
    @SerializedName("crop_ratio")
    var cropRatio: String? = null
) : Parcelable {
    /**
     * Not a constructor parameter and never written to the Parcel, so a copy rebuilt from a Parcel
     * always has it false.
     */
    var isVideo: Boolean = false

    /**
     * Chooses pathFull when the entry is a video with a non-empty pathFull, or when pathFull is a
     * GIF; otherwise it falls back to path.
     */
    val pathImage: String get() =
        (if (isVideo && pathFull.value().isNotEmpty() || pathFull.isGif().value()) pathFull else path).value()

    /*Kiểm tra xem tạo để tạo LinkCrop hay link gốc*/

    fun isLoadFullImage(): Boolean {
        val list = cropRatio?.split(":").value()
        val check = if (list.size >= 2) {
            list[0].toFloatOrNull()
                .value(1f) / list[1].toFloatOrNull()
                .value(1f) == imgWidth.value() / imgHeight.value(
                1
            ).toFloat()
        } else false
        return cropRatio.isNotNullAndEmpty() && cropRatio != "1:1" && check
    }

    /**
     * A stored height of 0 becomes 1; any other value goes through value(1).
     */
    val heightItem: Int get() = if (imgHeight == null || imgHeight != 0) imgHeight.value(1) else 1

    /**
     * Same rule as heightItem, applied to the width.
     */
    val widthItem: Int get() = if (imgWidth == null || imgWidth != 0) imgWidth.value(1) else 1

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side alone
     * shifts every later value. Numeric and boolean fields come back non-null even if they were
     * null before writing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readParcelable(StyleShowNewsDetail::class.java.classLoader),
        parcel.createTypedArrayList(CustomLink.CREATOR),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(Tag.CREATOR),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id.value())
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(path)
        parcel.writeString(pathFull)
        parcel.writeString(link)
        parcel.writeInt(tags.value())
        parcel.writeParcelable(styleShow, flags)
        parcel.writeTypedList(customLinks)
        parcel.writeInt(imgWidth.value())
        parcel.writeInt(imgHeight.value())
        parcel.writeLong(countLikes.value())
        parcel.writeLong(countComments.value())
        parcel.writeLong(countShare.value())
        parcel.writeByte(if (liked.value()) 1 else 0)
        parcel.writeTypedList(listTag)
        parcel.writeLong(productId.value())
        parcel.writeString(linkCrop)
        parcel.writeString(cropRatio)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild instances, and createFromParcel hands the work to
     * the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<LinkNew> {
        override fun createFromParcel(parcel: Parcel): LinkNew {
            return LinkNew(parcel)
        }

        override fun newArray(size: Int): Array<LinkNew?> {
            return arrayOfNulls(size)
        }
    }
}
