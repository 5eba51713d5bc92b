/*
 * Describes one text overlay on a story image: its text, style ids, colours, size, gravity,
 * position and dimensions. It is a Parcelable so it can pass between Android components. The
 * parcel constructor has to read fields in exactly the order writeToParcel writes them. CREATOR
 * rebuilds each instance through that constructor.
 */
package solnoria.com.core_app.data.model.story

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.value

class TextOfImage() : Parcelable {
    var tag: String = "tag"
    var text: String = ""
    var fontId: Int? = null
    var effectId: Int? = null
    var color: String? = null
    var bgColor: String? = null
    var bgAlpha: Int? = null
    var textSize: Int = 16
    var gravityId: Int = 17

    var x: Float = 0f
    var y: Float = 0f
    var width: Int = 0
    var height: Int = 0

    var localWidth: Int = 0
    var localHeight: Int = 0

    /**
     * Nullable Ints go through writeValue and readValue, so a null written is read back as null.
     * tag and text pass through value() as they are read. Any new field must be written and read
     * at the same position in both methods.
     */
    constructor(parcel: Parcel) : this() {
        tag = parcel.readString().value()
        text = parcel.readString().value()
        fontId = parcel.readValue(Int::class.java.classLoader) as? Int
        effectId = parcel.readValue(Int::class.java.classLoader) as? Int
        color = parcel.readString()
        bgColor = parcel.readString()
        bgAlpha = parcel.readValue(Int::class.java.classLoader) as? Int
        textSize = parcel.readInt()
        gravityId = parcel.readInt()
        x = parcel.readFloat()
        y = parcel.readFloat()
        width = parcel.readInt()
        height = parcel.readInt()

        // localWidth and localHeight are kept apart from width and height and are parcelled last.
        localWidth = parcel.readInt()
        localHeight = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tag)
        parcel.writeString(text)
        parcel.writeValue(fontId)
        parcel.writeValue(effectId)
        parcel.writeString(color)
        parcel.writeString(bgColor)
        parcel.writeValue(bgAlpha)
        parcel.writeInt(textSize)
        parcel.writeInt(gravityId)
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(localWidth)
        parcel.writeInt(localHeight)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextOfImage> {
        override fun createFromParcel(parcel: Parcel): TextOfImage {
            return TextOfImage(parcel)
        }

        override fun newArray(size: Int): Array<TextOfImage?> {
            return arrayOfNulls(size)
        }
    }
}
