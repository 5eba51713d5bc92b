/*
 * A LinearLayout that inflates layout_seller_buttons into itself and shows one of four button
 * groups, picked by an order's status code string. updateLayout makes the matching group visible,
 * hides the other three and wires that group's buttons to ClickItemListener methods. The listener
 * is stored separately by setClickListener, so it can be set before or after updateLayout.
 */
package com.solnoria.android.ui.order_details.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.OrderData
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_seller_buttons.view.*

class SellerButtonsView : LinearLayout, LayoutContainer {

    // Read at click time through ?., so a listener set after updateLayout still gets clicks, and
    // clicks made while it is null do nothing.
    private var listener: ClickItemListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    // Returns the view itself so the synthetic view properties are looked up among this layout's
    // own children.
    override val containerView: View
        get() = this

    // Inflates with attachToRoot true, so the buttons become this view's children before
    // setTextForViews runs over them.
    private fun init() {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.layout_seller_buttons, this, true)
        setTextForViews(this)
    }

    fun updateLayout(data: OrderData) {
        // A known code shows exactly one group; any other status, such as "10", changes no
        // visibility and wires no buttons. Each call sets fresh click listeners, which replace
        // those from an earlier call.
        when (data.status) {
            "01", "02", "03" -> {
                llWaitForConfirm.visible()
                llFailure.gone()
                llFinish.gone()
                llWaitShipping.gone()

                btnCancelOrder.setOnClickListener { listener?.clickCancelOrder() }
                btnConfirmOrder.setOnClickListener { listener?.clickConfirmOrder() }
            }
            "04", "05", "06", "07", "08", "09" -> {
                llWaitShipping.visible()
                llWaitForConfirm.gone()
                llFailure.gone()
                llFinish.gone()
                btnCancelOrder2.setOnClickListener { listener?.clickCancelOrder() }
            }
            "11", "12", "13", "14", "95", "99" -> {
                llFailure.visible()
                llWaitForConfirm.gone()
                llFinish.gone()
                llWaitShipping.gone()
                btnDetailCancel.setOnClickListener { listener?.clickDetailCancelOrder() }
            }
            "98" -> {
                llFinish.visible()
                llWaitForConfirm.gone()
                llFailure.gone()
                llWaitShipping.gone()

                // Only isReview == 1 shows the review button; any other value hides it, though its
                // click listener is set either way.
                if (data.isReview == 1) btnSeeReview.visible() else btnSeeReview.gone()
                btnSeeReview.setOnClickListener { listener?.clickSeeReview() }
            }
        }
        requestLayout()
    }

    fun setClickListener(listener: ClickItemListener) {
        this.listener = listener
    }

    interface ClickItemListener {
        fun clickCancelOrder()
        fun clickConfirmOrder()
        fun clickDetailCancelOrder()
        fun clickSeeReview()
    }
}
