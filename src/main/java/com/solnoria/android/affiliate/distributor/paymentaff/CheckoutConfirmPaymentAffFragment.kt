/*
 * Runs a confirmation screen for buying an affiliate discount item: it shows the user's contact
 * details and the order summary kept in PaymentAffViewModel, then starts payment when the checkout
 * button is pressed. initEventAndData fills the views, wires the button and subscribes to the view
 * model, in that order. A press validates an email and calls addOrder. The emitted order picks
 * MoMo or a checkout URL by paymentMethod. A URL opens WebViewSimpleActivity, whose result opens a
 * success or failure screen and finishes the host activity.
 */
package com.solnoria.android.affiliate.distributor.paymentaff

import android.app.Activity
import android.content.Intent
import android.util.Patterns
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.affiliate.distributor.PaymentAffConstant
import com.solnoria.android.ui.checkout_discount_code.PaymentAffFailed
import com.solnoria.android.ui.checkout_discount_code.PaymentAffSuccess
import com.solnoria.android.ui.payment.WebViewSimpleActivity
import com.solnoria.android.utils.toFormatCurrency

@ShareViewModel
class CheckoutConfirmPaymentAffFragment : BaseFragmentViewModel<PaymentAffViewModel>() {

    /**
     * Each view lookup is lazy and caches its first result, including null, so these must first be
     * read after the fragment's view exists.
     */
    private val tvName by lazy {
        view?.findViewById<FontTextView?>(solnoria.com.splitapp.ktshanoi.R.id.tvName)
    }
    private val tvPhone by lazy {
        view?.findViewById<FontTextView?>(solnoria.com.splitapp.ktshanoi.R.id.tvPhone)
    }
    private val tvEmail by lazy {
        view?.findViewById<FontEditText?>(solnoria.com.splitapp.ktshanoi.R.id.tvEmail)
    }
    private val lastDivider by lazy {
        view?.findViewById<View?>(R.id.lastDivider)
    }
    private val paymentMethod by lazy {
        view?.findViewById<FontTextView?>(R.id.paymentMethod)
    }
    private val paymentMethodValue by lazy {
        view?.findViewById<FontTextView?>(solnoria.com.splitapp.ktshanoi.R.id.paymentMethodValue)
    }

    private val imgServiceThumb by lazy {
        view?.findViewById<AppCompatImageView?>(solnoria.com.splitapp.ktshanoi.R.id.imgServiceThumb)
    }

    private val imgServiceThumbWrapper by lazy {
        view?.findViewById<CardView?>(R.id.imgServiceThumbWrapper)
    }

    private val serviceName by lazy {
        view?.findViewById<FontTextView?>(solnoria.com.splitapp.ktshanoi.R.id.serviceName)
    }

    private val originalPrice by lazy {
        view?.findViewById<FontTextView?>(solnoria.com.splitapp.ktshanoi.R.id.originalPrice)
    }

    private val discountPrice by lazy {
        view?.findViewById<FontTextView?>(solnoria.com.splitapp.ktshanoi.R.id.discountPrice)
    }

    private val quantity by lazy {
        view?.findViewById<FontTextView?>(solnoria.com.splitapp.ktshanoi.R.id.quantity)
    }

    private val orderInfoWrapper by lazy {
        view?.findViewById<LinearLayout?>(R.id.orderInfoWrapper)
    }

    private val serviceWrapper by lazy {
        view?.findViewById<ConstraintLayout?>(R.id.serviceWrapper)
    }

    private val totalAmount by lazy {
        view?.findViewById<FontTextView?>(solnoria.com.splitapp.ktshanoi.R.id.totalAmount)
    }

    private val totalAmountValue by lazy {
        view?.findViewById<FontTextView?>(solnoria.com.splitapp.ktshanoi.R.id.totalAmountValue)
    }

    private val btnCheckout by lazy {
        view?.findViewById<FontTextView?>(solnoria.com.splitapp.ktshanoi.R.id.btnCheckout)
    }

    override fun initEventAndData(view: View) {

        setData()
        setEvent()
        observe()
    }

    private fun setEvent() {
        btnCheckout?.setOnClickListener {
            checkout()
        }
    }

