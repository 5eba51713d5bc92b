/*
 * Describes a video attached to an export: its path, position, duration, whether its original
 * sound is kept, and optional start and end bounds. It is passed between components as a
 * Parcelable, and cutted reports whether the bounds trim the clip.
 */
package solnoria.com.core_app.data.model.export_video

import android.os.Parcel
import android.os.Parcelable

class VideoAttach() : Parcelable {
    var path: String? = null
    var position = 0
    var duration = 0L
    var keepOriginSound = true
    var start: Int? = null
    var end: Int? = null

    constructor(parcel: Parcel) : this() {
        path = parcel.readString()
        position = parcel.readInt()
        duration = parcel.readLong()
        // The boolean travels as a byte, 1 for true and 0 for false.
        keepOriginSound = parcel.readByte() != 0.toByte()
        start = parcel.readValue(Int::class.java.classLoader) as? Int
        end = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeInt(position)
        parcel.writeLong(duration)
        parcel.writeByte(if (keepOriginSound) 1 else 0)
        parcel.writeValue(start)
        parcel.writeValue(end)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * True only when both bounds are set and they are not exactly 0 and duration divided by 1000
     * (integer division); with duration 12500, start 0 and end 12 it is false, but with end 10 it
     * is true.
     */
    fun cutted(): Boolean {
        return !(start == null || end == null || (start == 0 && end == duration.div(1_000).toInt()))
    }

    companion object CREATOR : Parcelable.Creator<VideoAttach> {
        override fun createFromParcel(parcel: Parcel): VideoAttach {
            return VideoAttach(parcel)
        }

        override fun newArray(size: Int): Array<VideoAttach?> {
            return arrayOfNulls(size)
        }
    }

}
