/*
 * Holds one shop link's text, size and media fields as Gson reads them, and makes it Parcelable so
 * it can pass between Android components. writeToParcel and the Parcel constructor must keep the
 * same field order, and CREATOR rebuilds instances through that constructor. pathImage and isVideo
 * derive display choices from the media fields.
 */
package solnoria.com.core_app.data.model.business_detail

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

@Keep
class ShopLink (
        var id: Int,
        var image: String,
        var title : String,
        var save_link : String,
        var imageWidth : Int,
        var ratio : Float,
        @SerializedName(value = "full_image_path")
        var imageFullPath : String? = null,
        @SerializedName(value = "full_video_path")
        var videoFullPath : String? = null,
        @SerializedName(value = "video_path")
        var videoPath : String = "",
        @SerializedName(value = "image_path")
        var imagePath : String? = null,
        @SerializedName(value = "media_type")
        var mediaType : String = "",
        @SerializedName(value = "link_type")
        var linkType: String? = null
) : Parcelable {
        // Reads the fields in the order writeToParcel writes them
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readString().value(),
                parcel.readString().value(),
                parcel.readString().value(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString().value(),
                parcel.readString(),
                parcel.readString().value(),
                parcel.readString())

        /**
         * Adding a field means writing it at the same position here and in the Parcel constructor,
         * or every later read gets the wrong value. The four nullable strings are written as they
         * are.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(id)
                parcel.writeString(image)
                parcel.writeString(title)
                parcel.writeString(save_link)
                parcel.writeInt(imageWidth)
                parcel.writeFloat(ratio)
                parcel.writeString(imageFullPath)
                parcel.writeString(videoFullPath)
                parcel.writeString(videoPath)
                parcel.writeString(imagePath)
                parcel.writeString(mediaType)
                parcel.writeString(linkType)
        }

        /**
         * The parcel holds only ints, a float and strings, so no special contents flag is set.
         */
        override fun describeContents(): Int {
                return 0
        }

        /**
         * Named CREATOR so that Android finds the static CREATOR field it requires for Parcelable
         * types.
         */
        companion object CREATOR : Parcelable.Creator<ShopLink> {
                override fun createFromParcel(parcel: Parcel): ShopLink {
                        return ShopLink(parcel)
                }

                override fun newArray(size: Int): Array<ShopLink?> {
                        return arrayOfNulls(size)
                }
        }

        val pathImage: String get() {
                // Uses imageFullPath, after value(), when it is not empty; otherwise it uses
                // image. For example, imageFullPath "x/full.jpg" gives that path whatever image
                // holds.
                return if ((imageFullPath.value().isNotEmpty())) imageFullPath.value() else image.value()
        }

        fun isVideo() : Boolean {
                // The match is case-sensitive, so "Video" gives false.
                return mediaType.value() == "video"
        }
}
