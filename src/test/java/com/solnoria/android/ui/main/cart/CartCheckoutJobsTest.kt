package com.solnoria.android.ui.main.cart

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.solnoria.android.ui.main.MainActivity
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.detail_product_new.NewDetailProductActivity
import com.solnoria.android.ui.main.cart.checkout.CheckoutActivity
import com.solnoria.android.ui.main.cart.checkout.PaymentMoMoActivity
import com.solnoria.android.ui.main.cart.checkout.activity.CheckoutSuccessActivity
import com.solnoria.android.ui.main.cart.checkout.using_discount_code.UsingDiscountCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import solnoria.backend.BackendStandIn
import com.solnoria.android.ui.main.cart.ShopTestData.dialogView
import com.solnoria.android.ui.main.cart.ShopTestData.pick
import com.solnoria.android.ui.main.cart.ShopTestData.view
import com.google.gson.Gson
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.data.local.entity.ProductCart

/**
 * The buyer's side of shopping: a product goes into the cart from its detail screen, the cart is
 * edited, and it is checked out (receiver, payment, carrier, discount code) into an order that the
 * stand-in keeps for the buyer and the shop; online payments end unpaid.
 */
@RunWith(SolnoriaTestRunner::class)
class CartCheckoutJobsTest {
    /**
     * Account ids of the seller and the buyer, and the shop's id, all set in setUp.
     */
    private var seller = 0
    private var buyer = 0
    private var shop = 0
    /**
     * The teapot's product id is a Long, the type the cart rows and fillCart compare it as.
     */
    private var teapot = 0L

    @Before
    fun setUp() {
        App.server()
        // One province, one district and one ward are seeded, so pick(0) in toConfirm takes the
        // sole entry of each. The ward is tied to its district by the code "BD", not by the id 11.
        BackendStandIn.province(1, "Hanoi")
        BackendStandIn.district(11, 1, "BD", "Ba Dinh")
        BackendStandIn.ward(111, "BD", "Kim Ma")
        // The seller is registered and given a shop before the buyer signs in, so the later calls
        // run as the buyer. checkOutWithCashOnDelivery switches to the seller only at its end.
        seller = ShopTestData.register("seller@example.com", "Green Seller")
        shop = BackendStandIn.shop(seller, "Green Shop")
        // Price 120000 and stock 5 are the figures the quantity limit, the totals and the stock
        // check below are built on.
        teapot = BackendStandIn.product(shop, mapOf("pro_name" to "Tea pot", "pro_cost" to 120000, "pro_instock" to 5,
            "pro_minsale" to 1, "pro_type" to 0))
        // One carrier is seeded for the shop. toConfirm returns only once the carrier section is
        // shown.
        BackendStandIn.carrier(shop, "GHN", "Fast carrier", 30000)
        buyer = App.signIn("buyer@example.com", "secret", "Anna Buyer")
        // the Menu's entries come with the profile
        BackendStandIn.profile(buyer, mapOf("admin_list_menu" to listOf(
            mapOf("id" to 1, "name" to "Cart", "type" to "cart"), mapOf("id" to 2, "name" to "Orders", "type" to "order"))))
    }

    private fun detail(main: Activity, id: Long): NewDetailProductActivity {
        // a product card opens the detail with the product's id (Navigator.openDetailProduct)
        Navigator.openDetailProduct(main, id)
        // App.next returns the screen just started from main, typed by the caller.
        return App.next(main)
    }

    /** The product properties dialog of the detail screen, as its add / buy buttons open it. */
    private fun propertiesDialog(detail: FragmentActivity) = dialogView(detail, "ProductPropertiesDialog")

    private fun fillCart(vararg rows: ProductCart) {
        rows.forEach { BaseDependencies.checkoutAPI.addToCart(Gson().toJson(listOf(it))).blockingFirst() }
    }

    /** The cart, as the Menu's "cart" entry opens it (MenuFragment.kt:872), with its products shown. */
    private fun cart(main: MainActivity): CartActivity {
        Navigator.openCart(main)
        val cart = App.next<CartActivity>(main)
        // The cart counts as shown once any tvProductName view exists, that is, once at least one
        // product row is bound.
        App.until("the cart's products") { cart.findViewById<View>(R.id.tvProductName) != null }
        return cart
    }

