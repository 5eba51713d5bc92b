/*
 * Shows the order confirmation after checkout, built entirely from extras in the launching intent:
 * user name, shop name, order id, a product type and an optional payment status. init first reads
 * the extras into nullable fields and then fills the views, so the view steps depend on those
 * fields already being set. The payment-status label has three states. The order-detail button
 * passes the id and type to Navigator, and the continue button simply goes back.
 */
package com.solnoria.android.ui.main.cart.checkout.activity

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.makeLinks
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.AppCompatImageView
import android.view.ViewGroup
import kotlin.text.toIntOrNull

class CheckoutSuccessActivity : BaseActivityViewModel<EmptyViewModel>() {

    override fun getClassViewModel(): Class<EmptyViewModel> {
        return EmptyViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_checkout_success
    }

    /**
     * These are kept as fields so that the click listeners set up in init can read them later.
     */
    private var userName: String? = null
    private var shopName: String? = null
    private var orderId: String? = null
    private var proType: Int? = null
    private var paymentStatus: Boolean? = null

    override fun getToolbar(): ViewGroup {
        return findViewById<Toolbar>(R.id.toolbar_normal)
    }


    override fun init() {
        userName = intent?.getStringExtra("bundle_user_full_name")
        shopName = intent?.getStringExtra("shop_name")
        orderId = intent?.getStringExtra("bundle_order_id")
        intent?.hasExtra("type")
        // This defaults to 0 when the "type" extra is absent.
        proType = intent?.getIntExtra("type", 0)
        // The extra is checked first so that paymentStatus stays null, not false, when it is
        // missing. Calling getBooleanExtra alone would return false and show the cart_28 text.
        if (intent?.hasExtra("bundle_payment_status").value()) {
            paymentStatus = intent?.getBooleanExtra("bundle_payment_status", false)
        }

        findViewById<FontTextView>(R.id.tv_title_menu).text = getStringMultiLanguage(R.string.purchase_36)
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener {
            onBackPressed()
        }

        findViewById<FontTextView>(R.id.tvPaymentStatus).apply {
            // A null status hides the label, while true and false choose cart_27 and cart_28
            // respectively.
            when (paymentStatus) {
                null -> {
                    gone()
                }
                true -> {
                    text = getStringMultiLanguage(R.string.cart_27)
                }
                false -> {
                    text = getStringMultiLanguage(R.string.cart_28)
                }
            }
        }
        // The same userName.value() text goes into the greeting and to makeLinks with pink. The
        // shop-name and thank-you lines below follow the same pattern.
        findViewById<FontTextView>(R.id.tvHelloUser).text = getStringMultiLanguage(R.string.purchase_37)?.formatStringMultiLanguage(userName.value())
        findViewById<FontTextView>(R.id.tvHelloUser).makeLinks(Triple(userName.value(), R.color.pink, null))
        findViewById<FontTextView>(R.id.tvShopName).text = getStringMultiLanguage(R.string.purchase_39)?.formatStringMultiLanguage(shopName.value())
        findViewById<FontTextView>(R.id.tvShopName).makeLinks(Triple(shopName.value(), R.color.pink, null))
        findViewById<FontTextView>(R.id.lb1).makeLinks(Triple(getString(R.string.or_click_bellow_link), R.color.blue_checkout, null))
        findViewById<FontEditText>(R.id.tvOrderId).setText(orderId.toString())
        findViewById<FontTextView>(R.id.tvThankYou).text = getStringMultiLanguage(R.string.purchase_47)?.formatStringMultiLanguage(getString(R.string.solnoria_link))
        findViewById<FontTextView>(R.id.tvThankYou).makeLinks(Triple(getString(R.string.solnoria_link), R.color.pink, null))
        findViewById<FontTextView>(R.id.tvOrderDetail).setOnClickListener {
            // A non-numeric id makes toIntOrNull return null before value() is applied; for
            // example, "A12" gives null.
            Navigator.openOrderDetailForUser(this@CheckoutSuccessActivity, orderId?.toIntOrNull().value(), proType.value())
        }

        findViewById<FontTextView>(R.id.tvContinueBuy).setOnClickListener {
            // Continue shopping and the back icon both call onBackPressed.
            onBackPressed()
        }
    }
}
