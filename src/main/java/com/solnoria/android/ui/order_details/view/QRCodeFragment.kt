/*
 * Shows the fragment_active_qr layout as a fragment driven by OrderDetailViewModel. It is built
 * through newInstance, which is the only place a callback is handed in, and initEventAndData sets
 * up nothing in the layout.
 */
package com.solnoria.android.ui.order_details.view

import android.view.View
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.order_detail.OrderDetailViewModel

class QRCodeFragment : BaseFragmentViewModel<OrderDetailViewModel>() {

    /**
     * Set only by newInstance, so a fragment made with the plain constructor keeps null here.
     */
    private var callback: (() -> Unit)? = null
    override fun getClassViewModel(): Class<OrderDetailViewModel> = OrderDetailViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_active_qr

    override fun initEventAndData(view: View) {
    }

    companion object {
        fun newInstance(callback: () -> Unit): QRCodeFragment {
            val fragment = QRCodeFragment()
            fragment.callback = callback
            return fragment
        }
    }
}
