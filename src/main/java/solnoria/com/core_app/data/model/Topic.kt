/*
 * Holds one category read from JSON by Gson, where several fields accept alternate key names, and
 * passes it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must keep the same field order and types, because the parcel stores no keys. isReset and
 * isSelect are never written, so a parcelled copy comes back with both set to false.
 */
package solnoria.com.core_app.data.model

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Topic(
	@SerializedName(value = "catID", alternate = ["cat_id", "id"])
	var catID: Int = 0,
	@SerializedName(value = "catName", alternate = ["cat_name", "name"])
	var catName: String = "",
	@SerializedName("cat_level")
	var catLevel: String? = null,
	@SerializedName("cat_image")
	var catImage: String? = "",
	@SerializedName(value = "fullCatImage", alternate = ["full_cat_image", "full_url_icon"])
	var fullCatImage: String? = "",
	@SerializedName("full_url_background")
	var fullUrlBackground: String? = "",
	@SerializedName("has_children")
	var hasChildren: Boolean = false,
	@SerializedName(value = "backgroundColor", alternate = ["color", "backgound_color"])
	var backgroundColor: String = "",
	@Expose
	var isChecked: Boolean = false,
	@Expose
	var imageLocal: Int = 0,
	var isReset: Boolean = false,
	var isSelect: Boolean = false
) : Parcelable {

	/**
	 * Reads the ten values in exactly the order writeToParcel writes them. Each Boolean comes from
	 * a byte, and any nonzero byte means true.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readInt(),
		value(parcel.readString()),
		value(parcel.readString()),
		value(parcel.readString()),
		value(parcel.readString()),
		value(parcel.readString()),
		parcel.readByte() != 0.toByte(),
		value(parcel.readString()),
		parcel.readByte() != 0.toByte(),
		parcel.readInt()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(value(catID))
		parcel.writeString(catName)
		parcel.writeString(catLevel)
		parcel.writeString(catImage)
		parcel.writeString(fullCatImage)
		parcel.writeString(fullUrlBackground)
		parcel.writeByte(if (hasChildren) 1 else 0)
		parcel.writeString(backgroundColor)
		parcel.writeByte(if (isChecked) 1 else 0)
		parcel.writeInt(value(imageLocal))
	}

	/**
	 * Adds a leading hash only when it is missing. "FF0000" becomes "#FF0000", while "#FF0000" is
	 * returned unchanged.
	 */
	fun getBackGroundColor() = if (backgroundColor.startsWith("#")) backgroundColor else "#$backgroundColor"

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Topic> {
		override fun createFromParcel(parcel: Parcel): Topic {
			return Topic(parcel)
		}

		override fun newArray(size: Int): Array<Topic?> {
			return arrayOfNulls(size)
		}
	}

}
