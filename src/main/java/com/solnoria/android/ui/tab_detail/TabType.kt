/*
 * Lists the three kinds of tab owner and makes them Parcelable by writing only the constant's
 * name.
 */
package com.solnoria.android.ui.tab_detail

import android.os.Parcel
import android.os.Parcelable

enum class TabType :Parcelable{
    PERSONAL,
    SHOP,
    GROUP;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }

    companion object CREATOR : Parcelable.Creator<TabType> {
        override fun createFromParcel(parcel: Parcel): TabType {
            // readString must return a name that writeToParcel wrote; a null or unknown name
            // throws.
            return TabType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TabType?> {
            return arrayOfNulls(size)
        }
    }
}
