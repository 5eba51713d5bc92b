/*
 * Carries one news item across Android components as a Parcelable: text fields, an Owner, image
 * links and a VideoNews. Writing and reading both follow one fixed field sequence, and CREATOR
 * hands framework unparceling to the Parcel constructor.
 */
package solnoria.com.core_app.data.model.detail_video_photo

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.data.model.LinkNew
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.VideoNews
import solnoria.com.core_app.utils.value

data class PassNewsItem(
    var id: Int? = 0,
    var title: String? = null,
    var notiUserId: Long? = 0,
    var description: String? = null,
    var degree: Int? = 0,
    var detail: String? = null,
    var beginDate: Long? = 0L,
    var owner: Owner? = null,
    var images: List<LinkNew>? = null,
    var video: VideoNews? = null
): Parcelable{

    /**
     * Owner and VideoNews are read with their own class loaders, and images are read through
     * LinkNew.CREATOR. These reads must stay in the same slots as the matching writeParcelable and
     * writeTypedList calls.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString().value(),
        parcel.readLong(),
        parcel.readString().value(),
        parcel.readInt(),
        parcel.readString().value(),
        parcel.readLong(),
        parcel.readParcelable(Owner::class.java.classLoader),
        parcel.createTypedArrayList(LinkNew.CREATOR),
        parcel.readParcelable(VideoNews::class.java.classLoader)
    )

    /**
     * The nullable Int and Long fields go through value() because writeInt and writeLong take
     * non-null primitives. The strings, owner, images and video are written unchanged.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id.value())
        parcel.writeString(title)
        parcel.writeLong(notiUserId.value())
        parcel.writeString(description)
        parcel.writeInt(degree.value())
        parcel.writeString(detail)
        parcel.writeLong(beginDate.value())
        parcel.writeParcelable(owner, flags)
        parcel.writeTypedList(images)
        parcel.writeParcelable(video, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the framework can find it. createFromParcel delegates to the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<PassNewsItem> {
        override fun createFromParcel(parcel: Parcel): PassNewsItem {
            return PassNewsItem(parcel)
        }

        override fun newArray(size: Int): Array<PassNewsItem?> {
            return arrayOfNulls(size)
        }
    }
}
