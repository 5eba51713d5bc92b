/*
 * Shows a dialog after a product is added to the cart, telling how many products the cart holds
 * and offering to keep shopping or go to the cart. It should be built through newInstance, which
 * stores the count in the arguments bundle and the goCart callback in a field; init later reads
 * the count back and wires both buttons.
 */
package com.solnoria.android.ui.main.cart.checkout.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.share.dialog.DialogFragmentBaseViewModel
import kotlinx.android.synthetic.main.dialog_add_to_cart_success.*

class AddToCartSuccessDialog : DialogFragmentBaseViewModel<EmptyViewModel>() {

    private var numberProductsInCart=1
    // Kept only in memory, not in arguments, so a dialog the system recreates after a
    // configuration change has it null, and the go-cart button then only dismisses.
    private var goCart:(()->Unit)?=null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog=super.onCreateDialog(savedInstanceState)
        dialog.window.let {
            it?.requestFeature(Window.FEATURE_NO_TITLE)
            it?.setWindowAnimations(R.style.DialogBottomAnimation)
        }
        return dialog
    }

    override fun setWindow() {
        dialog?.window.let {
            it?.setGravity(Gravity.CENTER)
            it?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    companion object {
        fun newInstance(numberProductsInCart:Int, goCart:()->Unit): AddToCartSuccessDialog {
            return AddToCartSuccessDialog().apply {
                this.goCart=goCart
                val bundle=Bundle()
                bundle.putInt("bundle_number_product_in_cart", numberProductsInCart)
                arguments=bundle
                isCancelable=true
            }
        }
    }

    override fun init() {
        // getInt returns 1 when the key is absent from the bundle.
        numberProductsInCart=arguments?.getInt("bundle_number_product_in_cart", 1).value()
        tvNumberProducts.text=String.format(getString(R.string.format_you_have_product_in_cart), numberProductsInCart)
        tvContinueShopping.setOnClickListener { dialog?.dismiss() }
        tvGoCart.setOnClickListener {
            dialog?.dismiss()
            goCart?.invoke()
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_add_to_cart_success

    override fun getClassViewModel(): Class<EmptyViewModel> = EmptyViewModel::class.java

}
