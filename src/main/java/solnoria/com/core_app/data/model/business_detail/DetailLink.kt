/*
 * Holds the detail of a link or media post, filled by Gson from the JSON keys named in the
 * annotations and passed between Android components as a Parcelable. The Parcel constructor must
 * read the fields in exactly the order writeToParcel writes them. CREATOR hands that constructor
 * to the framework. pathImage and isVideo derive display values from the raw fields.
 */
package solnoria.com.core_app.data.model.business_detail

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

/**
 * Fields without defaults must be supplied by the caller or by the Parcel constructor. The
 * nullable count, category and flag fields written with writeInt or writeLong come back non-null
 * after a round trip. For example, a null cateId is read back as a plain Int.
 */
data class DetailLink(

    @SerializedName("full_image_path")
    var imagePath:String? = null,
    @SerializedName("full_video_path")
    var videoPath:String? = null,
    @SerializedName("image_path")
    var imageName:String? = null,
    @SerializedName("video_path")
    var videoName:String? = null,
    @SerializedName("media_type")
    var mediaType: String? = "",
    @SerializedName("image_width")
    var imgWidth: Int? =0,
    @SerializedName("image_height")
    var imgHeight: Int? = 0,
    @SerializedName(value = "user_id")
    var userId: Int? = null,
    @SerializedName(value = "not_id")
    var newsId: Int? = null,
    @SerializedName("description")
    var descriptions: String?,
    @SerializedName(value = "id")
    var id: Int?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("content")
    var detail: String?,
    @SerializedName("image")
    var image: String?,
    @SerializedName("count_likes")
    var countLikes: Long?,
    @SerializedName("liked")
    var liked: Boolean?,
    @SerializedName("host")
    var host: String?,
    @SerializedName("create")
    var create: String?,
    @SerializedName("save_link")
    var save_link: String?,
    @SerializedName("link_type")
    var linkType: String?,
    @SerializedName("cate_id")
    var cateId: Int? = 0,
    @SerializedName("cate_link_id")
    var cateLinkId: Int? = 0,
    @SerializedName("collections")
    var collections: List<Int>? = null,
    @SerializedName("sho_id")
    var shoId: Int? = 0,
    @SerializedName("author")
    var author: Owner?,
    @SerializedName("related_link_content")
    var related_link: ArrayList<CustomLink>?,
    @SerializedName("related_link_cate")
    var relatedLinkCate: ArrayList<CustomLink>?,
    @SerializedName("is_public")
    var isPublic:Int?,
    @SerializedName("count_comments")
    var countComments:Long?,
    @SerializedName("count_shares")
    var countShare:Long? = 0

): Parcelable {

    // Picks imagePath when its value() has a length above zero, otherwise image, then returns
    // value() of the chosen field. A filled full path therefore always wins over the plain image
    // field.
    val pathImage: String get() {
        return (if(imagePath.value().length >0) imagePath else  image).value()
    }

    // Matches value() of mediaType against "video" exactly and case-sensitively. Because the
    // default is "", a missing type counts as not video.
    fun isVideo():Boolean {
        return mediaType.value().equals("video")
    }

    // Each read mirrors one write, in the same position. Fields written with writeValue are read
    // with readValue and a safe cast, so their nulls survive. Fields written as primitives are
    // read with readInt or readLong. Collections always lands in a fresh, non-null ArrayList.
    // Adding, removing or reordering a field here without the same change in writeToParcel shifts
    // every later read.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        ArrayList<Int>().apply { parcel.readList(this, Int::class.java.classLoader) },
        parcel.readInt(),
        parcel.readParcelable(Owner::class.java.classLoader),
        parcel.createTypedArrayList(CustomLink),
        parcel.createTypedArrayList(CustomLink),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong()
    ) {
    }

    // Writes the 30 fields in constructor order. Nullable numbers that the constructor reads as
    // primitives go through value(0) first, so no null reaches writeInt or writeLong.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imagePath)
        parcel.writeString(videoPath)
        parcel.writeString(imageName)
        parcel.writeString(videoName)
        parcel.writeString(mediaType)
        parcel.writeValue(imgWidth)
        parcel.writeValue(imgHeight)
        parcel.writeValue(userId)
        parcel.writeValue(newsId)
        parcel.writeString(descriptions)
        parcel.writeValue(id)
        parcel.writeString(title)
        parcel.writeString(detail)
        parcel.writeString(image)
        parcel.writeLong(countLikes.value(0))
        parcel.writeValue(liked)
        parcel.writeString(host)
        parcel.writeString(create)
        parcel.writeString(save_link)
        parcel.writeString(linkType)
        parcel.writeInt(cateId.value(0))
        parcel.writeInt(cateLinkId.value(0))
        // Writes a List copy of collections; a null collections stays null here.
        parcel.writeList(collections?.toList())
        parcel.writeInt(shoId.value(0))
        parcel.writeParcelable(author, flags)
        parcel.writeTypedList(related_link)
        parcel.writeTypedList(relatedLinkCate)
        parcel.writeInt(isPublic.value(0))
        parcel.writeLong(countComments.value(0))
        parcel.writeLong(countShare.value(0))
    }

    // Zero declares that the parcel carries no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR gives the class the static CREATOR field that the Android
    // framework looks up to rebuild instances.
    companion object CREATOR : Parcelable.Creator<DetailLink> {
        override fun createFromParcel(parcel: Parcel): DetailLink {
            return DetailLink(parcel)
        }

        /**
         * Gives an array of the requested size whose slots all start as null.
         */
        override fun newArray(size: Int): Array<DetailLink?> {
            return arrayOfNulls(size)
        }
    }
}