    /** Checks the cart out to the confirm step: a new receiver, then the payment method at [payment]. */
    private fun toConfirm(cart: CartActivity, payment: Int = 0, bank: Boolean = false): CheckoutActivity {
        App.tap(cart.view<View>(R.id.btnCheckout))
        val checkout = App.next<CheckoutActivity>(cart)
        App.until("the receiver form") { checkout.findViewById<View>(R.id.etReceiverName)?.isShown == true }
        checkout.view<EditText>(R.id.etReceiverName).setText("Anna Buyer")
        checkout.view<EditText>(R.id.etReceiverPhoneNumber).setText("0912345678")
        checkout.view<EditText>(R.id.etReceiverAddress).setText("12 Lieu Giai")
        // Each region tap opens a list and pick(0) takes its first entry, in the order province,
        // district, ward, the way setUp chains them.
        App.tap(checkout.view<View>(R.id.rlProvince)); pick(0)
        App.tap(checkout.view<View>(R.id.rlDistrict)); pick(0)
        App.tap(checkout.view<View>(R.id.rlWard)); pick(0)
        App.tap(checkout.view<View>(R.id.btnSave))
        // The save is confirmed by a row of rvListInfo containing the typed address, which can
        // show only after the save comes back.
        App.until("the receiver in the list") { checkout.findViewById<RecyclerView>(R.id.rvListInfo)?.let { ShopTestData.rows(it) }.orEmpty().any { it.contains("Lieu Giai") } }
        // The first btnAction leaves the receiver step; the wait holds until the payment list has
        // rows.
        App.tap(checkout.view<View>(R.id.btnAction))
        App.until("the payment methods") { (checkout.findViewById<RecyclerView>(R.id.rvListPaymentMethod)?.adapter?.itemCount ?: 0) > 0 }
        val methods = checkout.view<RecyclerView>(R.id.rvListPaymentMethod)
        // Position 0 is left as it is, with no tap. Other positions are scrolled to first, because
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out.
        if (payment != 0) {
            methods.scrollToPosition(payment)
            App.until("the payment method") { methods.findViewHolderForAdapterPosition(payment) != null }
            App.tap(methods.findViewHolderForAdapterPosition(payment)!!.itemView)
        }
        if (bank) {
            // a harmless slip: going on with no bank picked is held back with a notice
            App.tap(checkout.view<View>(R.id.btnAction))
            assertEquals(checkout.getString(R.string.please_select_bank), ShadowToast.getTextOfLatestToast())
            // a bank card payment needs the bank: the NganLuong list opens from the method's row
            methods.scrollToPosition(payment)
            App.until("the bank row") { methods.findViewHolderForAdapterPosition(payment)?.itemView?.findViewById<View>(R.id.tvBank)?.visibility == View.VISIBLE }
            App.tap(methods.findViewHolderForAdapterPosition(payment)!!.itemView.findViewById(R.id.tvBank))
            App.settle()
            // The bank list is a dialog found by its tag. Its first bank is taken, which in the
            // bank-card test is the only one seeded.
            val banks = dialogView(checkout, "DialogListBank")
            App.until("the banks") { banks.findViewById<RecyclerView>(R.id.rvListBank).findViewHolderForAdapterPosition(0) != null }
            App.tap(banks.findViewById<RecyclerView>(R.id.rvListBank).findViewHolderForAdapterPosition(0)!!.itemView)
            App.tap(banks.findViewById(R.id.tvContinue))
        }
        // This btnAction leaves the payment step. The method returns at the confirm step, once the
        // carrier section is shown.
        App.tap(checkout.view<View>(R.id.btnAction))
        App.until("the carrier") { checkout.findViewById<View>(R.id.clTransporter)?.isShown == true }
        return checkout
    }

