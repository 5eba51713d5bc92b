/*
 * Carries a shift's start and end times as strings, loaded from JSON by Gson and passed between
 * Android components as a Parcel.
 */
package solnoria.com.core_app.data.model.shop

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

class ShiftTime(

  @SerializedName("end")
  var endTime               : String,

  @SerializedName("start")
  var startTime             : String

) : Parcelable {

  /**
   * Reads end first, then start, matching the order writeToParcel writes them; reordering only one
   * side would swap the two times.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString().value(),
    parcel.readString().value()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(endTime)
    parcel.writeString(startTime)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<ShiftTime> {
    override fun createFromParcel(parcel: Parcel): ShiftTime {
      return ShiftTime(parcel)
    }

    override fun newArray(size: Int): Array<ShiftTime?> {
      return arrayOfNulls(size)
    }
  }

}
