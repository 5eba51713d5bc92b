/*
 * Shows a payment failure screen built from intent extras. The message combines the order id with
 * the short name of the payment method looked up from its id. A "Decline" message is replaced with
 * the localized user-cancelled text, and other messages are shown as given. Buy Again just closes
 * the screen.
 */
package com.solnoria.android.ui.checkout_discount_code

import android.view.ViewGroup

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.bindView

import com.solnoria.android.R
import com.solnoria.android.ui.affiliate.distributor.PaymentAffConstant

class PaymentAffFailed : BaseActivityViewModel<EmptyViewModel>() {

    override fun getClassViewModel(): Class<EmptyViewModel> {
        return EmptyViewModel::class.java
    }

    /**
     * Bound lazily using an id from the core module's R class. It is read only when the base class
     * asks for the toolbar.
     */
    private val toolbar_normal by bindView<ViewGroup>(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)

    override fun getLayoutId(): Int {
        return R.layout.activity_payment_failed
    }

    override fun getToolbar(): ViewGroup {
        return toolbar_normal
    }  

    override fun init() {
        // A missing order id shows as 0, and a missing method id is looked up as 0.
        val orderId = intent.getLongExtra("bundle_order_id", 0)
        val paymentMethodId = intent.getIntExtra(
            "payment-method",
            0
        )
        findViewById<FontTextView>(R.id.paymentMessageFailed).text = String.format(
            getString(R.string.payment_failed_order_id),
            orderId,
            PaymentAffConstant.getAffPaymentMethodByIDShort(paymentMethodId)
        )

        var errorMessage = intent.getStringExtra("message")
        // The match is exact and case-sensitive, so only the literal "Decline" gets the cancel
        // text.
        if (errorMessage == "Decline") {
            errorMessage = getString(R.string.user_cancel_payment)
        }

        findViewById<FontTextView>(R.id.errorCode).text = String.format(getString(R.string.error_code), errorMessage)

        // Finishing returns to whichever screen started this one.
        findViewById<FontTextView>(R.id.btnBuyAgain).setOnClickListener {
            finish()
        }
    }
}