    fun setData() {
        tvName?.text = Solnoria.getInstance().user?.use_fullname
        tvPhone?.text = Solnoria.getInstance().user?.use_mobile

        // When the profile email passes isNotNullAndEmpty, the email input and its divider are
        // hidden because validateEmail then takes the profile email and ignores the field.
        if (isNotNullAndEmpty(Solnoria.getInstance().user?.use_email))
        {
            tvEmail?.gone()
            lastDivider?.gone()
        }
        else
        {
            tvEmail?.visible()
            lastDivider?.visible()
        }

        // The label comes from the same paymentMethod id that observe later uses to choose the
        // payment route, so the shown method and the route stay in step.
        paymentMethodValue?.asyncText(PaymentAffConstant.getAffPaymentMethodByID(viewModel.paymentMethod))
        serviceName?.asyncText(viewModel.discountData?.name)
        originalPrice?.asyncText(viewModel.discountData?.price?.toFormatCurrency())
        discountPrice?.asyncText(viewModel.discountData?.salePrice?.toFormatCurrency())
        quantity?.asyncText(viewModel.quantity.toString())
        // The total is taken from calculateFinalMoney rather than worked out here from price and
        // quantity, so the screen shows the amount the view model computes.
        totalAmountValue?.asyncText(viewModel.calculateFinalMoney().toFormatCurrency())
        ImageUtils.loadImage(requireActivity(), viewModel.discountData?.image.value(), imgServiceThumb)

    }

    fun observe() {
        // Runs on every emission of order(), which follows addOrder; ids other than 1 to 3 lead to
        // no payment step.
        viewModel.order().observe(this) {
            // 1: MoMo, 2: ATM, 3: Visa
            when (viewModel.paymentMethod) {
                1 -> checkoutMoMo()
                2 -> checkoutATM()
                3 -> checkoutVisa()
                else -> {

                }
            }
        }
        // A web checkout starts only for a non-null response carrying a checkoutUrl. The order id
        // extra is read from order()'s current value at this moment, so the order must already
        // have been emitted.
        viewModel.nganLuong().observe(this) {
            if (it != null && it.checkoutUrl != null) {
                startActivityForResult(Intent(activity, WebViewSimpleActivity::class.java)
                        .putExtra("checkout-url", it.checkoutUrl!!)
                        .putExtra("bundle_order_id", viewModel.order().value?.orderId)
                        .putExtra("payment-method", viewModel.paymentMethod)
                        .putExtra("service-aff", viewModel.discountData)
                ) {
                    //Kiem tra trang thai thanh toan
                    val isSuccess = it.resultCode == Activity.RESULT_OK && it.data?.getBooleanExtra("bundle_is_success", false) == true
                    // A missing "bundle_is_success" extra defaults to false, so a cancelled or
                    // incomplete web flow goes to checkoutFail.
                    if (isSuccess) {
                        checkoutSuccess()
                    } else {
                        checkoutFail()
                    }
                }
            }
        }
    }

    fun checkout() {
        // No order is created unless the email step succeeds, and that step also stores the chosen
        // email on the view model for the order.
        if (validateEmail()) {
            viewModel.addOrder()
        }
    }

    private fun validateEmail(): Boolean {
        var is_valid = true
        if(isNotNullAndEmpty(Solnoria.getInstance().user?.use_email))
        {
            viewModel.email = Solnoria.getInstance().user!!.use_email
        }
        else {
            if(!Patterns.EMAIL_ADDRESS.matcher(tvEmail?.text.toString()).matches())
            {
                is_valid = false
                toast(getString(R.string.error_empty_email))
            }
            else viewModel.email = tvEmail?.text.toString()
        }
        return is_valid
    }

    private fun checkoutMoMo() {
        // MoMo is the only route that is handed the activity. The other two go through
        // checkoutNganLuong and come back through nganLuong().
        viewModel.payWithMoMo(requireActivity())
    }

    private fun checkoutATM() {
        // The argument 2 matches the ATM id in observe, and 3 below matches Visa.
        viewModel.checkoutNganLuong(2)
    }

    private fun checkoutVisa() {
        viewModel.checkoutNganLuong(3)
    }

    internal fun checkoutSuccess() {
        // The item name fills the success message. If discountData is null, String.format writes
        // "null" in its place.
        startActivity(Intent(requireContext(), PaymentAffSuccess::class.java)
                .putExtra("message", String.format(getString(R.string.payment_aff_succes), viewModel.discountData?.name))
                .putExtra("service-aff", viewModel.discountData))
        // Finishing the host activity removes this confirmation screen, so back navigation cannot
        // return to an already paid order.
        requireActivity().finish()
    }

    internal fun checkoutFail() {
        // The payment method id is forwarded so the failure screen knows which route was used. The
        // message is always the user-cancel text, whatever caused the failure.
        startActivity(Intent(requireContext(), PaymentAffFailed::class.java)
                .putExtra("payment-method", viewModel.paymentMethod)
                .putExtra("message", getString(R.string.user_cancel_payment)))
        requireActivity().finish()
    }

    override fun getClassViewModel(): Class<PaymentAffViewModel> {
        return PaymentAffViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_checkout_confirm_payment_aff
    }
}
