/*
 * Shows the buyer's action buttons for an order inside a LinearLayout that inflates its own button
 * layout. The order's status code picks at most one button group to show and hides all the others.
 * The host registers a ClickItemListener with setClickListener. The click handlers read the
 * listener field only when a button is tapped, so the listener can be set before or after
 * updateLayout. The synthetic view properties resolve through containerView, so they find the
 * children inflated into this view.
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
import kotlinx.android.synthetic.main.layout_buyer_buttons.*

class BuyerButtonsView : LinearLayout, LayoutContainer {
    // Stays null until setClickListener is called. Every handler uses a safe call, so taps before
    // then do nothing.
    private var listener: ClickItemListener? = null

    // Returning this makes synthetic lookups such as llWaitConfirm search this view's own inflated
    // children.
    override val containerView: View
        get() = this

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    // Both constructors call this, so the child views exist before updateLayout reads them.
    private fun init() {
        // Because attachToRoot is true, the layout's children are added directly to this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_buyer_buttons, this, true)
        setTextForViews(this)
    }

    // The status is matched as a string. Each known group of codes makes one container visible and
    // marks the rest gone, so calling this again with a new status leaves no old group showing. An
    // unknown status reaches the empty else branch and leaves visibility as it was. proType is
    // read only for status "93". For example, status "05" shows only llWaitShipping and attaches
    // no click handlers.
    fun updateLayout(data: OrderData, proType: Int) {
        when (data.status) {
            "01", "02", "03" -> {
                visible(llWaitConfirm)
                gone(llShipping)
                gone(llWaitPayment)
                gone(llWaitShipping)
                gone(llFinish)
                gone(llFailure)
                gone(llNotUsed)
                gone(llUsed)
                // Setting the handler on every call replaces any earlier one, so handlers don't
                // stack up.
                btnCancelOrder.setOnClickListener { listener?.clickCancelOrder() }
            }
            "04", "05", "06", "07", "08", "09" -> {
                visible(llWaitShipping)
                gone(llWaitConfirm)
                gone(llShipping)
                gone(llWaitPayment)
                gone(llFinish)
                gone(llFailure)
                gone(llNotUsed)
                gone(llUsed)
            }
            "10", "15", "16", "96" -> {
                visible(llShipping)
                gone(llWaitShipping)
                gone(llWaitConfirm)
                gone(llWaitPayment)
                gone(llFinish)
                gone(llFailure)
                gone(llNotUsed)
                gone(llUsed)
                // In the shipping group, only "96" shows the active complain and received buttons.
                // Codes "10", "15" and "16" show the disabled versions instead, even though
                // handlers are still attached to the hidden active buttons.
                if (data.status == "96") {
                    gone(btnComplainDisable)
                    gone(btnReceivedOrderDisable)
                    visible(btnComplain)
                    visible(btnReceivedOrder)
                } else {
                    visible(btnComplainDisable)
                    visible(btnReceivedOrderDisable)
                    gone(btnComplain)
                    gone(btnReceivedOrder)
                }

                btnComplain.setOnClickListener { listener?.clickComplain() }
                btnReceivedOrder.setOnClickListener { listener?.clickReceiveOrder() }
            }
            "11", "12", "13", "14", "95", "99" -> {
                visible(llFailure)
                gone(llFinish)
                gone(llShipping)
                gone(llWaitShipping)
                gone(llWaitConfirm)
                gone(llWaitPayment)
                gone(llNotUsed)
                gone(llUsed)
                btnRepurchase2.setOnClickListener { listener?.clickRepurchase() }
                btnCancelDetails.setOnClickListener { listener?.clickDetailCancelOrder() }
            }
            "92" -> {
                gone(llUsed)
                gone(llNotUsed)
                gone(llWaitConfirm)
                gone(llFailure)
                gone(llFinish)
                gone(llShipping)
                gone(llWaitShipping)
                gone(llWaitPayment)
            }
            "93" -> {
                visible(llNotUsed)
                gone(llUsed)
                gone(llWaitConfirm)
                gone(llFailure)
                gone(llFinish)
                gone(llShipping)
                gone(llWaitShipping)
                gone(llWaitPayment)
                btnUsedEnable.setOnClickListener {
                    // proType 2 reports use of a service and 3 reports use of a discount code. Any
                    // other value makes the tap do nothing.
                    when (proType) {
                        2 -> {
                            listener?.clickUseService()
                        }
                        3 -> {
                            listener?.clickUseDiscountCode()
                        }
                    }
                }
            }
            "94" -> {
                gone(llUsed)
                gone(llNotUsed)
                gone(llWaitConfirm)
                gone(llFailure)
                gone(llFinish)
                gone(llShipping)
                gone(llWaitShipping)
                gone(llWaitPayment)
            }
            "97" -> {
                visible(llWaitPayment)
                gone(llFailure)
                gone(llFinish)
                gone(llShipping)
                gone(llWaitShipping)
                gone(llWaitConfirm)
                gone(llNotUsed)
                gone(llUsed)

                btnCancelOrder2.setOnClickListener {
                    listener?.clickCancelOrder()
                }
                btnRepayment.setOnClickListener {
                    listener?.clickRepayment()
                }
            }
            "98" -> {
                visible(llFinish)
                gone(llShipping)
                gone(llWaitShipping)
                gone(llWaitConfirm)
                gone(llWaitPayment)
                gone(llFailure)
                gone(llNotUsed)
                gone(llUsed)
                // Expiry is checked first, then the review flag overrides it. For example,
                // isExpiredReview 0 with isReview 1 shows only btnSeeReview, and isExpiredReview 1
                // with isReview 0 shows neither review button.
                if (data.isExpiredReview == 1) {
                    gone(btnReview)
                } else {
                    visible(btnReview)
                }
                if (data.isReview == 1) {
                    visible(btnSeeReview)
                    gone(btnReview)
                } else {
                    gone(btnSeeReview)
                }
                btnRepurchase.setOnClickListener {
                    listener?.clickRepurchase()
                }
                btnReview.setOnClickListener {
                    listener?.clickReview()
                }
                btnSeeReview.setOnClickListener {
                    listener?.clickSeeReview()
                }
            }
            else -> {
            }
        }
        // Requests a new layout pass after the visibility changes so the view's size matches the
        // group now shown.
        requestLayout()
    }

    // Replaces any earlier listener. Handlers already attached read the field when tapped, so they
    // use the new one.
    fun setClickListener(listener: ClickItemListener) {
        this.listener = listener
    }

    // The host implements every callback. Each is fired only by the buttons that updateLayout
    // wires up for the current status.
    interface ClickItemListener {
        fun clickCancelOrder()
        fun clickComplain()
        fun clickReceiveOrder()
        fun clickRepurchase()
        fun clickDetailCancelOrder()
        fun clickReview()
        fun clickUseService()
        fun clickUseDiscountCode()
        fun clickRepayment()
        fun clickSeeReview()
    }
}
