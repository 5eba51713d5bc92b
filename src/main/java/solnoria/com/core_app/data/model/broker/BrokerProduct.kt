/*
 * Extends Community with an isAppBlock flag bound from JSON. When parcelled, the flag follows
 * everything Community writes. Equality rests on the id alone.
 */
package solnoria.com.core_app.data.model.broker

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

class BrokerProduct() : Community() {
    @SerializedName("is_app_block")
    var isAppBlock: Boolean? = null

    /**
     * Builds an empty instance and then fills it with the same readFromParcel that subclasses of
     * Community override.
     */
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * The parent's fields were written first, so they must be read first; otherwise isAppBlock
     * would read parent data.
     */
    override fun readFromParcel(parcel: Parcel) {
        super.readFromParcel(parcel)
        // readValue returns Any?, and the safe cast turns a written null into a null flag.
        isAppBlock = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeValue(isAppBlock)
    }

    /**
     * When this id is null, the result is always false; otherwise the id is compared with the
     * other object's id after value().
     */
    override fun equals(other: Any?): Boolean {
        return id == (other as? BrokerProduct)?.id.value() && id != null
    }

    /**
     * A companion named CREATOR supplies the static CREATOR field that Android looks up on
     * Parcelable classes.
     */
    companion object CREATOR : Parcelable.Creator<BrokerProduct> {
        override fun createFromParcel(parcel: Parcel): BrokerProduct {
            return BrokerProduct(parcel)
        }

        override fun newArray(size: Int): Array<BrokerProduct?> {
            return arrayOfNulls(size)
        }
    }
}
