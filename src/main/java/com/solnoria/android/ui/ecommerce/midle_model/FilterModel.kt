/*
 * Carries product filter criteria (type, category, store, sale-off and status codes, price bounds,
 * name) and flattens them into a Parcel so they can pass between Android components. The Parcel
 * constructor and writeToParcel must handle the fields in the same order. CREATOR is the entry
 * point the platform uses to rebuild an instance.
 */
package com.solnoria.android.ui.ecommerce.midle_model

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.group.Store
import java.math.BigDecimal

class FilterModel() : Parcelable {
    var proType = 0
    var category: Topic? = null
    var store: Store? = null
    var saleOffType: Int? = null
    var proStatus: Int? = null
    var priceFrom: BigDecimal? = null
    var priceTo: BigDecimal? = null
    var proName: String? = null

    constructor(parcel: Parcel) : this() {
        proType = parcel.readInt()
        category = parcel.readParcelable(Topic::class.java.classLoader)
        store = parcel.readParcelable(Store::class.java.classLoader)
        // readValue returns null for a field that was written as null, and the safe cast keeps it
        // null, so unset filters survive the round trip.
        saleOffType = parcel.readValue(Int::class.java.classLoader) as? Int
        proStatus = parcel.readValue(Int::class.java.classLoader) as? Int
        priceFrom = parcel.readValue(BigDecimal::class.java.classLoader) as? BigDecimal
        priceTo = parcel.readValue(BigDecimal::class.java.classLoader) as? BigDecimal
        proName = parcel.readValue(String::class.java.classLoader) as? String
    }

    /**
     * True when either bound is set, so a one-sided range such as only priceFrom still counts.
     */
    fun hasPrice(): Boolean {
        return priceFrom != null || priceTo != null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(proType)
        parcel.writeParcelable(category, flags)
        parcel.writeParcelable(store, flags)
        parcel.writeValue(saleOffType)
        parcel.writeValue(proStatus)
        parcel.writeValue(priceFrom)
        parcel.writeValue(priceTo)
        parcel.writeValue(proName)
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


}
