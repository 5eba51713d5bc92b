/*
 * Three nullable strings, written and read in one fixed order, so a Statistic can travel in an
 * Android Parcel.
 */
package solnoria.com.core_app.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A figure shown on a news item: its title, value and description.
 */
class Statistic(
    var title: String? = null,
    var value: String? = null,
    var description: String? = null
) : Parcelable {

    /**
     * This order must match createFromParcel's reads: title, then value, then description.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(value)
        parcel.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Statistic> {
        /**
         * Reads the three strings back in the order writeToParcel wrote them; a null that was
         * written comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): Statistic = Statistic(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Statistic?> = arrayOfNulls(size)
    }
}
