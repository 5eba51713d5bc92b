/*
 * Holds one set of filter values (a key, two integer codes, a money range and two date strings)
 * and makes it Parcelable so it can travel in a Bundle or Intent. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, and isDiff compares two instances field by
 * field.
 */
package com.solnoria.android.ui.detai_business.tab_discount_code.middle_model

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

class FilterModel(
        var key: String? = null,
        var discountType: Int? = null,
        var apply: Int? = null,
        var moneyFrom: BigDecimal? = null,
        var moneyTo: BigDecimal? = null,
        var dateStart: String? = null,
        var dateEnd: String? = null
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; readValue returns null
     * where a null was written, so unset fields stay null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(BigDecimal::class.java.classLoader) as? BigDecimal,
            parcel.readValue(BigDecimal::class.java.classLoader) as? BigDecimal,
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeValue(discountType)
        parcel.writeValue(apply)
        parcel.writeValue(moneyFrom)
        parcel.writeValue(moneyTo)
        parcel.writeString(dateStart)
        parcel.writeString(dateEnd)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns true when any of the seven fields differs. BigDecimal equality includes scale, so a
     * moneyFrom of 1.0 against 1.00 counts as a difference.
     */
    fun isDiff(filterModel: FilterModel): Boolean {
        return !(key == filterModel.key &&
                discountType == filterModel.discountType &&
                apply == filterModel.apply &&
                moneyFrom == filterModel.moneyFrom &&
                moneyTo == filterModel.moneyTo &&
                dateStart == filterModel.dateStart &&
                dateEnd == filterModel.dateEnd)


    }


    companion object CREATOR : Parcelable.Creator<FilterModel> {
        override fun createFromParcel(parcel: Parcel): FilterModel {
            return FilterModel(parcel)
        }

        override fun newArray(size: Int): Array<FilterModel?> {
            return arrayOfNulls(size)
        }
    }


}
