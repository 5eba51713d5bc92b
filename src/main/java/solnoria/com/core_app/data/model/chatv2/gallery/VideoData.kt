/*
 * Carries a video's URL, size, thumbnail, duration, rotation, owner and time as a Parcelable so
 * Android can pass it between components. writeToParcel and CREATOR walk the fields in the same
 * fixed order, so adding or moving a field means changing both. Width, height and rotate are
 * non-null and are written as plain ints.
 */
package solnoria.com.core_app.data.model.chatv2.gallery

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.Owner

data class VideoData(
        var urlVideo: String? = null,
        var width: Int = 0,
        var height: Int = 0,
        var thumbnail: String? = null,
        var duration: Double? = null,
        var rotate: Int = 0,
        var owner: Owner? = null,
        var time: Long? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoData> {
            // Only duration and time carry a leading flag int, and reading either one without its
            // flag would shift every field after it.
            override fun createFromParcel(parcel: Parcel): VideoData = VideoData(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    with(parcel) { if (readInt() == 0) null else readDouble() },
                    parcel.readInt(),
                    parcel.readParcelable(VideoData::class.java.classLoader),
                    with(parcel) { if (readInt() == 0) null else readLong() }
            )


            override fun newArray(size: Int): Array<VideoData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(urlVideo)
        writeInt(width)
        writeInt(height)
        writeString(thumbnail)
        // A duration of 12.5 writes 1 then 12.5, while null writes only 0, which the reader turns
        // back into null.
        duration.let {
            when(it) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeDouble(it)
                }
            }
        }
        writeInt(rotate)
        writeParcelable(owner, flags)
        time.let {
            when(it) {
                null -> { writeInt(0) }
                else -> {
                    writeInt(1)
                    writeLong(it)
                }
            }
        }
    }
}
