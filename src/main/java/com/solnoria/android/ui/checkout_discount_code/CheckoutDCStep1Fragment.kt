/*
 * Records the payment method chosen in the first checkout step by mapping each radio button to a
 * numeric code on CheckoutDCViewModel. CheckoutDCStep2Fragment later branches on that same
 * paymentMethod field to pick how the order is paid.
 */
package com.solnoria.android.ui.checkout_discount_code

import android.view.View
import android.widget.RadioGroup
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import com.solnoria.android.R

@ShareViewModel
class CheckoutDCStep1Fragment : BaseFragmentViewModel<CheckoutDCViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_checkout_payment_aff

    override fun getClassViewModel(): Class<CheckoutDCViewModel> = CheckoutDCViewModel::class.java

    override fun initEventAndData(view: View) {
        // Payment method codes: 0 wallet, 1 MoMo, 2 internet banking, 3 Visa
        requireView().findViewById<RadioGroup>(R.id.radioGroupPayment).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // A checked ID outside these four leaves paymentMethod unchanged, so it keeps
                // whatever value it already had.
                R.id.pay_momo -> viewModel.paymentMethod = 1
                R.id.pay_internet_banking -> viewModel.paymentMethod = 2
                R.id.pay_visa -> viewModel.paymentMethod = 3
                R.id.pay_wallet -> viewModel.paymentMethod = 0
            }
        }
    }
}
