/*
 * Holds one product entry parsed by Gson from the JSON keys in the SerializedName annotations:
 * prices, discount, sale window and display text. It can be passed between Android components as a
 * Parcelable. The secondary constructor rebuilds an instance by reading fields in exactly the
 * sequence that writeToParcel writes them. CREATOR routes framework unparceling into that
 * constructor.
 */
package solnoria.com.core_app.data.model.detail_video_photo

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

data class ListProItem(
    @SerializedName("begin_date_sale")
    var beginDateSale: Int = 0,
    @SerializedName("pro_cost")
    var proCost: Int = 0,
    @SerializedName("pro_saleoff")
    var proSaleoff: Int = 0,
    @SerializedName("pro_image")
    var proImage: String = "",
    @SerializedName("pro_saleoff_value")
    var proSaleoffValue: Int = 0,
    @SerializedName("sale_price")
    var salePrice: Int = 0,
    @SerializedName("pro_dir")
    var proDir: String = "",
    @SerializedName("end_date_sale")
    var endDateSale: Int = 0,
    @SerializedName("pro_id")
    var proId: Int = 0,
    @SerializedName("pro_descr")
    var proDescr: String = "",
    @SerializedName("pro_type_saleoff")
    var proTypeSaleoff: Int = 0,
    @SerializedName("pro_currency")
    var proCurrency: String = "",
    @SerializedName("pro_name")
    var proName: String = ""
):Parcelable{
    /**
     * Reads by position, so the order of readInt and readString calls must mirror writeToParcel
     * field for field. For example, the fourth read is a string because proImage is written
     * fourth. Adding a field in only one of the two places shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString().value(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString().value(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString().value(),
        parcel.readInt(),
        parcel.readString().value(),
        parcel.readString().value()
    )

    /**
     * Writes all thirteen properties, eight ints and five strings. Any new property must be added
     * here and in the Parcel constructor at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(beginDateSale)
        parcel.writeInt(proCost)
        parcel.writeInt(proSaleoff)
        parcel.writeString(proImage)
        parcel.writeInt(proSaleoffValue)
        parcel.writeInt(salePrice)
        parcel.writeString(proDir)
        parcel.writeInt(endDateSale)
        parcel.writeInt(proId)
        parcel.writeString(proDescr)
        parcel.writeInt(proTypeSaleoff)
        parcel.writeString(proCurrency)
        parcel.writeString(proName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The name CREATOR is how the framework finds the Parcelable.Creator. newArray returns a
     * null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<ListProItem> {
        override fun createFromParcel(parcel: Parcel): ListProItem {
            return ListProItem(parcel)
        }

        override fun newArray(size: Int): Array<ListProItem?> {
            return arrayOfNulls(size)
        }
    }
}
