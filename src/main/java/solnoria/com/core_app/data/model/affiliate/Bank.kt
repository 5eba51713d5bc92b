package solnoria.com.core_app.data.model.affiliate

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A bank or MoMo account of an affiliate (type_bank 1 is MoMo); aff is the bank's branch.
 */
@Parcelize
class Bank(
    var id: Long? = null,
    var bank_name: String? = null,
    var account_name: String? = null,
    var account_number: String? = null,
    var type_bank: Int? = null,
    var aff: String? = null
) : Parcelable {

    companion object {
        /**
         * How an account is listed for choosing: its number, then the bank's name when it has one.
         */
        fun getDisplayBank(bank: Bank): String =
            listOfNotNull(bank.account_number, bank.bank_name?.takeIf { it.isNotEmpty() }).joinToString(" - ")
    }
}
