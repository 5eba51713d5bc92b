/*
 * Ten float values for placing and scaling an image, carried as a Parcelable. Each float is
 * written and read in declaration order, so both methods must change together.
 */
package solnoria.com.core_app.data.model.export_video

import android.os.Parcel
import android.os.Parcelable

class ImagePosition() : Parcelable {
    /**
     * The scales start at 1f, while every other value starts at 0f.
     */
    var scaleX = 1f
    var scaleY = 1f
    var perX = 0f
    var perY = 0f
    var perWidth = 0f
    var perHeight = 0f
    var perExportX = 0f
    var perExportY = 0f
    var pivotX = 0f
    var pivotY = 0f

    /**
     * Reads exactly ten floats; a parcel written with any other layout fills these fields with
     * misplaced values and raises no error.
     */
    constructor(parcel: Parcel) : this() {
        scaleX = parcel.readFloat()
        scaleY = parcel.readFloat()
        perX = parcel.readFloat()
        perY = parcel.readFloat()
        perWidth = parcel.readFloat()
        perHeight = parcel.readFloat()
        perExportX = parcel.readFloat()
        perExportY = parcel.readFloat()
        pivotX = parcel.readFloat()
        pivotY = parcel.readFloat()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(scaleX)
        parcel.writeFloat(scaleY)
        parcel.writeFloat(perX)
        parcel.writeFloat(perY)
        parcel.writeFloat(perWidth)
        parcel.writeFloat(perHeight)
        parcel.writeFloat(perExportX)
        parcel.writeFloat(perExportY)
        parcel.writeFloat(pivotX)
        parcel.writeFloat(pivotY)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Lets Parcel.readParcelable, as BackgroundImage uses it, rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<ImagePosition> {
        override fun createFromParcel(parcel: Parcel): ImagePosition {
            return ImagePosition(parcel)
        }

        override fun newArray(size: Int): Array<ImagePosition?> {
            return arrayOfNulls(size)
        }
    }
}
