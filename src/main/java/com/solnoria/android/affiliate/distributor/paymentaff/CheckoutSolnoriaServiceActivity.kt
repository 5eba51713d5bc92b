/*
 * Runs a two-step affiliate checkout: step 0 shows CheckoutPaymentAffFragment, where the user
 * picks a payment method, and step 1 shows CheckoutConfirmPaymentAffFragment. The activity reads
 * the paymentMethod that the payment fragment writes into PaymentAffViewModel. The action button
 * either advances the step, sometimes first setting bankCode, or asks the confirm fragment to
 * check out. MoMo returns its result through onActivityResult. A passing result goes to
 * viewModel.checkoutMoMo; a failing one opens the failure screen. Any emission of viewModel.momo()
 * then opens the success screen.
 */
package com.solnoria.android.affiliate.distributor.paymentaff

import android.content.Intent
import android.os.Parcelable
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.data.model.affiliate.DiscountCode
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.ul.ImageSteps
import com.solnoria.android.ui.checkout_discount_code.PaymentAffFailed
import com.solnoria.android.ui.checkout_discount_code.PaymentAffSuccess
import com.solnoria.android.ui.main.cart.checkout.dialog.DialogListBank

import vn.momo.momo_partner.AppMoMoLib

@ShareViewModel
class CheckoutSolnoriaServiceActivity : BaseActivityViewModel<PaymentAffViewModel>(),
    FragmentHelper.FragmentAction {
    override var containerId = im.ene.toro.R.id.container
    lateinit var managerFragments: FragmentHelper
    internal val stepViews: ImageSteps? by bindView(solnoria.com.splitapp.ktshanoi.R.id.stepViews)
    private val toolbarCheckout: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_checkout)
    private val btnAction: AppCompatButton? by bindView(solnoria.com.splitapp.ktshanoi.R.id.btnAction)
    private val ivBack: AppCompatImageView? by bindView(solnoria.com.splitapp.ktshanoi.R.id.ivBack)
    private val tvTitle by bindView<FontTextView>(solnoria.com.splitapp.ktshanoi.R.id.tvTitle)

    override fun init() {
        val data = intent.getParcelableExtra<DiscountCode>("service-aff")
        viewModel.discountData = data
        // If the extra is missing, the quantity defaults to 1.
        val quantity = intent.getIntExtra("service-aff-quantity", 1)
        viewModel.quantity = quantity
        setView()
        observe()
        // This must run after setView, which creates the lateinit managerFragments. Calling it
        // earlier would throw an UninitializedPropertyAccessException.
        managerFragments.showFragment(0)
    }

    override fun getClassViewModel(): Class<PaymentAffViewModel> {
        return PaymentAffViewModel::class.java
    }

    fun setView() {
        btnAction?.text = getString(R.string.next)
        managerFragments = FragmentHelper(this, true)
        ivBack?.setOnClickListener { onBackPressed() }
        tvTitle.text = getString(R.string.pay)
        stepViews?.setSteps(
            R.drawable.icon_card_check_out,
            R.drawable.icon_tick
        )

        // Tapping a step moves the indicator and shows the fragment with the same index. A null
        // step is ignored.
        stepViews?.setOnSelectStepListener { it?.let { step ->
                stepViews!!.jump(step)
                managerFragments.showFragment(step)
        } }

        // Step indices match the fragment indices from initFragment, so the selected step after
        // next() is the fragment to show.
        btnAction?.setOnClickListener {
            val fragment = managerFragments.currentFragment
            if (fragment is CheckoutPaymentAffFragment) {
                when (viewModel.paymentMethod) {
                    // For internet banking the step advances only inside the bank-selection
                    // callback, after bankCode has been set.
                    2 -> {
                        val dialogListBank = DialogListBank {
                            viewModel.bankCode = it.code.value()
                            stepViews?.next()
                            val selectedStep = stepViews!!.selectedStep
                            managerFragments.showFragment(selectedStep)
                        }
                        dialogListBank.show(supportFragmentManager, null)
                    }
                    // For visa, bankCode is set to a fixed value and the step advances at once.
                    3 -> {
                        viewModel.bankCode = "visa"
                        stepViews?.next()
                        val selectedStep = stepViews!!.selectedStep
                        managerFragments.showFragment(selectedStep)
                    }
                    else -> {
                        stepViews?.next()
                        val selectedStep = stepViews!!.selectedStep
                        managerFragments.showFragment(selectedStep)
                    }
                }
            } else if (fragment is CheckoutConfirmPaymentAffFragment) {
                // On the confirm step the button hands the work to the fragment's checkout.
                fragment.checkout()
            }
        }
    }

    fun observe() {
        // The emitted value is ignored, so every emission opens the success screen.
        viewModel.momo().observe(this, Observer {
            moveToSuccessPayment()
        })
    }

    private fun moveToSuccessPayment() {
        val intent = Intent(this, PaymentAffSuccess::class.java)
        intent.setClass(this, PaymentAffSuccess::class.java)
        // The cast picks the Parcelable overload of putExtra, and a null discountData is passed
        // along as null.
        intent.putExtra("service-aff", viewModel.discountData as Parcelable?)
        startActivity(intent)
    }

    override fun getToolbar(): ViewGroup {
        return toolbarCheckout
    }

    override fun onBackPressed() {
        // Leaving the checkout needs confirmation. super.onBackPressed runs only from the dialog's
        // confirm callback.
        DialogFactory.showConfirmDialog(
            this,
            getString(R.string.are_you_sure_to_cancel_checkout)
        ) { super.onBackPressed() }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_checkout_aff
    }

    override fun initFragment(): ArrayList<BaseFragment> {
        // The list order sets the step indices: 0 is payment and 1 is confirm.
        return arrayListOf(
            CheckoutPaymentAffFragment(),
            CheckoutConfirmPaymentAffFragment()
        )
    }

    override fun setFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes only reach the super call.
        if (requestCode == AppMoMoLib.getInstance().REQUEST_CODE_MOMO) {
            handleResponseMoMo(resultCode, data)
        }
    }

    private fun isPayMoMoSuccess(resultCode: Int, data: Intent?): Boolean {
        // Success needs resultCode -1 (Activity.RESULT_OK), status 0 and a non-null "data" string.
        // For example, RESULT_OK with status 1 counts as a failure.
        return resultCode == -1 && data != null && data.getIntExtra("status", -1) == 0
                && data.getStringExtra("data") != null
    }

    private fun handleResponseMoMo(resultCode: Int, data: Intent?) {
        if (isPayMoMoSuccess(resultCode, data)) {
            // isPayMoMoSuccess has already confirmed that data is non-null.
            val token = data!!.getStringExtra("data").value()
            val phoneNumber = data.getStringExtra("phonenumber").value()
            viewModel.checkoutMoMo(token, phoneNumber)
        } else {
            // payment-method 1 is the MoMo code that CheckoutPaymentAffFragment assigns.
            startActivity(Intent(this, PaymentAffFailed::class.java)
                .putExtra("message", getString(R.string.payment_failed))
                .putExtra("payment-method", 1))
        }
    }
}
