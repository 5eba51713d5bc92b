/*
 * Carries one image record both as Gson-parsed JSON, through the SerializedName keys, and as an
 * Android Parcelable. writeToParcel and the Parcel constructor must keep the same field order,
 * CREATOR rebuilds instances through that constructor, and pathImage chooses which path to show.
 */
package solnoria.com.core_app.data.model.business_detail.model

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

class StaggedImageData(
  @SerializedName("path")
  var imageUrl : String? = null,

  @SerializedName("path_full")
  var pathFull : String? = null,

  @SerializedName("title")
  var title : String? = null,

  @SerializedName("id")
  var id : Long? = null,

  @SerializedName("description")
  var description : String? = null,

  @SerializedName("img_w")
  var imgWidth : Long? = null,

  @SerializedName("img_h")
  var imgHeight : Long? = null,

  @SerializedName("author")
  var owner : Owner? = null
) : Parcelable {
  /**
   * Reads fields in exactly the order writeToParcel writes them; a change on one side only shifts
   * every later read. The numeric fields always come back as non-null Longs.
   */
  constructor(parcel: Parcel) : this(
    value(parcel.readString()),
    value(parcel.readString()),
    value(parcel.readString()),
    parcel.readLong(),
    value(parcel.readString()),
    parcel.readLong(),
    parcel.readLong(),
    parcel.readParcelable(Owner::class.java.classLoader)) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(imageUrl)
    parcel.writeString(pathFull)
    parcel.writeString(title)
    parcel.writeLong(value(id))
    parcel.writeString(description)
    parcel.writeLong(value(imgWidth))
    parcel.writeLong(value(imgHeight))
    parcel.writeParcelable(owner, flags)
  }

  /**
   * Zero means the contents hold no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  // Prefers the full-size path, falling back to the regular one
  val pathImage: String get() {
    // pathFull wins only when its value(...) result is non-empty; otherwise imageUrl is passed
    // through value.
    return value(if(value(pathFull).isNotEmpty()) pathFull else imageUrl)
  }

  /**
   * Named CREATOR because Android looks up a static CREATOR field; newArray leaves every slot
   * null.
   */
  companion object CREATOR : Parcelable.Creator<StaggedImageData> {
    override fun createFromParcel(parcel: Parcel): StaggedImageData {
      return StaggedImageData(parcel)
    }

    override fun newArray(size: Int): Array<StaggedImageData?> {
      return arrayOfNulls(size)
    }
  }


}
