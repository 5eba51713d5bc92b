/*
 * Carries one broker revenue row. Gson fills the five nullable fields from JSON, and the Parcel
 * constructor and writeToParcel copy those same fields across Android parcels in one fixed order
 * that both sides must share.
 */
package solnoria.com.core_app.data.model.broker

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class BrokerRevenue() : Parcelable {

    @SerializedName("user_id")
    var userId: Int? = null

    @SerializedName("use_fullname")
    var userFullName: String? = null

    @SerializedName("total_price_revenue")
    var totalPriceRevenue: Double? = null

    @SerializedName("level")
    var level: Int? = null

    @SerializedName("is_sale")
    var isSale: Int? = null

    /**
     * Reads in the exact order writeToParcel wrote. Each safe cast leaves a field null when the
     * stored value was null or not of the expected type.
     */
    constructor(parcel: Parcel) : this() {
        userId = parcel.readValue(Int::class.java.classLoader) as? Int
        userFullName = parcel.readString()
        totalPriceRevenue = parcel.readValue(Double::class.java.classLoader) as? Double
        level = parcel.readValue(Int::class.java.classLoader) as? Int
        isSale = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(userId)
        parcel.writeString(userFullName)
        parcel.writeValue(totalPriceRevenue)
        parcel.writeValue(level)
        parcel.writeValue(isSale)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR lets Android find it as the class's static CREATOR field when
     * unparceling.
     */
    companion object CREATOR : Parcelable.Creator<BrokerRevenue> {
        override fun createFromParcel(parcel: Parcel): BrokerRevenue {
            return BrokerRevenue(parcel)
        }

        override fun newArray(size: Int): Array<BrokerRevenue?> {
            return arrayOfNulls(size)
        }
    }
}
