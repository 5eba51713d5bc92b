/*
 * Hosts the buyer's list of purchased orders in a plain activity with an empty view model. init
 * sets the toolbar title and back button, then puts an OrderManagementFragment for TypeOrder.USER
 * into the container.
 */
package com.solnoria.android.ui.order

import android.view.ViewGroup

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.viewmodel.EmptyViewModel

import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.order_management.OrderManagementFragment
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder

import kotlinx.android.synthetic.main.activity_list_orders_for_user.*

class ListOrdersForUserActivity : BaseActivityViewModel<EmptyViewModel>() {
    override fun getClassViewModel(): Class<EmptyViewModel> {
        return EmptyViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_list_orders_for_user
    }

    override fun getToolbar(): ViewGroup {
        return toolbar_normal
    }

    override fun init() {
        tv_title_menu.text = getString(R.string.product_has_buy)
        // The back icon behaves the same as the system back action.
        img_back.setOnClickListener {
            onBackPressed()
        }
        // The fragment is built on every init, but it is only used when the container is empty.
        val orderUser = OrderManagementFragment.newInstance(null, TypeOrder.USER, null, null, null, null, false)
        // The fragment is added into the layout's container view unless one is already there.
        if (supportFragmentManager.findFragmentById(container.id) == null) {
            // After the activity is recreated, the fragment manager restores the earlier fragment,
            // and adding another would stack two lists in the container.
            supportFragmentManager.beginTransaction()
                    .add(container.id, orderUser, null).commit()
        }
    }
}
