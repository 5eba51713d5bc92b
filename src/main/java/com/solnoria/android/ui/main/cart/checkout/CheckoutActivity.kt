/*
 * Runs checkout for one shop's cart as three fragment steps hosted by a FragmentHelper. The cart
 * arrives as a sticky EventBus event and is copied into the view model along with its summed
 * price. The bottom button and the step indicator forward to the current fragment through
 * IStepCheckout. The view model's step LiveData then decides which fragment and indicator step are
 * shown.
 */
package com.solnoria.android.ui.main.cart.checkout

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.data.model.cart.ProductInCart
import solnoria.com.core_app.data.model.cart.ShopInCart
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.ul.ImageSteps
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.main.cart.checkout.fragments.CheckoutConfirmFragment
import com.solnoria.android.ui.main.cart.checkout.fragments.CheckoutPaymentInfoFragment
import com.solnoria.android.ui.main.cart.checkout.fragments.CheckoutReceiverInfoFragment
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_checkout.*
import org.greenrobot.eventbus.EventBus

class CheckoutActivity : BaseActivityViewModel<CheckoutViewModel>(), FragmentHelper.FragmentAction {

    /**
     * Set only in init when a cart event exists and otherwise left uninitialized, so onDestroy and
     * popFragment check isInitialized first.
     */
    lateinit var managerFragments: FragmentHelper

    override var containerId: Int = im.ene.toro.R.id.container
    override fun getLayoutId(): Int = R.layout.activity_checkout

    override fun getClassViewModel(): Class<CheckoutViewModel> = CheckoutViewModel::class.java

    override fun initFragment(): ArrayList<BaseFragment> {
        return arrayListOf(CheckoutReceiverInfoFragment(), CheckoutPaymentInfoFragment(), CheckoutConfirmFragment())
    }



    override fun setFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    override fun getToolbar(): ViewGroup {
        return toolbar_checkout
    }

    /**
     * Address lists are requested before the cart check. Without a sticky ShopInCart nothing else
     * is wired up: the buttons get no listeners and no step observer is registered.
     */
    override fun init() {
        viewModel.getProvinces()
        viewModel.getDistricts()
        viewModel.getWards()
        val shopInCart = EventBus.getDefault().getStickyEvent(ShopInCart::class.java)
        if (shopInCart != null) {
            // Removing the sticky event stops a later checkout from picking up this same cart.
            EventBus.getDefault().removeStickyEvent(ShopInCart::class.java)
            setData(shopInCart)
            setView()
            observe()
            // The click listeners set in setView read this field only when tapped, so creating it
            // after them works.
            managerFragments = FragmentHelper(this,true)
        }
    }

    private fun setData(shopInCart: ShopInCart) {
        // Defaults to 0 when the extra is absent.
        viewModel.productType = intent?.getIntExtra("type-product", 0)
        viewModel.shopInCart = shopInCart
        viewModel.shopId = shopInCart.shopId.value()
        viewModel.groupId = shopInCart.groupId
        // sum of the final prices of the products in the cart
        var total = 0.0
        // The !! throws if listProduct is null; an empty list leaves the total at 0.0.
        for (cart: ProductInCart in shopInCart.listProduct!!) {
            total += cart.finalMoney
        }
        // Building the BigDecimal from a string keeps the short decimal form: a total of 0.1
        // becomes BigDecimal("0.1"), not the long binary expansion that BigDecimal(0.1) gives.
        viewModel.priceProduct = BigDecimal(total.value().toString())
    }

    private fun setView() {
        btnAction?.text = getStringMultiLanguage(R.string.purchase_13)
        ivBack?.setOnClickListener {
            onBackPressed()
        }
        stepViews?.setSteps(
            R.drawable.icon_info_receiver,
            R.drawable.icon_card_check_out,
            R.drawable.icon_tick
        )
        // Fragments that don't implement IStepCheckout ignore indicator taps.
        stepViews?.setOnSelectStepListener { step ->
                val fragment = managerFragments.currentFragment
                if (fragment is IStepCheckout) {
                    fragment.jump(step.value())
                }
        }
        btnAction?.setOnClickListener {
            val fragment = managerFragments.currentFragment
            if (fragment is IStepCheckout) {
                fragment.next()
            }
        }
    }

    /**
     * A forward step first calls next() on the indicator and then jumps to the exact step; a
     * backward step only jumps.
     */
    private fun observe() {
        viewModel.step().observe(this, Observer { step ->
            managerFragments.showFragment(step)
            if (step > stepViews.selectedStep) {
                stepViews?.next()
            }
            stepViews?.jump(step)
        })
    }

    /**
     * When nothing can be popped, leaving needs confirmation. Otherwise the pop has already
     * happened and the action button, possibly hidden by hideAction, is shown again.
     */
    override fun onBackPressed() {
        if(!popFragment()) {
            DialogFactory.showConfirmDialog(this,getString(R.string.are_you_sure_to_cancel_checkout)) {
                super.onBackPressed()
            }
        } else {
            showAction()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::managerFragments.isInitialized) managerFragments.remove()
    }

    fun pushKeepOldFragment(fragment: BaseFragment) {
        managerFragments.pushFragment(fragment)
    }

    fun popFragment() : Boolean {
        return ::managerFragments.isInitialized && managerFragments.popFragment()
    }

    fun hideAction() {
        btnAction.gone()
    }

    fun showAction() {
        btnAction.visible()
    }

    fun reset() {
        stepViews.invalidate()
    }

    /**
     * The first element of the checkout response is passed as text, so a missing element arrives
     * as "null".
     */
    fun checkoutSuccess(paymentSuccess: Boolean?) {
        Navigator.openCheckoutResult(this,viewModel.userName.value(), viewModel.shopInCart?.shopName.value(), paymentSuccess, viewModel.productType.value(), viewModel.resCheckout.value?.data?.get(0).toString())
        finish()
    }

}
