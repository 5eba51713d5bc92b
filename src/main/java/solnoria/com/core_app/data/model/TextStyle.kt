/*
 * Holds display settings for a block of text, which Gson fills from JSON through the serialized
 * names and Android passes between components as a Parcelable. writeToParcel writes the fields in
 * a fixed order, and the Parcel constructor, reached through CREATOR.createFromParcel, reads them
 * back in that same order, so the two must change together. Unset values fall back to the
 * koho_medium font resource, centered gravity and 0.5 opacity.
 */
package solnoria.com.core_app.data.model

import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import solnoria.com.core_app.R
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

data class TextStyle(
    @SerializedName("list_text_content")
    var texts: List<String>? = null,
    @SerializedName("align_horizontal")
    var alignHorizontal: String? = null,
    @SerializedName("align_vertical")
    var alignVertical: String? = null,
    @SerializedName("effect")
    var effect: String? = null,
    @SerializedName("text_bg")
    var textBg: String? = null,
    @SerializedName("text_color")
    var textColor: String? = null,
    @SerializedName("text_font")
    var font: String? = null,
    var effectId: Int? = null,
    var fontId: Int = R.font.koho_medium,
    var gravity: Int = Gravity.CENTER,
    @SerializedName("overlay_bg")
    var opacity: Float = 0.5f,
    var alpha: Int? = null
) : Parcelable {

    // Nullable ints are written as plain ints (null becomes 0), so they read back non-null.
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readInt()
    )

    /**
     * The write order is texts, six strings, three ints, a float, then alpha; adding or moving a
     * field without matching the Parcel constructor shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(texts)
        parcel.writeString(alignHorizontal)
        parcel.writeString(alignVertical)
        parcel.writeString(effect)
        parcel.writeString(textBg)
        parcel.writeString(textColor)
        parcel.writeString(font)
        parcel.writeInt(effectId.value())
        parcel.writeInt(fontId.value())
        parcel.writeInt(gravity.value())
        parcel.writeFloat(opacity.value())
        parcel.writeInt(alpha.value())
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TextStyle> {
        override fun createFromParcel(parcel: Parcel): TextStyle {
            return TextStyle(parcel)
        }

        /**
         * Every slot starts null until filled.
         */
        override fun newArray(size: Int): Array<TextStyle?> {
            return arrayOfNulls(size)
        }
    }
}
