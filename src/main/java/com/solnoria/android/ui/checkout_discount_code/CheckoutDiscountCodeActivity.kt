/*
 * Runs a two-step checkout for a discount code, with the steps kept in a view model shared with
 * the step fragments. The intent extras fill that view model, and then step 1 is shown. The action
 * button moves forward according to the chosen payment method, and on step 2 it asks the fragment
 * to check out. A MoMo app result comes back through onActivityResult. On success, the token and
 * phone number go to the view model, and its momo() emission opens the success screen and finishes
 * this activity. On failure, the result screen opens with a false flag.
 */
package com.solnoria.android.ui.checkout_discount_code

import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.ImageSteps
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.main.cart.checkout.dialog.DialogListBank

import vn.momo.momo_partner.AppMoMoLib

@ShareViewModel
class CheckoutDiscountCodeActivity : BaseActivityViewModel<CheckoutDCViewModel>(),
    FragmentHelper.FragmentAction {

    override fun getLayoutId(): Int {
        return R.layout.activity_checkout_aff
    }    

    override var containerId: Int = im.ene.toro.R.id.container
    override fun initFragment(): ArrayList<BaseFragment> {
        // The indexes in this list are the step numbers. Step numbers from stepViews go straight
        // into showFragment, so this order must match the two icons given to setSteps.
        return arrayListOf(CheckoutDCStep1Fragment(), CheckoutDCStep2Fragment())
    }

    lateinit var managerFragments: FragmentHelper
    override fun setFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    override fun getToolbar(): ViewGroup {
        return findViewById<LinearLayout>(R.id.toolbar_checkout)
    }

    override fun init() {
        // If "service-aff" is missing, discountData is null and the safe call skips generateName.
        getViewModel().discountData = intent.getParcelableExtra("service-aff")
        getViewModel().discountData?.generateName()
        // Quantity falls back to 1 when the extra is absent.
        getViewModel().quantity =
            intent.getIntExtra(
                "service-aff-quantity",
                1
            )

        // groupId is only written when the extra exists, so otherwise the view model keeps its own
        // default.
        if (intent.hasExtra("group_id")) {
            getViewModel().groupId = intent.getIntExtra("group_id", 0)
        }

        // setView must run before showFragment because it assigns the lateinit managerFragments.
        // In the other order, showFragment would throw UninitializedPropertyAccessException.
        setView()
        observe()

        managerFragments.showFragment(0)
    }

    fun setView() {
        findViewById<AppCompatButton>(R.id.btnAction)?.text = getString(R.string.next)
        managerFragments = FragmentHelper(this, true)

        findViewById<AppCompatImageView>(R.id.ivBack)?.setOnClickListener {
            onBackPressed()
        }
        findViewById<FontTextView>(R.id.tvTitle).text = getString(R.string.pay)
        findViewById<ImageSteps>(R.id.stepViews)?.setSteps(
            R.drawable.icon_card_check_out,
            R.drawable.icon_tick
        )
        // Tapping a step moves the indicator and shows the fragment at that same index, so the
        // user can go back to step 1 directly.
        findViewById<ImageSteps>(R.id.stepViews)?.setOnSelectStepListener { step ->
            findViewById<ImageSteps>(R.id.stepViews).jump(step!!)
            managerFragments.showFragment(step)
        }

        findViewById<AppCompatButton>(R.id.btnAction)?.setOnClickListener {
            val fragment = managerFragments.getCurrentFragment()
            when (fragment) {
                is CheckoutDCStep1Fragment -> {
                    // 2: pay through a bank app, 3: visa
                    when (getViewModel().paymentMethod) {
                        2 -> {
                            // The step advances only inside the callback, after a bank is picked.
                            // Dismissing the dialog leaves the user on step 1.
                            DialogListBank { bank ->
                                getViewModel().bankCode = bank.code.value()
                                findViewById<ImageSteps>(R.id.stepViews)?.next()
                                // showFragment reads selectedStep after next(), which keeps the
                                // shown fragment and the indicator on the same index.
                                managerFragments.showFragment(findViewById<ImageSteps>(R.id.stepViews).selectedStep)
                            }.show(supportFragmentManager, null)
                        }
                        3 -> {
                            // Visa uses a fixed code in place of the bank dialog.
                            getViewModel().bankCode = "visa"
                            findViewById<ImageSteps>(R.id.stepViews)?.next()
                            managerFragments.showFragment(findViewById<ImageSteps>(R.id.stepViews).selectedStep)
                        }
                        else -> {
                            // Other methods advance without touching bankCode, so it keeps any
                            // earlier value.
                            findViewById<ImageSteps>(R.id.stepViews)?.next()
                            managerFragments.showFragment(findViewById<ImageSteps>(R.id.stepViews).selectedStep)
                        }
                    }
                }
                is CheckoutDCStep2Fragment -> {
                    // On step 2, the fragment itself performs the checkout.
                    fragment.checkout()
                }
            }
        }

    }

    fun observe() {
        // Every emission counts as a finished MoMo payment, and the emitted value is not
        // inspected.
        getViewModel().momo().observe(this) {
            moveToSuccessPayment()
        }
    }

    private fun moveToSuccessPayment() {
        // The order id comes from the current value of order(), read at the moment of navigation.
        Navigator.openCheckoutResult(
            this,
            Solnoria.getInstance().user?.use_fullname.value(),
            getViewModel().discountData?.shopName.value(),
            true,
            3,
            getViewModel().order().getValue()?.orderId.value().toString()
        )
        // Finishing removes the checkout from the back stack, so Back from the result screen does
        // not return here.
        finish()
    }

    override fun onBackPressed() {
        // Both the system Back and ivBack pass through this confirmation. super.onBackPressed runs
        // only from its callback.
        DialogFactory.showConfirmDialog(
            this,
            getString(R.string.are_you_sure_to_cancel_checkout)
        ) {
            super.onBackPressed()
        }
    }

    override fun getClassViewModel(): Class<CheckoutDCViewModel> {
        return CheckoutDCViewModel::class.java
    }

    //region Momo
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes get only the base handling above.
        if (requestCode == AppMoMoLib.getInstance().REQUEST_CODE_MOMO) {
            handleResponseMoMo(resultCode, data)
        }
    }

    private fun handleResponseMoMo(resultCode: Int, data: Intent?) {
        //RESULT_OK = -1
        fun isPayMoMoSuccess(resultCode: Int, data: Intent?): Boolean {
            // A missing "status" extra defaults to -1, so it counts as failure, just like a null
            // token string.
            return resultCode == -1 &&
                    data != null &&
                    data.getIntExtra("status", -1) == 0 &&
                    data.getStringExtra("data") != null
        }

        if (isPayMoMoSuccess(resultCode, data)) {
            // data is non-null here because isPayMoMoSuccess already required it.
            val token = data!!.getStringExtra("data").value()
            val phoneNumber = data.getStringExtra("phonenumber").value()

            // Navigation does not happen here. It waits for the momo() observer registered in
            // observe().
            getViewModel().checkoutMoMo(token, phoneNumber)
        } else {
            //TRANSACTION FAIL
            Navigator.openCheckoutResult(
                this,
                Solnoria.getInstance().user?.use_fullname.value(),
                getViewModel().discountData?.shopName.value(),
                false,
                3,
                getViewModel().order().getValue()?.orderId.value().toString()
            )
        }
    }

}
