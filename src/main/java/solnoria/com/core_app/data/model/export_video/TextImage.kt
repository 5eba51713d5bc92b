/*
 * Holds one text overlay for a video export: its text, colours, font and effect ids, size,
 * placement and alignment, plus the text split into per-line TextOfImage entries. createTextList
 * fills textList from a TextView, using the view's laid-out lines when it has a layout and
 * explicit newlines when it does not. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so adding, removing or reordering a field means changing both. clone
 * makes an independent copy by serialising to JSON and parsing it back.
 */
package solnoria.com.core_app.data.model.export_video

import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.widget.TextView
import solnoria.com.core_app.utils.clearThat
import solnoria.com.core_app.utils.join
import solnoria.com.core_app.utils.value
import com.google.gson.Gson

class TextImage() : Parcelable {
    var text: String? = null
    var textColor: Int? = null
    var x = 0
    var y = 0
    var fontId: Int? = null
    var effectId: Int? = null
    var textSize = 16
    var width = 0
    var height = 0
    var bgColor: Int? = null
    var bgAlpha = 0

    var perX = 0F
    var perY = 0F
    var perWidth = 0F
    var perHeight = 0F
    var perTextSize = 0F
    var gravity = Gravity.CENTER
    var textList: List<TextOfImage>? = null
    var maxPerWidthText = 0f

    constructor(parcel: Parcel) : this() {
        text = parcel.readString()
        // Nullable ints are written with writeValue so that a null survives the round trip; as?
        // turns a missing or mistyped value into null.
        textColor = parcel.readValue(Int::class.java.classLoader) as? Int
        x = parcel.readInt()
        y = parcel.readInt()
        fontId = parcel.readValue(Int::class.java.classLoader) as? Int
        effectId = parcel.readValue(Int::class.java.classLoader) as? Int
        textSize = parcel.readInt()
        width = parcel.readInt()
        height = parcel.readInt()
        bgColor = parcel.readValue(Int::class.java.classLoader) as? Int
        bgAlpha = parcel.readInt()
        perX = parcel.readFloat()
        perY = parcel.readFloat()
        perWidth = parcel.readFloat()
        perHeight = parcel.readFloat()
        perTextSize = parcel.readFloat()
        gravity = parcel.readInt()
        textList = parcel.createTypedArrayList(TextOfImage.CREATOR)
        maxPerWidthText = parcel.readFloat()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeValue(textColor)
        parcel.writeInt(x)
        parcel.writeInt(y)
        parcel.writeValue(fontId)
        parcel.writeValue(effectId)
        parcel.writeInt(textSize)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeValue(bgColor)
        parcel.writeInt(bgAlpha)
        parcel.writeFloat(perX)
        parcel.writeFloat(perY)
        parcel.writeFloat(perWidth)
        parcel.writeFloat(perHeight)
        parcel.writeFloat(perTextSize)
        parcel.writeInt(gravity)
        parcel.writeTypedList(textList)
        parcel.writeFloat(maxPerWidthText)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Does nothing when text is null or empty.
     */
    fun createTextList(view: TextView) {
        val mText = text
        if (mText.isNullOrEmpty()) return
        // The layout is null until the view has been laid out.
        if (view.layout != null) {
            val linesCount = view.lineCount
            val tempText = view.layout.text
            val startLines = mutableListOf<TextOfImage>()
            if (linesCount > 0) {
                var lastStart = 0
                var i = 0
                while (i++ < linesCount) {
                    val end = view.layout.getLineEnd(i - 1)
                    startLines.add(TextOfImage().apply {
                        text = tempText.subSequence(lastStart, end).toString()
                                .clearThat("\n")
                    })
                    lastStart = end
                }
            }
            // Rebuilds text from the line pieces, joined with a newline separator.
            textList = startLines.toList()
            val newLine = textList!!.map { it.text.value() }.toTypedArray()
            text = join("\n", *newLine)
        } else {
            // Without a layout, lines come only from explicit newlines; text with no newline
            // becomes a single entry.
            textList = if (text!!.contains("\n")) {
                text!!.split("\n").map { TextOfImage().apply { this.text = it } }
            } else {
                TextOfImage().apply {
                    text = this@TextImage.text
                }.let { listOf(it) }
            }
        }
    }

    /**
     * The Gson round trip creates new objects for textList as well, so editing the copy's lines
     * leaves this instance unchanged.
     */
    fun clone(): TextImage {
        return Gson().toJson(this, TextImage::class.java).let {
            Gson().fromJson(it, TextImage::class.java)
        }
    }

    companion object CREATOR : Parcelable.Creator<TextImage> {
        override fun createFromParcel(parcel: Parcel): TextImage {
            return TextImage(parcel)
        }

        override fun newArray(size: Int): Array<TextImage?> {
            return arrayOfNulls(size)
        }
    }

}