    @Test
    fun addToCartFromTheDetailAndBuyNow() {
        val main = App.launch()
        val detail = detail(main, teapot)
        // The detail counts as loaded once a row of rvDetailProduct reads the product's name.
        App.until("the product") { detail.findViewById<RecyclerView>(R.id.rvDetailProduct)?.let { ShopTestData.rows(it) }.orEmpty().contains("Tea pot") }
        App.tap(detail.view<View>(R.id.tvAddCard))
        // settle lets the properties dialog open before propertiesDialog looks it up.
        App.settle()
        // a harmless slip: asking for more than the 5 in stock stops at 5; the buyer goes back to one
        val dialog = propertiesDialog(detail)
        App.until("the quantity row") { dialog.findViewById<View>(R.id.ivAdd) != null }
        // Six presses ask for more than the 5 in stock and the count holds at 5. Four presses of
        // minus then take it from 5 to 1, so a single teapot is added.
        repeat(6) { ShopTestData.press(dialog.findViewById(R.id.ivAdd)) }
        assertEquals("5", dialog.findViewById<TextView>(R.id.tvQuantity).text.toString())
        repeat(4) { ShopTestData.press(dialog.findViewById(R.id.ivMinus)) }
        App.tap(propertiesDialog(detail).findViewById<View>(R.id.tvAddToCart))
        App.until("the cart on the server") { BackendStandIn.cart(buyer).isNotEmpty() }
        // productId arrives as a Number of unknown width and is turned into a Long to match
        // teapot.
        assertEquals(teapot, (BackendStandIn.cart(buyer).single()["productId"] as Number).toLong())
        App.until("the cart count on the detail") { detail.view<TextView>(R.id.tvSumCard).text == "1" }

        // buy now adds again and opens the cart, which shows the product twice over
        App.tap(detail.view<View>(R.id.tvBuyNow))
        App.settle()
        // Buy now goes through the same dialog and adds one more teapot, so the cart's one row
        // reads 1 + 1 = 2.
        App.tap(propertiesDialog(detail).findViewById<View>(R.id.tvBuyNow))
        val cart = App.next<CartActivity>(detail)
        App.until("the cart's products") { cart.findViewById<TextView>(R.id.tvQuantity)?.text == "2" }
    }

