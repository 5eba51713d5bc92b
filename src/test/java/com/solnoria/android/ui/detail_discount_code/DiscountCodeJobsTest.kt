package com.solnoria.android.ui.detail_discount_code

import android.widget.TextView
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.main.cart.ShopTestData
import com.solnoria.android.ui.main.cart.ShopTestData.view
import android.webkit.WebView
import android.widget.EditText
import android.widget.RadioButton
import com.solnoria.android.ui.checkout_discount_code.CheckoutDiscountCodeActivity
import com.solnoria.android.ui.checkout_discount_code.PaymentAffFailed
import com.solnoria.android.ui.payment.WebViewSimpleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import solnoria.backend.BackendStandIn
import com.solnoria.android.Dependencies

/** A shop's discount code seen on its page, and a free one collected. */
@RunWith(SolnoriaTestRunner::class)
class DiscountCodeJobsTest {
    private var code = 0L
    private var shop = 0

    @Before
    fun setUp() {
        App.server()
        val seller = ShopTestData.register("seller@example.com", "Green Seller")
        shop = BackendStandIn.shop(seller, "Green Shop")
        BackendStandIn.product(shop, mapOf("pro_name" to "Tea pot", "pro_cost" to 120000, "pro_instock" to 5))
        code = BackendStandIn.voucher(shop, mapOf("sCode" to "GIFT5", "name" to "5% off the tea", "iVoucherType" to 1, "iValue" to 5,
            "iProductType" to 1, "iPrice" to 0, "iCountProduct" to 1))
    }

    @Test
    fun aFreeCodeIsCollectedOnce() {
        App.signIn("buyer@example.com", "secret", "Anna Buyer")
        val main = App.launch()
        // a discount card opens the code's page with its id (Navigator.openDetailDiscountCode)
        Navigator.openDetailDiscountCode(main, code, 0)
        val page = App.next<DetailDiscountCodeActivity>(main)
        App.until("the code's page") { page.findViewById<TextView>(R.id.tvNameHeader)?.text == "Green Shop" }
        App.tap(page.view(R.id.tvBuyNow))
        App.until("the code collected") {
            Dependencies.affApi.getDetailDiscountCode(code, 0, null, 0).blockingFirst().body()!!.data!!.collectStatus == 3
        }
        // a harmless slip: a second tap doesn't collect it again, the app opens the code's products instead
        App.tap(page.view(R.id.tvBuyNow))
        assertTrue(App.nextScreen(page).component!!.className.endsWith(".ListProductActivity"))
        // and the server refuses a second collect, the last one being taken
        val again = Dependencies.affApi.collectGivenVoucher(code).blockingFirst().body()!!
        assertEquals(0, again.status)
        assertEquals(0, Dependencies.affApi.getDetailDiscountCode(code, 0, null, 0).blockingFirst().body()!!.data!!.availableQuantity)
    }

    @Test
    fun aSoldCodeIsBoughtByCardAndStaysUnpaid() {
        // A code sold for a price is bought from its page; the card payment's page sends the buyer back unpaid
        val sold = BackendStandIn.voucher(shop, mapOf("sCode" to "TEA20", "name" to "20% off the tea", "iVoucherType" to 1, "iValue" to 20,
            "iProductType" to 0, "iPrice" to 30000, "iDiscountPrice" to 25000, "iCountProduct" to 5))
        App.signIn("buyer@example.com", "secret", "Anna Buyer")
        val main = App.launch()
        Navigator.openDetailDiscountCode(main, sold, 0)
        val page = App.next<DetailDiscountCodeActivity>(main)
        App.until("the code's page") { page.findViewById<TextView>(R.id.tvNameHeader)?.text == "Green Shop" }
        App.tap(page.view(R.id.tvBuyNow))
        val checkout = App.next<CheckoutDiscountCodeActivity>(page)
        App.until("the payment choices") { checkout.findViewById<RadioButton>(R.id.pay_visa) != null }
        checkout.findViewById<RadioButton>(R.id.pay_visa).isChecked = true
        App.tap(checkout.view(R.id.btnAction))
        App.until("the confirm step") { checkout.findViewById<EditText>(R.id.tvEmail)?.isShown == true }
        // a harmless slip: a mail address that isn't one is refused before any order
        checkout.view<EditText>(R.id.tvEmail).setText("anna@")
        App.tap(checkout.view(R.id.btnAction))
        assertEquals(checkout.getString(R.string.error_empty_email), ShadowToast.getTextOfLatestToast())
        assertTrue(BackendStandIn.partnerOrders().isEmpty())
        checkout.view<EditText>(R.id.tvEmail).setText("anna@example.com")
        App.tap(checkout.view(R.id.btnAction))
        val pay = App.next<WebViewSimpleActivity>(checkout)
        val order = BackendStandIn.partnerOrders().single()
        assertEquals(listOf(sold, 25000.0, 0), listOf(order["package_id"], order["amount"], order["iPaymentStatus"]))
        // the provider's page leads back cancelled: the order stays unpaid and the app says so
        val web = pay.findViewById<WebView>(R.id.webView)
        shadowOf(web).webViewClient.onPageStarted(web, pay.intent.getStringExtra("checkout-url")!!, null)
        App.until("the provider's page closed") { pay.isFinishing }
        shadowOf(checkout).receiveResult(pay.intent, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)
        App.next<PaymentAffFailed>(checkout)
        assertEquals(0, BackendStandIn.partnerOrders().single()["iPaymentStatus"])
    }
}
