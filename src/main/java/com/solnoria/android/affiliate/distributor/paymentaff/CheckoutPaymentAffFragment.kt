package com.solnoria.android.affiliate.distributor.paymentaff

import android.view.View
import android.widget.RadioGroup

import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel

import com.solnoria.android.R

@ShareViewModel
class CheckoutPaymentAffFragment : BaseFragmentViewModel<PaymentAffViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_checkout_payment_aff
    }

    override fun getClassViewModel(): Class<PaymentAffViewModel> {
        return PaymentAffViewModel::class.java
    }

    /**
     * CheckoutSolnoriaServiceActivity reads codes 0 to 3. Code 2 opens the bank list, 3 sets the
     * visa bank code, and 1 is reported on MoMo failure. Any other id leaves the method unchanged.
     */
    override fun initEventAndData(view: View) {
        view.findViewById<RadioGroup>(solnoria.com.splitapp.ktshanoi.R.id.radioGroupPayment)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.pay_wallet -> viewModel.paymentMethod = 0
                    R.id.pay_momo -> viewModel.paymentMethod = 1
                    R.id.pay_internet_banking -> viewModel.paymentMethod = 2
                    R.id.pay_visa -> viewModel.paymentMethod = 3
                }
            }
    }
}
