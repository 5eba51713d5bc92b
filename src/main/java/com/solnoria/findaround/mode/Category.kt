/*
 * Holds one category as Gson reads it, mapping the two icon fields from snake_case JSON keys, and
 * lets it travel in a Parcel. The parcel constructor and writeToParcel must agree on field order,
 * and CREATOR rebuilds instances from that stream.
 */
package com.solnoria.findaround.mode

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Category (

    var id: Int? = 0,

    var name: String? = null,

    @SerializedName("icon_url")
    var iconUrl: String? = null,

    @SerializedName("icon_url_activated")
    var iconActivated: String? = null


) : Parcelable {

    /**
     * Reads fields back in the order writeToParcel writes them: id, name, iconUrl, iconActivated.
     * A null id comes back as null through the safe cast.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(iconUrl)
        parcel.writeString(iconActivated)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Category> {


        /**
         * All = 0
         * User = 1
         * Store = 2
         * Product = 3
         * Service = 4
         * Playing = 5
         * Eating = 6
         * Traveling = 7
         */
        const val ALL = 0
        const val USER = 1
        const val STORE = 2
        const val PRODUCT = 3
        const val SERVICE = 4
        const val PLAYING = 5
        const val EATING = 6
        const val TRAVELING = 7

        override fun createFromParcel(parcel: Parcel): Category {
            return Category(parcel)
        }

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }



}
