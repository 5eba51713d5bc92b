/*
 * Holds one shop-detail item as Gson fills it (SerializedName maps the snake_case keys) and lets
 * it travel between Android components as a Parcelable. writeToParcel and parcelize must handle
 * the fields in exactly the same order, and a subclass appends its own fields after calling the
 * super versions. createIcon and fromIcon convert to and from Icon, mapping position codes both
 * ways. imagePath and videoPath give a media location, using the stored value as is when it is
 * already a valid URL and otherwise prefixing baseMediaUrl.
 */
package solnoria.com.core_app.data.model.entertainment.detail

import android.os.Parcel
import android.os.Parcelable
import android.webkit.URLUtil

import solnoria.com.core_app.Constant
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

/**
 * The class is open so ShopDetailDataFirstBlock can extend it, and every parameter has a default
 * so the no-argument this() call used by the parcel constructor compiles.
 */
open class ShopDetailData(
    @SerializedName("block_id") var blockId: Int? = null,
    var created_at: String? = null,
    var description: String? = null,
    var effect: String? = null,
    var icon_id: Int? = null,
    var id: Int? = null,
    var image: String? = null,
    var video: String? = null,
    var orientation: Int? = null,
    @SerializedName("orientation_video") var orientationVideo: Int? = null,
    @SerializedName("image_height") var imageHeight: Int? = null,
    @SerializedName("image_width") var imageWidth: Int? = null,
    var position: Int? = null,
    var title: String? = null,
    var updated_at: String? = null,
    var link: String? = null,
    var type: String? = null,
    var isLast: Boolean = false,
    var isImageSameLineVideo: Boolean = false,
    var onEdit: Boolean = false,
    var baseMediaUrl: String? = Constant.BASE_URL_ENTERTAINMENT_MEDIA,
    @SerializedName("content_id") var contentId: String? = null,
    @SerializedName("product_id") var productId: String? = null

) : Parcelable {

    /**
     * Builds an instance with all defaults first, then overwrites every field from the parcel.
     */
    constructor(parcel: Parcel) : this() {
        parcelize(parcel)
    }

    // Reads the fields in the order written by writeToParcel
    fun parcelize(parcel: Parcel) {
        // readValue pairs with writeValue, so a null Int written as null reads back as null.
        blockId = parcel.readValue(Int::class.java.classLoader) as? Int
        created_at = parcel.readString()
        description = parcel.readString()
        effect = parcel.readString()
        icon_id = parcel.readValue(Int::class.java.classLoader) as? Int
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        image = parcel.readString()
        video = parcel.readString()
        orientation = parcel.readValue(Int::class.java.classLoader) as? Int
        orientationVideo = parcel.readValue(Int::class.java.classLoader) as? Int
        imageHeight = parcel.readValue(Int::class.java.classLoader) as? Int
        imageWidth = parcel.readValue(Int::class.java.classLoader) as? Int
        position = parcel.readValue(Int::class.java.classLoader) as? Int
        title = parcel.readString()
        updated_at = parcel.readString()
        link = parcel.readString()
        type = parcel.readString()
        // Booleans are stored as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // as true.
        isLast = parcel.readByte() != 0.toByte()
        isImageSameLineVideo = parcel.readByte() != 0.toByte()
        onEdit = parcel.readByte() != 0.toByte()
        // A null written by writeToParcel replaces the default base URL here.
        baseMediaUrl = parcel.readString()
        contentId = parcel.readString()
        productId = parcel.readString()
    }

    fun isVideo(): Boolean {
        return video.isNotNullAndEmpty()
    }

    /**
     * Returns true only when a non-empty video is set and orientationVideo equals VERTICAL_VIDEO
     * (1), so a null orientation gives false.
     */
    fun isVerticalVideo(): Boolean {
        return if (isVideo()) {
            return orientationVideo != null && orientationVideo == VERTICAL_VIDEO
        } else {
            false
        }
    }

    /**
     * Height divided by width; for example, height 300 and width 200 give 1.5.
     */
    val scaleImage: Float get() {
        // When value() gives 0 for the width, the divisor becomes 1 to avoid dividing by zero, so
        // height 300 with width 0 gives 300.
        val imageWidthNotNull = if (imageWidth.value() == 0) 1 else imageWidth
        return imageHeight.value().toFloat() / imageWidthNotNull!!
    }

    /**
     * The order must mirror parcelize field for field, or every later field is read into the wrong
     * property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(blockId)
        parcel.writeString(created_at)
        parcel.writeString(description)
        parcel.writeString(effect)
        parcel.writeValue(icon_id)
        parcel.writeValue(id)
        parcel.writeString(image)
        parcel.writeString(video)
        parcel.writeValue(orientation)
        parcel.writeValue(orientationVideo)
        parcel.writeValue(imageHeight)
        parcel.writeValue(imageWidth)
        parcel.writeValue(position)
        parcel.writeString(title)
        parcel.writeString(updated_at)
        parcel.writeString(link)
        parcel.writeString(type)
        parcel.writeByte((if (isLast) 1 else 0).toByte())
        parcel.writeByte((if (isImageSameLineVideo) 1 else 0).toByte())
        parcel.writeByte((if (onEdit) 1 else 0).toByte())
        parcel.writeString(baseMediaUrl)
        parcel.writeString(contentId)
        parcel.writeString(productId)
    }

    fun createIcon(): Icon {
        return Icon().apply {
            // Maps 0 to LEFT and 1 to CENTER, and anything else, including null, to RIGHT;
            // fromIcon maps these back to 0, 1 and 2.
            position = when (this@ShopDetailData.position) {
                0 -> Icon.POSITION.LEFT.value
                1 -> Icon.POSITION.CENTER.value
                else -> Icon.POSITION.RIGHT.value
            }
            title = this@ShopDetailData.title
            desc = this@ShopDetailData.description
            baseUrl = this@ShopDetailData.baseMediaUrl
            // The video takes priority, so when both video and image are set, only the video
            // becomes the icon's media.
            if (this@ShopDetailData.isVideo()) {
                mediaName = this@ShopDetailData.video
                this.type = Icon.TYPE.VIDEO.value
            } else {
                mediaName = this@ShopDetailData.image
                this.type = Icon.TYPE.IMAGE.value
            }
        }
    }

    val imagePath: String get() {
        // A relative name is joined directly to baseMediaUrl, so base "m/" with image "a.jpg"
        // gives "m/a.jpg".
        return if (URLUtil.isValidUrl(image)) image.value() else baseMediaUrl + image.value()
    }

    val videoPath: String get() {
        return if (URLUtil.isValidUrl(video)) video.value() else baseMediaUrl + video.value()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, which Parcelable needs to rebuild instances, and it also
     * holds the orientation constants.
     */
    companion object CREATOR : Parcelable.Creator<ShopDetailData> {
        const val HORIZONTAL_VIDEO = 0
        const val VERTICAL_VIDEO = 1

        override fun createFromParcel(parcel: Parcel): ShopDetailData {
            return ShopDetailData(parcel)
        }

        override fun newArray(size: Int): Array<ShopDetailData?> {
            return arrayOfNulls(size)
        }

        /**
         * Every result gets type ICON and onEdit set to true.
         */
        fun fromIcon(icon: Icon): ShopDetailData {
            val position = when (icon.position) {
                Icon.POSITION.LEFT.value -> 0
                Icon.POSITION.CENTER.value -> 1
                else -> 2
            }
            val title = icon.title
            val description = icon.desc
            return ShopDetailData(
                    position = position,
                    title = title,
                    description = description,
                    type = ShopDetailType.ICON,
                    onEdit = true
            )
                    .also {
                        // When the icon has a ready path, it is copied and the default
                        // baseMediaUrl is kept; otherwise the bare mediaName is stored with the
                        // icon's baseUrl so imagePath or videoPath can prefix it.
                        if (icon.videoPath.isNotNullAndEmpty() || icon.imagePath.isNotNullAndEmpty()) {
                            if (icon.isVideo()) {
                                it.video = icon.videoPath
                            } else {
                                it.image = icon.imagePath
                            }
                        } else {
                            it.baseMediaUrl = icon.baseUrl
                            if (icon.isVideo()) {
                                it.video = icon.mediaName
                            } else {
                                it.image = icon.mediaName
                            }
                        }
                    }
        }
    }
}
