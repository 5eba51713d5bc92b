/*
 * Holds optional search text, status, sale-off and money range filters, and makes them Parcelable
 * so they can travel in Android intents or bundles. The Parcel constructor must read fields in the
 * same order that writeToParcel writes them. isDiff compares every field against another filter.
 */
package com.solnoria.android.ui.detail_personal.tab_store.middle_model

import android.os.Parcel
import android.os.Parcelable

class FilterModel(
    var search: String? = null,
    var status: Int? = null,
    var saleOff: Int? = null,
    var moneyFrom: Long? = null,
    var moneyTo: Long? = null
) : Parcelable {

    /**
     * Reads the fields back in the exact order writeToParcel writes them. writeValue(null) comes
     * back as null from readValue, so unset filters stay unset after the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(search)
        parcel.writeValue(status)
        parcel.writeValue(saleOff)
        parcel.writeValue(moneyFrom)
        parcel.writeValue(moneyTo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterModel> {
        override fun createFromParcel(parcel: Parcel): FilterModel {
            return FilterModel(parcel)
        }

        override fun newArray(size: Int): Array<FilterModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns true if any of the five fields differs. Kotlin != on nullable values compares with
     * equals, so two nulls count as equal, while null against 0 counts as different.
     */
    fun isDiff(filterModel: FilterModel): Boolean {
        return this.search != filterModel.search
                || this.status != filterModel.status
                || this.saleOff != filterModel.saleOff
                || this.moneyFrom != filterModel.moneyFrom
                || this.moneyTo != filterModel.moneyTo
    }
}
