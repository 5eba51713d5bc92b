/*
 * Second checkout step for a discount code: it shows the buyer, the chosen payment method and the
 * price summary, then places and pays for the order. Tapping checkout validates the email, stores
 * it on the view model and calls addOrder. The order LiveData observer then sends payment to MoMo,
 * or to PaymentExtension for internet banking and Visa, according to paymentMethod. The payment
 * callback opens a success or failure activity and finishes the current one.
 */
package com.solnoria.android.ui.checkout_discount_code

import android.content.Intent
import android.os.Parcelable
import android.util.Patterns
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.affiliate.distributor.PaymentAffConstant
import com.solnoria.android.ui.main.cart.PaymentExtension
import com.solnoria.android.utils.toFormatCurrency
import java.lang.ref.WeakReference

@ShareViewModel
class CheckoutDCStep2Fragment : BaseFragmentViewModel<CheckoutDCViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_checkout_confirm_payment_aff

    override fun getClassViewModel(): Class<CheckoutDCViewModel> = CheckoutDCViewModel::class.java

    override fun initEventAndData(view: View) {
        setData()
        setEvent()
        observe()
    }


    private fun setEvent() {
        requireView().findViewById<FontTextView>(R.id.btnCheckout).setOnClickListener {
            checkout()
        }
    }

    fun setData() {
        requireView().findViewById<FontTextView>(R.id.tvName).text = Solnoria.instance.user?.use_fullname
        requireView().findViewById<FontTextView>(R.id.tvPhone).text = Solnoria.instance.user?.use_mobile
        // The email is prefilled only when the user has one. The field stays editable, and
        // validateEmail reads whatever it holds.
        Solnoria.instance.user?.use_email?.run {
            requireView().findViewById<FontEditText>(R.id.tvEmail).setText(this)
        }

        // paymentMethod is the code set in CheckoutDCStep1Fragment, and PaymentAffConstant turns
        // it into the label shown here.
        requireView().findViewById<TextView>(R.id.paymentMethodValue).asyncText(PaymentAffConstant.getAffPaymentMethodByID(viewModel.paymentMethod))
        requireView().findViewById<TextView>(R.id.serviceName).asyncText(viewModel.discountData?.name)
        requireView().findViewById<TextView>(R.id.originalPrice).asyncText(viewModel.discountData?.price?.toFormatCurrency())
        requireView().findViewById<TextView>(R.id.discountPrice).asyncText(viewModel.discountData?.salePrice?.toFormatCurrency())
        requireView().findViewById<TextView>(R.id.quantity).asyncText(viewModel.quantity.toString())
        // The total comes from calculateFinalMoney on the view model, not from price and quantity
        // combined here.
        requireView().findViewById<TextView>(R.id.totalAmountValue).asyncText(viewModel.calculateFinalMoney().toFormatCurrency())

        ImageUtils.loadImage(requireActivity(), viewModel.discountData?.image.value(), requireView().findViewById<ImageView>(R.id.imgServiceThumb))
    }

    fun observe() {
        // Every emission of the order LiveData starts a payment. Code 0 (wallet) has no branch, so
        // for it nothing happens here after the order is created.
        viewModel.order().observe(this) {
            when (viewModel.paymentMethod) {
                1 -> checkoutMoMo()
                2 -> checkoutATM()
                3 -> checkoutVisa()
            }
        }
    }

    fun checkout() {
        if (validateEmail()) {
            viewModel.addOrder()
        }
    }

    private fun validateEmail(): Boolean {
        val emailAddress = requireView().findViewById<FontEditText>(R.id.tvEmail).text.toString()
        val emailPattern = Patterns.EMAIL_ADDRESS
        return when {
            emailPattern.matcher(emailAddress).matches() -> {
                viewModel.email = emailAddress
                true
            }
            else -> {
                toast(getString(R.string.error_empty_email))
                false
            }
        }
    }

    private fun checkoutMoMo() {
        viewModel.payWithMoMo(requireActivity())
    }

    /**
     * Internet banking and Visa make the same PaymentExtension call and differ only in the
     * paymentMethod value passed. The view model's disposables, error and loading holders are
     * wrapped in WeakReferences. The callback's boolean picks the success or failure screen.
     */
    private fun checkoutATM() {
        context?.run {
            PaymentExtension.payOrderDiscountCode(
                    this,
                    WeakReference(viewModel.compositeDisposable),
                    WeakReference(viewModel.error),
                    WeakReference(viewModel.loading),
                    viewModel.order().value?.orderId?.toInt().value(),
                    viewModel.bankCode.value(),
                    viewModel.paymentMethod,
                    viewModel.discountData?.id.value(),
                    viewModel.discountData?.name.value()
            ) { success ->
                if (success) checkoutSuccess() else checkoutFail()
            }
        }
    }

    private fun checkoutVisa() {
        context?.run {
            PaymentExtension.payOrderDiscountCode(
                    this,
                    WeakReference(viewModel.compositeDisposable),
                    WeakReference(viewModel.error),
                    WeakReference(viewModel.loading),
                    viewModel.order().value?.orderId?.toInt().value(),
                    viewModel.bankCode.value(),
                    viewModel.paymentMethod,
                    viewModel.discountData?.id.value(),
                    viewModel.discountData?.name.value()
            ) { success ->
                if (success) checkoutSuccess() else checkoutFail()
            }
        }
    }

    /**
     * Opens PaymentAffSuccess with a message built from the discount name and with the discount
     * data as a Parcelable extra. The host activity is finished once startActivity returns.
     */
    private fun checkoutSuccess() {
        startActivity(Intent(requireContext(), PaymentAffSuccess::class.java)
                .putExtra("message", String.format(getString(R.string.payment_aff_succes), viewModel.discountData?.name))
                .putExtra("service-aff", viewModel.discountData as Parcelable?))
                .apply { requireActivity().finish() }
    }

    /**
     * Opens PaymentAffFailed with the cancel message and the payment method code. The order id
     * extra is added only when the order LiveData holds a value. The host activity is then
     * finished.
     */
    private fun checkoutFail() {
        startActivity(Intent(requireContext(), PaymentAffFailed::class.java)
                .putExtra("message", getString(R.string.user_cancel_payment))
                .putExtra("payment-method", viewModel.paymentMethod)
                .apply {
                    viewModel.order().value?.run {
                        putExtra("bundle_order_id", orderId)
                    }
                })
                .apply {
                    requireActivity().finish()
                }
    }
}
