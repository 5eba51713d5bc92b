/*
 * Describes a shop's working schedule as a type code plus one WorkingDate per weekday, keyed by
 * short day names in JSON, and passes it between Android components as a Parcelable. Each day is
 * nested as its own Parcelable, so the whole week is written and rebuilt in one pass, Sunday
 * through Saturday.
 */
package solnoria.com.core_app.data.model.shop

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ShopWorkingTime(
    @SerializedName("type")
    var workingType: Int?,

    @SerializedName("Sun")
    var sunday: WorkingDate?,

    @SerializedName("Mon")
    var monday: WorkingDate?,

    @SerializedName("Tue")
    var tuesday: WorkingDate?,

    @SerializedName("Wed")
    var wednesday: WorkingDate?,

    @SerializedName("Thu")
    var thursday: WorkingDate?,

    @SerializedName("Fri")
    var friday: WorkingDate?,

    @SerializedName("Sat")
    var saturday: WorkingDate?

) : Parcelable {
    /**
     * Every argument is required, so this constructor must supply all eight values in the order
     * writeToParcel emits them. A day that was null when written is read back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readParcelable(WorkingDate::class.java.classLoader),
        parcel.readParcelable(WorkingDate::class.java.classLoader),
        parcel.readParcelable(WorkingDate::class.java.classLoader),
        parcel.readParcelable(WorkingDate::class.java.classLoader),
        parcel.readParcelable(WorkingDate::class.java.classLoader),
        parcel.readParcelable(WorkingDate::class.java.classLoader),
        parcel.readParcelable(WorkingDate::class.java.classLoader)
    ) {
    }

    /**
     * writeParcelable records a null marker for an absent day, which keeps the later days aligned
     * when some are missing.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(workingType)
        parcel.writeParcelable(sunday, flags)
        parcel.writeParcelable(monday, flags)
        parcel.writeParcelable(tuesday, flags)
        parcel.writeParcelable(wednesday, flags)
        parcel.writeParcelable(thursday, flags)
        parcel.writeParcelable(friday, flags)
        parcel.writeParcelable(saturday, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopWorkingTime> {
        override fun createFromParcel(parcel: Parcel): ShopWorkingTime {
            return ShopWorkingTime(parcel)
        }

        override fun newArray(size: Int): Array<ShopWorkingTime?> {
            return arrayOfNulls(size)
        }
    }

}
