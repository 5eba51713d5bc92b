package com.solnoria.android.ui.affiliate.distributor

import android.os.Parcel
import android.os.Parcelable

enum class TAB : Parcelable {
    TAB_SUR_PLUS, // Thu nhập thặng dư
    TAB_CURRENT_AMOUNT, // Thu nhập lũy tích
    TAB_HISTORY, // lịch sử rút tiền
    TAB_BANK_WITHDRAW, // Tk ngân hàng rút tiền
    NONE;

    /**
     * Only the ordinal is written, so reordering or inserting constants changes which tab a
     * parcelled value restores to.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ordinal)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TAB> {
        override fun createFromParcel(parcel: Parcel): TAB {
            // An int outside 0 to 4 throws ArrayIndexOutOfBoundsException.
            return values()[parcel.readInt()]
        }

        override fun newArray(size: Int): Array<TAB?> {
            return arrayOfNulls(size)
        }
    }
}
