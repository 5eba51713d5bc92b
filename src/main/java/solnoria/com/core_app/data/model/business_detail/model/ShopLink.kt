/*
 * Describes a shop link with its type, title, image, saved link, optional link type (JSON key
 * link_type), host and full image path. It implements Parcelable for passing between components,
 * and pathImage picks which image path to show.
 */
package solnoria.com.core_app.data.model.business_detail.model

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

data class ShopLink(
    var id: Int,
    var type: String,
    var title: String,
    var image: String,
    var save_link: String,
    @SerializedName("link_type")
    var linkType: String?= null,
    var host: String,
    var full_image_path: String
) : Parcelable {

    /**
     * Reads the eight values in writeToParcel's order; linkType, though declared nullable, is also
     * read through value() like the other strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readString().value()
    )

    /**
     * Returns full_image_path when isNotNullAndEmpty reports it has content, and otherwise falls
     * back to image.
     */
    val pathImage: String get() {
        return if (full_image_path.isNotNullAndEmpty()) {
            full_image_path.value()
        } else {
            image.value()
        }
    }

    /**
     * Must stay in step with the Parcel constructor: the strings are read back by position only,
     * so adding or moving a field here needs the same change there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(image)
        parcel.writeString(save_link)
        parcel.writeString(linkType)
        parcel.writeString(host)
        parcel.writeString(full_image_path)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopLink> {
        override fun createFromParcel(parcel: Parcel): ShopLink {
            return ShopLink(parcel)
        }

        override fun newArray(size: Int): Array<ShopLink?> {
            return arrayOfNulls(size)
        }
    }
}
