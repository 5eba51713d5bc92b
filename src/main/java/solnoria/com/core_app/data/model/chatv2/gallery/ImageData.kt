/*
 * Carries an image's URL, size, owner and time as a Parcelable so Android can pass it between
 * components. writeToParcel writes the fields in one fixed order and CREATOR reads them back in
 * that same order, so the two must always change together. Each nullable number is written as a
 * presence flag int followed by the value.
 */
package solnoria.com.core_app.data.model.chatv2.gallery

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.Owner

data class ImageData(
        var urlImage: String? = null,
        var width: Int? = 0,
        var height: Int? = 0,
        var owner: Owner? = null,
        var time:Long? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageData> {
            // Reads each nullable number as a flag first: 0 means null and nothing more is read
            // for that field, while any other value means the number follows.
            override fun createFromParcel(parcel: Parcel) = ImageData(
                    parcel.readString(),
                    with(parcel) { if (readInt() == 0) null else readInt() },
                    with(parcel) { if (readInt() == 0) null else readInt() },
                    parcel.readParcelable(ImageData::class.java.classLoader),
                    with(parcel) { if (readInt() == 0) null else readLong() }
            )


            override fun newArray(size: Int): Array<ImageData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(urlImage)
        // For example, a width of 640 writes 1 then 640, while a null width writes only 0.
        width.let {
            when(it) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(it)
                }
            }
        }
        height.let {
            when(it) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(it)
                }
            }
        }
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
