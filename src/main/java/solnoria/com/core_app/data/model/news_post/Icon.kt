/*
 * Holds one media entry (icon, image, video or Lottie JSON) that Gson fills from JSON and that
 * Android passes around as a Parcelable. The path getters each pick a value by feeding candidates
 * through the check and value helpers in a fixed order: localPath first, then the URL field, then
 * the server path field. The thumbnail getters add baseUrl plus mediaName as a last candidate. The
 * type string decides the kind of entry through the TYPE values. Fields marked @Transient are
 * skipped by Gson, and writeToParcel and the parcel constructor must keep one shared field order.
 */
package solnoria.com.core_app.data.model.news_post

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.check
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

class Icon() : Parcelable {

    /**
     * The six fields from here to saveLink are neither in JSON nor in the parcel, so a copy
     * rebuilt from a parcel starts them at false, zero and null.
     */
    @Transient
    var isSelected = false
    @Transient
    var countLike = 0L
    @Transient
    var countShare = 0L
    @Transient
    var countComment = 0L
    @Transient
    var liked = false
    @Transient
    var saveLink: String? = null
    var id: Long? = null
    var title: String? = null
    var icon: String? = null
    var desc: String? = null

    @SerializedName("icon_url")
    var iconUrl: String? = null

    /**
     * Gson reads this from either a position or a posi key and writes it back under position;
     * POSITION lists left, center and right.
     */
    @SerializedName(value = "position", alternate = ["posi"])
    var position: String? = null

    var effect: String? = null

    @SerializedName("video_path")
    var videoPath: String? = null

    @SerializedName("video_thumb")
    var videoThumb: String? = null

    @SerializedName("image_path")
    var imagePath: String? = null

    @SerializedName("image_thumb")
    var imageThumb: String? = null

    var type: String? = null

    @SerializedName("image_url")
    var imageUrl: String? = null

    @SerializedName("image_thumb_url")
    var imageThumbUrl: String? = null

    @SerializedName("video_url")
    var videoUrl: String? = null

    @SerializedName("video_thumb_url")
    var videoThumbUrl: String? = null

    @SerializedName("video_width")
    var videoWidth: Int = 0

    @SerializedName("video_height")
    var videoHeight: Int = 0

    var key: String? = null

    @SerializedName("image_width")
    var imageWidth: Int = 0

    @SerializedName("image_height")
    var imageHeight: Int = 0

    /**
     * localPath, typeLink, baseUrl and mediaName are kept out of JSON but are written to and read
     * from the parcel, so they survive a parcel round trip.
     */
    @Transient
    var localPath: String? = null

    @Transient
    var typeLink: String? = null

    @Transient
    var baseUrl: String? = null

    @Transient
    var mediaName: String? = null

    /**
     * Joins the two parts as they stand, with no separator; the thumbnail getters use the result
     * as their last candidate.
     */
    fun mediaWithBaseUrl(): String {
        return baseUrl + mediaName
    }

    /**
     * Candidates in order: localPath, then imageUrl, then imagePath, each nested check call
     * combining the result so far with the next value.
     */
    val imageUrlPath: String? get() {
        return check(check(localPath, value(imageUrl)), value(imagePath))
    }

    /**
     * Same chain over the thumbnail fields, with mediaWithBaseUrl as a fourth and last candidate;
     * videoPathThumb below repeats it with the video thumbnail fields.
     */
    val imagePathThumb: String? get() {
        return check(check(check(localPath, value(imageThumbUrl)), value(imageThumb)), value(mediaWithBaseUrl()))
    }

    val videoPathThumb: String? get() {
        return check(check(check(localPath, value(videoThumbUrl)), value(videoThumb)), value(mediaWithBaseUrl()))
    }

    /**
     * Same chain for the full video: localPath, then videoUrl, then videoPath.
     */
    fun getVideo(): String? {
        return check(check(localPath, value(videoUrl)), value(videoPath))
    }

    /**
     * Any type other than video or json counts as normal, so null and image both give true; for
     * every type exactly one of these three checks is true.
     */
    fun isNormal() = type != TYPE.VIDEO.value && type != TYPE.JSON.value
    fun isVideo() = type == TYPE.VIDEO.value
    fun isLottie() = type == TYPE.JSON.value

    enum class TYPE(val value: String) {
        NORMAL(""),
        IMAGE("image"),
        VIDEO("video"),
        JSON("json")
    }

    enum class POSITION(val value: String) {
        LEFT("left"),
        CENTER("center"),
        RIGHT("right")
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; id goes through readValue so a
     * null id survives, while the Int fields are read raw.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        icon = parcel.readString()
        iconUrl = parcel.readString()
        position = parcel.readString()
        effect = parcel.readString()
        title = parcel.readString()
        desc = parcel.readString()
        videoPath = parcel.readString()
        videoThumb = parcel.readString()
        imagePath = parcel.readString()
        imageThumb = parcel.readString()
        type = parcel.readString()
        imageUrl = parcel.readString()
        imageThumbUrl = parcel.readString()
        videoUrl = parcel.readString()
        videoThumbUrl = parcel.readString()
        videoWidth = parcel.readInt()
        videoHeight = parcel.readInt()
        key = parcel.readString()
        imageWidth = parcel.readInt()
        imageHeight = parcel.readInt()
        localPath = parcel.readString()
        typeLink = parcel.readString()
        baseUrl = parcel.readString()
        mediaName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags the value with its type, which lets a null id be written; any reordering
        // in this method must be mirrored in the parcel constructor.
        parcel.writeValue(id)
        parcel.writeString(icon)
        parcel.writeString(iconUrl)
        parcel.writeString(position)
        parcel.writeString(effect)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(videoPath)
        parcel.writeString(videoThumb)
        parcel.writeString(imagePath)
        parcel.writeString(imageThumb)
        parcel.writeString(type)
        parcel.writeString(imageUrl)
        parcel.writeString(imageThumbUrl)
        parcel.writeString(videoUrl)
        parcel.writeString(videoThumbUrl)
        parcel.writeInt(videoWidth)
        parcel.writeInt(videoHeight)
        parcel.writeString(key)
        parcel.writeInt(imageWidth)
        parcel.writeInt(imageHeight)
        parcel.writeString(localPath)
        parcel.writeString(typeLink)
        parcel.writeString(baseUrl)
        parcel.writeString(mediaName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when rebuilding Icon instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Icon> {
        override fun createFromParcel(parcel: Parcel): Icon {
            return Icon(parcel)
        }

        override fun newArray(size: Int): Array<Icon?> {
            return arrayOfNulls(size)
        }
    }

}
