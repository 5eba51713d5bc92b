/*
 * Holds one video item with its counts, custom links and product id, filled by Gson and passed
 * between Android components as a Parcelable. The Parcel constructor mirrors writeToParcel field
 * by field, so a new field must go in at the same position in both.
 */
package solnoria.com.core_app.data.model

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

data class VideoNews(
	var id: Int? = null,
	var name: String = "",
	var title: String = "",
	var width: Int = 0,
	var height: Int = 0,
	var thumbnail: String? = null,
	var description: String = "",
	var path: String?= null,
	@SerializedName("count_likes")
	var countLikes: Long = 0,
	@SerializedName("count_comments")
	var countComments: Long = 0,
	@SerializedName("count_shares")
	var countShare: Long = 0,
	@SerializedName("liked")
	var liked: Boolean = false,
	@SerializedName("not_customlink")
	var customLinks: List<CustomLink>? = null,
	@SerializedName("product_id")
	var productId: Long? = null,
	var link: String? = null
) : Parcelable {

	/**
	 * productId comes back through readValue, which turns a written null back into null. The safe
	 * cast also gives null for any value that is not a Long.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readInt(),
		value(parcel.readString()),
		value(parcel.readString()),
		parcel.readInt(),
		parcel.readInt(),
		value(parcel.readString()),
		value(parcel.readString()),
		parcel.readString(),
		parcel.readLong(),
		parcel.readLong(),
		parcel.readLong(),
		parcel.readByte() != 0.toByte(),
		parcel.createTypedArrayList(CustomLink.CREATOR),
		parcel.readValue(Int::class.java.classLoader) as? Long,
		parcel.readString()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(value(id))
		parcel.writeString(name)
		parcel.writeString(title)
		parcel.writeInt(width)
		parcel.writeInt(height)
		parcel.writeString(thumbnail)
		parcel.writeString(description)
		parcel.writeString(path)
		parcel.writeLong(countLikes)
		parcel.writeLong(countComments)
		parcel.writeLong(countShare)
		parcel.writeByte(if (liked) 1 else 0)
		// A null customLinks list is written as such, and createTypedArrayList on the reading side
		// returns it as null.
		parcel.writeTypedList(customLinks)
		parcel.writeValue(productId)
		parcel.writeString(link)
	}

	/**
	 * Never returns zero. A height of 0 becomes 1, and any other height, such as 720, is returned
	 * as is. widthItem below follows the same rule.
	 */
	val heightItem: Int get() {
		return if (height == 0) 1 else height
	}

	val widthItem: Int get() {
		return if (width == 0) 1 else width
	}

	/**
	 * The hash depends only on id, so items with the same id get the same hash whatever their
	 * other fields hold.
	 */
	override fun hashCode(): Int {
		return value(this.id)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<VideoNews> {
		override fun createFromParcel(parcel: Parcel): VideoNews {
			return VideoNews(parcel)
		}

		override fun newArray(size: Int): Array<VideoNews?> {
			return arrayOfNulls(size)
		}
	}

}
