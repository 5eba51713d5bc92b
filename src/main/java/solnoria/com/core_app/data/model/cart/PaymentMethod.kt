/*
 * Represents a payment option that may hold nested child options, forming a tree. Gson reads it,
 * and it is parceled by hand. Options with no children are the selectable leaves, and bank payment
 * is recognised by one fixed id. In the parcel, each nullable Int or list is preceded by a 0/1
 * presence flag. Children are written recursively, and createFromParcel reads the same sequence in
 * the same order.
 */
package solnoria.com.core_app.data.model.cart

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PaymentMethod(
        var id: String? = null,
        var name: String? = null,
        @SerializedName("bank_code")
        var bankCode: String? = null,
        @SerializedName("bank_name")
        var bankName: String? = null,
        var level: Int? = null,
        var childs: List<PaymentMethod>? = null,
        var type: String? = null
) : Parcelable {

    /**
     * Matches only this exact id; a null id gives false.
     */
    fun isBankPayment(): Boolean {
        return id == "info_nganluong_bank"
    }

    /**
     * True for both a null and an empty child list, so only leaf options can be selected.
     */
    fun canSelect(): Boolean {
        return childs == null || childs?.isEmpty() == true
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(bankCode)
        out.writeString(bankName)
        // Writes a 0/1 presence flag first so the reader can tell a missing level from level 0.
        if (null == level) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(level!!)
        }
        if (null == childs) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The child count comes first, then each child's full record inline. For example, two
            // children are written as 1, 2, then child one's fields, then child two's fields.
            out.writeInt(childs!!.size)
            for (child in childs!!) {
                child.writeToParcel(out, flags)
            }
        }
        // type is written after all children, so the reader reaches it only after reading every
        // nested child.
        out.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethod> = object : Parcelable.Creator<PaymentMethod> {
            override fun createFromParcel(source: Parcel): PaymentMethod {

                val id = source.readString()
                val name = source.readString()
                val bankCode = source.readString()
                val bankName = source.readString()
                val iLevel = source.readInt()
                val level = if (iLevel == 0) null else source.readInt()
                val iChild = source.readInt()
                // A flag of 0 gives back null, while an empty list gives back an empty ArrayList,
                // so canSelect returns the same answer after unparceling.
                val childs = if (iChild == 0) null else {
                    val size = source.readInt()
                    ArrayList<PaymentMethod>(size).apply {
                        for (i in 0 until size) {
                            // Each recursive call reads exactly one child's record, including that
                            // child's own children, so the next read starts at the next sibling.
                            add(PaymentMethod.CREATOR.createFromParcel(source))
                        }
                    }
                }
                val type = source.readString()

                return PaymentMethod(
                        id = id,
                        name = name,
                        bankCode = bankCode,
                        bankName = bankName,
                        level = level,
                        childs = childs,
                        type = type
                )
            }

            override fun newArray(size: Int): Array<PaymentMethod?> {
                return arrayOfNulls(size)
            }
        }
    }
}
