/*
 * Bottom action bar for a product detail screen. It inflates its own layout into itself, sends
 * taps on the chat, add and buy buttons to an optional ClickItemListener, and hides its root when
 * the logged-in user owns the shop. The host calls setClickListener to receive taps and
 * setShopUserId to decide visibility.
 */
package com.solnoria.android.ui.detail_product_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_button_detail_product.view.*

class BottomButtonsView : LinearLayout, LayoutContainer {

    // Stays null until setClickListener is called, so taps before then are dropped by the safe
    // calls.
    private var listener: ClickItemListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // synthetic lookups find them through containerView.
        inflater.inflate(R.layout.layout_button_detail_product, this, true)
        (this as ViewGroup).setTextForViews()
        setEventClick()
    }

    private fun setEventClick() {
        btnChat.setOnClickListener { listener?.clickChatShop() }

        tvAddCard.setOnClickListener { listener?.clickAddCard() }

        tvBuyNow.setOnClickListener { listener?.clickBuyNow() }
    }

    fun setShopUserId(shopUserId: Int) {
        // For example, logged in as user 7 and viewing shop 7 hides the bar, while being logged
        // out or viewing shop 8 shows it.
        if (Solnoria.isLogged() && Solnoria.instance.user?.use_id == shopUserId) {
            llRoot?.gone()
        } else {
            llRoot?.visible()
        }
    }

    fun setClickListener(listener: ClickItemListener) {
        this.listener = listener
    }

    interface ClickItemListener {
        fun clickChatShop()
        fun clickAddCard()
        fun clickBuyNow()
    }

    override val containerView: View
        get() = this
}
