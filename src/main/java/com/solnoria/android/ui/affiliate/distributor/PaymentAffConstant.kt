/*
 * Integer codes for payment methods, purchase state, multiple-buy permission and pay results, plus
 * localized payment labels. The label lists are built once, when the object is first accessed, and
 * are read by PAY_ id.
 */
package com.solnoria.android.ui.affiliate.distributor

import solnoria.com.core_app.utils.getString

import com.solnoria.android.R

object PaymentAffConstant {
    const val PAY_WALLET = 0
    const val PAY_MOMO = 1
    const val PAY_ATM = 2
    const val PAY_VISA = 3

    // disc code
    const val NOT_BOUGHT_YET = 0
    const val BOUGHT = 1

    const val ALLOW_MULTIPLE_BUY = 1
    const val DENY_MULTIPLE_BUY = 0

    /* PAY RESULT */
    const val PAY_SUCCESS = 1
    const val PAY_FAILED = 2

    /**
     * The order matches PAY_WALLET 0, PAY_MOMO 1, PAY_ATM 2 and PAY_VISA 3, so a PAY_ constant
     * indexes its own label.
     */
    private val listPaymentMethod = listOf(getString(R.string.payment_wallet),
            getString(R.string.payment_via_momo),
            getString(R.string.payment_via_local_bank),
            getString(R.string.payment_via_visa))

    private val listPaymentShort = listOf(getString(R.string.wallet),
            getString(R.string.momo),
            getString(R.string.atm),
            getString(R.string.visa))

    fun getListPaymentMethod(): List<String> {
        return listPaymentMethod
    }

    fun getListPaymentShort(): List<String> {
        return listPaymentShort
    }

    /**
     * Pairs are keyed by lowercase method names, in an order (atm, visa, momo, wallet) that
     * differs from the PAY_ ids, so positions here do not match those ids.
     */
    fun getAllAffPaymentMethod(): List<Pair<String, String>> {
        return listOf(Pair("atm", getString(R.string.payment_via_local_bank)),
                Pair("visa", getString(R.string.payment_via_visa)),
                Pair("momo", getString(R.string.payment_via_momo)),
                Pair("wallet", getString(R.string.payment_wallet)))
    }

    /**
     * Indexes listPaymentMethod directly; for example, id 2 gives the local-bank label, and an id
     * outside 0..3 throws IndexOutOfBoundsException.
     */
    fun getAffPaymentMethodByID(id: Int): String {
        return listPaymentMethod.get(id)
    }

    fun getAffPaymentMethodByIDShort(id: Int): String {
        return listPaymentShort.get(id)
    }
}
