/*
 * Holds the nearby-search filter: age range, distance, gender, open status, product category and
 * price range. It can tell whether the filter differs from its defaults, turn itself into a query
 * map keyed like its JSON names, and move through a Parcel. isFilter repeats the constructor
 * defaults 16, 80 and 10_000, so changing a default means changing both places.
 */
package com.solnoria.findaround.mode

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

data class FilterNearby(
        @SerializedName("age_from")
        var ageFrom: Int? = 16,
        @SerializedName("age_to")
        var ageTo: Int? = 80,
        @SerializedName("distance")
        var distance: Int? = 10_000,
        @SerializedName("gender")
        var gender: Int? = null,
        @SerializedName("open_status")
        var openStatus: Int? = null,
        @SerializedName("product_category_id")
        var productCategoryId: Int? = null,
        @SerializedName("product_price_from")
        var productPriceFrom: Long? = null,
        @SerializedName("product_price_to")
        var productPriceTo: Long? = null

): Parcelable {
        /**
         * Reads all eight values in declaration order to match writeToParcel. The two price fields
         * use the Long cast, so a change in order would turn values into null through as?.
         */
        constructor(parcel: Parcel) : this(
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readValue(Long::class.java.classLoader) as? Long,
                parcel.readValue(Long::class.java.classLoader) as? Long) {
        }

        /**
         * Returns true when any field differs from its default. With ageFrom = 18 and the rest
         * untouched it gives true, and it also gives true for ageFrom = null, since null is not
         * 16.
         */
        fun isFilter(): Boolean {
                return !(ageFrom == 16 && ageTo == 80 && gender == null &&
                                openStatus == null && productCategoryId == null &&
                                productPriceFrom == null && productPriceTo == null && distance == 10_000)
        }

        /**
         * Adds only non-null fields, so a default filter yields three keys: age_from 16, age_to 80
         * and distance 10000. Each value goes through value() before it is stored.
         */
        fun convertToQuery(): HashMap<String, Any> {
                val q = hashMapOf<String, Any>()
                ageFrom?.let { q["age_from"] = it.value() }
                ageTo?.let {  q["age_to"] = it.value() }
                distance?.let {  q["distance"] = it.value() }
                gender?.let {   q["gender"] =  it.value() }
                openStatus?.let {  q["open_status"] = it.value() }
                productCategoryId?.let {   q["product_category_id"] = it.value() }
                productPriceFrom?.let {  q["product_price_from"] = it.value() }
                productPriceTo?.let {  q["product_price_to"] = it.value() }
                return q
        }

        /**
         * Uses writeValue for every field so that nulls survive the round trip.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeValue(ageFrom)
                parcel.writeValue(ageTo)
                parcel.writeValue(distance)
                parcel.writeValue(gender)
                parcel.writeValue(openStatus)
                parcel.writeValue(productCategoryId)
                parcel.writeValue(productPriceFrom)
                parcel.writeValue(productPriceTo)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<FilterNearby> {
                override fun createFromParcel(parcel: Parcel): FilterNearby {
                        return FilterNearby(parcel)
                }

                override fun newArray(size: Int): Array<FilterNearby?> {
                        return arrayOfNulls(size)
                }
        }
}
