/*
 * Carries the filters for an order list query (user, sort order, price range, search key and page)
 * and makes them Parcelable so they can pass between Android components. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. Nullable userId,
 * priceFrom and priceTo each get an int flag first.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management

import android.os.Parcel
import android.os.Parcelable

data class UserOrderRequest(var userId: Int? = null,
                            var orderType: Int = NEW_TO_OLD,
                            var priceFrom: Long? = null,
                            var priceTo: Long? = null,
                            var key: String? = null,
                            var page: Int = 1
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserOrderRequest> = object : Parcelable.Creator<UserOrderRequest> {
            // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
            override fun createFromParcel(parcel: Parcel): UserOrderRequest {
                return UserOrderRequest(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<UserOrderRequest?> {
                return arrayOfNulls(size)
            }
        }

        const val HIGH_TO_LOW = 1

        const val LOW_TO_HIGH = 2

        const val NEW_TO_OLD = 3
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Copying into a local lets the smart cast to non-null hold for writeInt, since the
        // property is a mutable var.
        val userId = this.userId
        if (userId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(userId)
        }
        out.writeInt(orderType)
        val priceFrom = this.priceFrom
        if (priceFrom == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(priceFrom)
        }
        val priceTo = this.priceTo
        if (priceTo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(priceTo)
        }
        out.writeString(key)
        out.writeInt(page)
    }
}
