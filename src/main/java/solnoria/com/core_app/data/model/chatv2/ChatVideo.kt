/*
 * Models a chat video. The JSON-mapped fields are the URL, size, thumbnail, duration and rotation.
 * Local-only fields track upload state, owner, related media and time. writeToParcel writes every
 * field in a fixed order, and CREATOR.createFromParcel reads them back in that same order.
 * Nullable primitives and the list go through a 0/1 presence flag. Any new field must be added at
 * matching positions in both methods and in the constructor call.
 */
package solnoria.com.core_app.data.model.chatv2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.chatv2.gallery.VideoData

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChatVideo(
    @SerializedName(value = "url_video", alternate = ["main_url"])
    var urlVideo: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    var thumbnail: String? = null,
    var duration: Double? = null,
    var rotate: Int = 0,
    @SerializedName("width_without_rotate")
    var widthWithoutRotate: Int = 0,
    @SerializedName("height_without_rotate")
    var heightWithoutRotate: Int = 0,

    @Expose @Transient var uriVideo: Uri? = null,
    @Expose @Transient var progress: Int? = null,
    @Expose @Transient var uploadDone: Boolean = false,
    @Expose @Transient var owner : Owner? = null,
    @Expose @Transient var relatedMedia : List<VideoData>? = null,
    @Expose @Transient var time : Long? = null

) : Parcelable {

    /**
     * Changes this instance in place and returns it, so the call can be chained. It does not make
     * a copy.
     */
    fun attachThumbnail(thumbnail: String?): ChatVideo {
        return this.apply { this.thumbnail = thumbnail }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(urlVideo)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(thumbnail)
        // A 0 flag means null. A 1 flag is followed by the value, and createFromParcel reads the
        // flag before deciding whether to read a double.
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(duration!!)
        }
        parcel.writeInt(rotate)
        parcel.writeInt(widthWithoutRotate)
        parcel.writeInt(heightWithoutRotate)
        // writeParcelable also handles null, and readParcelable then gives null back.
        parcel.writeParcelable(uriVideo, flags)
        if (progress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(progress!!)
        }
        parcel.writeInt(if (uploadDone) 1 else 0)
        parcel.writeParcelable(owner, flags)

        // The list is written as a flag, a count, then each VideoData in turn. For example, two
        // items produce 1, 2, item, item. A null list produces only 0.
        if (relatedMedia == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(relatedMedia!!.size)
            relatedMedia!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        if (time == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(time!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<ChatVideo> {
        override fun createFromParcel(parcel: Parcel): ChatVideo {
            val urlVideo = parcel.readString()
            val width = parcel.readInt()
            val height = parcel.readInt()
            val thumbnail = parcel.readString()
            // Each read here must line up one-to-one with a write in writeToParcel, or every later
            // field is read from the wrong bytes.
            val duration = if (parcel.readInt() == 0) null else parcel.readDouble()
            val rotate = parcel.readInt()
            val widthWithoutRotate = parcel.readInt()
            val heightWithoutRotate = parcel.readInt()
            val uriVideo = parcel.readParcelable<Uri?>(ChatVideo::class.java.classLoader)
            val progress = if (parcel.readInt() == 0) null else parcel.readInt()
            val uploadDone = parcel.readInt() != 0
            val owner = parcel.readParcelable<Owner?>(ChatVideo::class.java.classLoader)
            val relatedMedia = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The list is presized to the stored count, and each entry is rebuilt through
                // VideoData's own CREATOR.
                ArrayList<VideoData>(size).apply {

                    for (i in 0 until size) {
                        add(VideoData.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            val time = if (parcel.readInt() == 0) null else parcel.readLong()

            // The arguments are positional, so their order must match the constructor's parameter
            // order.
            return ChatVideo(
                urlVideo, width, height, thumbnail,
                duration, rotate, widthWithoutRotate, heightWithoutRotate,
                uriVideo, progress, uploadDone, owner, relatedMedia, time
            )
        }

        override fun newArray(size: Int): Array<ChatVideo?> {
            return arrayOfNulls(size)
        }
    }
}
