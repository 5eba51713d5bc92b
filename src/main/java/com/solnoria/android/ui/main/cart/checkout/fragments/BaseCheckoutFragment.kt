/*
 * Base for the checkout step fragments, all bound to CheckoutViewModel. Whenever a step becomes
 * visible to the user, it asks the hosting CheckoutActivity to show or hide its action, according
 * to the step's getShowAction.
 */
package com.solnoria.android.ui.main.cart.checkout.fragments

import solnoria.com.core_app.common.fragment.BaseFragmentViewModel

import com.solnoria.android.ui.main.cart.checkout.CheckoutActivity
import com.solnoria.android.ui.main.cart.checkout.CheckoutViewModel
import com.solnoria.android.ui.main.cart.checkout.IStepCheckout

abstract class BaseCheckoutFragment : BaseFragmentViewModel<CheckoutViewModel>(), IStepCheckout {

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only a step becoming visible acts, so the step now on screen decides the action's state.
        // The cast requires the host to be CheckoutActivity.
        if (isVisibleToUser) {
            if (getShowAction()) {
                (activity as CheckoutActivity).showAction()
            } else {
                (activity as CheckoutActivity).hideAction()
            }
        }
    }

    override fun getClassViewModel(): Class<CheckoutViewModel> = CheckoutViewModel::class.java

    /**
     * Each step decides whether the activity's action is visible while it is shown.
     */
    abstract fun getShowAction(): Boolean
}
