/*
 * Holds an order-search filter as a mutable data class and passes it between Android components as
 * a Parcelable. isDiff tells whether two filters differ in their identifying values. writeToParcel
 * and the Parcel constructor write and rebuild every field in one fixed order.
 */
package com.solnoria.android.ui.shop_backend.order_management.midle_model

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.group.Store

import java.io.Serializable

data class SearchModel(var fromDate: String? = null,
                       var toDate: String? = null,
                       var orderId: String? = null,
                       var customerName: String? = null,
                       var productName: String? = null,
                       var transporterId: Int? = null,
                       var transporterName: String? = null,
                       var orderStatus: Pair<String, String>? = null,
                       var orderSubType: Pair<String?, String>? = null,
                       var store: Store? = null,
                       var type: String? = null) : Parcelable {


    /**
     * Compares only identifying values: the first element of orderStatus and orderSubType, the
     * userId of store, and never transporterName. Two models that differ only in transporterName
     * or in a pair's second element give false, as does a null orderSubType against one whose
     * first element is null.
     */
    fun isDiff(other: SearchModel): Boolean {
        return this.fromDate != other.fromDate ||
                this.toDate != other.toDate ||
                this.orderId != other.orderId ||
                this.customerName != other.customerName ||
                this.productName != other.productName ||
                this.transporterId != other.transporterId ||
                this.orderStatus?.first != other.orderStatus?.first ||
                this.orderSubType?.first != other.orderSubType?.first ||
                this.store?.userId != other.store?.userId ||
                this.type != other.type
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and a change on either side
     * shifts every later value. A failed cast of transporterId or a pair yields null rather than
     * throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readSerializable() as? Pair<String, String>,
        parcel.readSerializable() as? Pair<String?, String>,
        parcel.readParcelable(Store::class.java.classLoader),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fromDate)
        parcel.writeString(toDate)
        parcel.writeString(orderId)
        parcel.writeString(customerName)
        parcel.writeString(productName)
        // writeValue, unlike writeInt, keeps a null transporterId apart from any number.
        parcel.writeValue(transporterId)
        parcel.writeString(transporterName)
        // The pairs go through Java serialisation, so both of their elements must be serialisable.
        parcel.writeSerializable(orderStatus)
        parcel.writeSerializable(orderSubType)
        parcel.writeParcelable(store, flags)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SearchModel> {
        override fun createFromParcel(parcel: Parcel): SearchModel {
            return SearchModel(parcel)
        }

        override fun newArray(size: Int): Array<SearchModel?> {
            return arrayOfNulls(size)
        }
    }


}