    @Test
    fun editTheCartQuantityAndRemoveAProduct() {
        // The cup has 1 in stock, which is what turns its plus button off.
        val cup = BackendStandIn.product(shop, mapOf("pro_name" to "Cup", "pro_cost" to 20000, "pro_instock" to 1, "pro_minsale" to 1))
        // Both products belong to the same shop, so rvCart holds one shop row at position 0. Its
        // inner list puts the teapot at 0 and the cup at 1, the positions the taps below rely on.
        fillCart(ProductCart(teapot, 0, shop, quantity = 1), ProductCart(cup, 0, shop, quantity = 1))
        val cart = cart(App.launch())
        val rows = cart.view<RecyclerView>(R.id.rvCart)
        App.until("two products") { rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<RecyclerView>(R.id.rvListProducts)?.adapter?.itemCount == 2 }
        val products = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rvListProducts)
        // a harmless slip: the cup has one in stock, so its "+" is turned off and no more can be asked for
        App.until("the cup's plus off") { !products.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btnIncreaseNumber).isEnabled }
        // The teapot goes from 1 to 2.
        ShopTestData.press(products.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnIncreaseNumber))
        App.until("the new quantity on the server") { (BackendStandIn.cart(buyer).first { (it["productId"] as Number).toLong() == teapot }["quantity"] as Number).toInt() == 2 }
        // The total becomes 2 × 120000 + 1 × 20000 = 260000. Only digits are kept, so separators
        // and currency text do not matter.
        assertEquals("260000", cart.view<TextView>(R.id.tvTotalMoney).text.toString().filter { it.isDigit() })
        ShopTestData.press(products.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ivClose))
        App.until("the cup removed") { BackendStandIn.cart(buyer).size == 1 }
    }

    @Test
    fun checkOutWithCashOnDelivery() {
        fillCart(ProductCart(teapot, 0, shop, quantity = 2))
        val main = App.launch()
        val cart = cart(main)
        // a harmless slip: saving the receiver without a ward is refused with the form's message
        App.tap(cart.view<View>(R.id.btnCheckout))
        val checkout = App.next<CheckoutActivity>(cart)
        App.until("the receiver form") { checkout.findViewById<View>(R.id.etReceiverName)?.isShown == true }
        checkout.view<EditText>(R.id.etReceiverName).setText("Anna Buyer")
        App.tap(checkout.view<View>(R.id.btnSave))
        // Only the presence of some toast text is checked, not its wording.
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
        // This checkout screen served only to show the refusal and is finished. toConfirm opens a
        // fresh one from the cart.
        checkout.finish()

        val confirm = toConfirm(cart)
        App.tap(confirm.view<View>(R.id.tvProcessCheckout))
        val result = App.next<CheckoutSuccessActivity>(confirm)
        val order = BackendStandIn.orders().single()
        // The order's id is read from an EditText on the success screen and compared as text.
        assertEquals(order["id"].toString(), result.view<EditText>(R.id.tvOrderId).text.toString())
        assertEquals("01", order["order_status"])
        assertEquals("info_cod", order["payment_method"])
        // Two teapots at 120000 make 240000, and the asserted total is that figure alone, as a
        // Double.
        assertEquals(240000.0, order["order_total"])
        assertEquals("Kim Ma", (order["user_receive"] as Map<*, *>)["ward"].let { (it as Map<*, *>)["name"] })
        // Stock falls from 5 to 3 after the order for 2.
        assertEquals(3, (BackendStandIn.product(teapot)!!["pro_instock"] as Number).toInt())

        // the order shows on the buyer's list and on the shop's
        val buyerList = BaseDependencies.orderAPI
            .getListOrdersUser(null, null, null, null, null, null, null, null, 1).blockingFirst().body()!!
        assertEquals(order["id"], buyerList.data!!.single().id)
        // The shop's list is read under the seller's session, so the switch comes after the
        // buyer's list.
        ShopTestData.switchTo("seller@example.com")
        val shopList = BaseDependencies.orderAPI
            .getListOrdersShop(seller, null, null, null, null, null, null, null, null, 1, null, null).blockingFirst().body()!!
        assertEquals(order["id"], shopList.data!!.single().id)
    }

    @Test
    fun aDiscountCodeLowersTheOrder() {
        // A type 1 voucher with value 10 belonging to the shop.
        BackendStandIn.voucher(shop, mapOf("sCode" to "TEA10", "iVoucherType" to 1, "iValue" to 10, "iProductType" to 0, "iPriceRank" to 100000))
        fillCart(ProductCart(teapot, 0, shop, quantity = 1))
        val confirm = toConfirm(cart(App.launch()))
        App.tap(confirm.view<View>(R.id.lbDiscountCode))
        val codes = App.next<UsingDiscountCodeActivity>(confirm)
        // a code of no shop is refused with the server's reason (the screen's loading dialog shows
        // meanwhile, so the refusal is told by its text)
        codes.view<EditText>(R.id.etDiscountCode).setText("NOPE")
        App.tap(codes.view<View>(R.id.btnApply))
        var refusal: android.app.Dialog? = null
        App.until("the refusal") {
            // The loading dialog may also be showing, so the refusal is found by its text among
            // the showing dialogs.
            refusal = ShadowDialog.getShownDialogs().lastOrNull { d -> d.isShowing && ShopTestData.texts(d.window!!.decorView).contains("No such discount code") }
            refusal != null
        }
        refusal!!.dismiss()
        codes.view<EditText>(R.id.etDiscountCode).setText("TEA10")
        App.tap(codes.view<View>(R.id.btnApply))
        App.until("the code applied") { codes.view<RecyclerView>(R.id.rvApply).adapter?.itemCount == 1 }
        App.tap(codes.view<View>(R.id.btnAction))
        val back = shadowOf(codes).resultIntent
        // receiveResult looks up the pending request by its intent, so an intent to
        // UsingDiscountCodeActivity from confirm stands in for the one confirm started.
        shadowOf(confirm).receiveResult(Intent(confirm, UsingDiscountCodeActivity::class.java), Activity.RESULT_OK, back)
        // settle lets the confirm screen apply the returned code before the order is placed.
        App.settle()
        App.tap(confirm.view<View>(R.id.tvProcessCheckout))
        App.until("the order") { BackendStandIn.orders().isNotEmpty() }
        assertEquals(12000.0, BackendStandIn.orders().single()["total_price_voucher"])
        // The voucher takes 12000, 10 of every 100 of the 120000 teapot, leaving 120000 − 12000 =
        // 108000.
        assertEquals(108000.0, BackendStandIn.orders().single()["order_total"])
    }

    /** A code applied, then the phone turned: the screen still hands back the code applied. */
    @Test
    fun aCodeAppliedStaysWhenTheScreenTurns() {
        BackendStandIn.voucher(shop, mapOf("sCode" to "TEA10", "iVoucherType" to 1, "iValue" to 10, "iProductType" to 0, "iPriceRank" to 100000))
        fillCart(ProductCart(teapot, 0, shop, quantity = 1))
        val confirm = toConfirm(cart(App.launch()))
        App.tap(confirm.view<View>(R.id.lbDiscountCode))
        // The code screen is built by hand from the intent confirm started, so its controller can
        // recreate it later.
        val codes = Robolectric.buildActivity(UsingDiscountCodeActivity::class.java, App.nextScreen(confirm)).setup()
        codes.get().view<EditText>(R.id.etDiscountCode).setText("TEA10")
        App.tap(codes.get().view<View>(R.id.btnApply))
        App.until("the code applied") { codes.get().view<RecyclerView>(R.id.rvApply).adapter?.itemCount == 1 }
        // recreate destroys the activity and builds it again, as on a turn. The applied code has
        // to come through that rebuild.
        codes.recreate()
        App.settle()
        App.tap(codes.get().view<View>(R.id.btnAction))
        // The result extra lists the applied codes; exactly one is expected.
        assertEquals(arrayListOf("TEA10"), shadowOf(codes.get()).resultIntent.getStringArrayListExtra("bundle_list_discount_code"))
    }

    /** A code that runs until it is used up (no end time) is listed without a "null" date. */
    @Test
    fun aCodeWithNoEndTimeListsNoNullDate() {
        // The voucher has a start time and no end time.
        BackendStandIn.voucher(shop, mapOf("sCode" to "TEA10", "iVoucherType" to 1, "iValue" to 10, "iProductType" to 0,
            "dTimeStart" to "2026-01-01 08:00:00"))
        fillCart(ProductCart(teapot, 0, shop, quantity = 1))
        val confirm = toConfirm(cart(App.launch()))
        App.tap(confirm.view<View>(R.id.lbDiscountCode))
        val codes = App.next<UsingDiscountCodeActivity>(confirm)
        val list = codes.view<RecyclerView>(R.id.rvDiscountCode)
        App.until("the code listed") { list.findViewHolderForAdapterPosition(0) != null }
        val date = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvDate).text.toString()
        // The date text is passed as the message, so a failure shows what was listed. It has to
        // begin with the start's time and contain no "null".
        assertTrue(date, date.startsWith("08:00:00") && !date.contains("null"))
    }

    /** The checkout screen brought back with no cart (after the app's process ended) leaves on back without a crash. */
    @Test
    fun aCheckoutBroughtBackWithoutItsCartLeavesOnBack() {
        // Built with no intent, so the screen has no cart.
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java).setup()
        checkout.get().onBackPressed()
        // Back asks for confirmation, and the positive button lets the screen finish.
        App.tap((ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        assertTrue(checkout.get().isFinishing)
        // The rest of the lifecycle is run as well, so teardown with no cart must also pass
        // without a throw.
        checkout.pause().stop().destroy()
    }

    @Test
    fun payingOnlineThroughMoMoEndsUnpaid() {
        fillCart(ProductCart(teapot, 0, shop, quantity = 1))
        // Payment position 1 is the MoMo method.
        val confirm = toConfirm(cart(App.launch()), payment = 1)
        App.tap(confirm.view<View>(R.id.tvProcessCheckout))
        App.until("the order") { BackendStandIn.orders().isNotEmpty() }
        // Robolectric does not start activities by itself, so the intent confirm started is used
        // to build the payment screen.
        val toMoMo = App.nextScreen(confirm)
        val momo = Robolectric.buildActivity(PaymentMoMoActivity::class.java, toMoMo).setup().get()
        // the MoMo screen hands the payment to the MoMo app (its stand-in answers cancelled)
        App.tap(momo.view<View>(R.id.tvPay))
        // tvPay starts the wallet for a result. Its intent is taken so it can be answered below.
        val toWallet = shadowOf(momo).nextStartedActivityForResult
        App.screens(momo)
        // The wallet's answer is cancelled, with no data.
        shadowOf(momo).receiveResult(toWallet.intent, Activity.RESULT_CANCELED, null)
        assertEquals(momo.getString(R.string.payment_failed), ShadowToast.getTextOfLatestToast())
        momo.onBackPressed()
        App.tap((ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        // The confirm screen receives the result code the payment screen set while closing.
        shadowOf(confirm).receiveResult(toMoMo, shadowOf(momo).resultCode, null)
        val result = App.next<CheckoutSuccessActivity>(confirm)
        // The status text is the app's unpaid-order string, read through its language helper.
        assertEquals(getStringMultiLanguage(R.string.cart_28), result.view<TextView>(R.id.tvPaymentStatus).text.toString())
        assertEquals("97", BackendStandIn.orders().single()["order_status"])
        // The order stays unpaid, with payment_status 0.
        assertEquals(0, BackendStandIn.orders().single()["payment_status"])
    }

    /** VNPay's screen gets the gateway's address of the order; its stand-in closes cancelled and the order stays unpaid. */
    @Test
    fun payingThroughVNPayEndsUnpaid() {
        fillCart(ProductCart(teapot, 0, shop, quantity = 1))
        val confirm = toConfirm(cart(App.launch()), payment = 2)
        App.tap(confirm.view<View>(R.id.tvProcessCheckout))
        App.until("the order") { BackendStandIn.orders().isNotEmpty() }
        val toVnp = App.nextScreen(confirm)
        // The order goes on to the gateway's authentication screen.
        assertEquals(com.vnpay.authentication.VNP_AuthenticationActivity::class.java.name, toVnp.component?.className)
        // The "url" extra ends with the order's id, so the gateway is sent the order just made.
        assertTrue(toVnp.getStringExtra("url")!!.endsWith("vnpay/pay?order_id=${BackendStandIn.orders().single()["id"]}"))
        assertTrue(Robolectric.buildActivity(com.vnpay.authentication.VNP_AuthenticationActivity::class.java, toVnp).setup().get().isFinishing)
        assertEquals("97", BackendStandIn.orders().single()["order_status"])
        assertEquals(0, BackendStandIn.orders().single()["payment_status"])
    }

    @Test
    fun payingByBankCardThroughNganLuongEndsUnpaid() {
        BackendStandIn.nganLuongBank("VCB", "Vietcombank")
        fillCart(ProductCart(teapot, 0, shop, quantity = 1))
        // the methods: cash, MoMo, VNPay, NganLuong and under it the ATM card (4) and Visa
        val confirm = toConfirm(cart(App.launch()), payment = 4, bank = true)
        App.tap(confirm.view(R.id.tvProcessCheckout))
        App.until("the order") { BackendStandIn.orders().isNotEmpty() }
        // The bank code is the one picked in toConfirm, the only bank seeded.
        assertEquals("VCB", BackendStandIn.orders().single()["bank_code"])
        // the gateway's page opens in the bank screen; no payment can be made there, and going back ends it unpaid
        val toBank = App.nextScreen(confirm)
        val bankPage = Robolectric.buildActivity(com.solnoria.android.ui.main.cart.checkout.activity.PayBankActivity::class.java, toBank).setup().get()
        // The bank screen's web view loads the gateway's checkout page.
        assertTrue(shadowOf(bankPage.view<android.webkit.WebView>(R.id.webView)).lastLoadedUrl.contains("nganluong/checkout"))
        bankPage.onBackPressed()
        // The bank screen's result code and intent, as set on back, go to the confirm screen,
        // which then opens the success screen.
        shadowOf(confirm).receiveResult(toBank, shadowOf(bankPage).resultCode, shadowOf(bankPage).resultIntent)
        val result = App.next<CheckoutSuccessActivity>(confirm)
        assertEquals(getStringMultiLanguage(R.string.cart_28), result.view<TextView>(R.id.tvPaymentStatus).text.toString())
        // The order ends with the same status as after the other online payments.
        assertEquals("97", BackendStandIn.orders().single()["order_status"])
    }
}
