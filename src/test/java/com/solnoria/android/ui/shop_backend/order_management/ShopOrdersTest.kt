/*
 * Tests the shop owner's order handling end to end against BackendStandIn. start seeds texts and
 * one province, district and ward, and creates buyer Anna and a shop owner whose shop sells a tea
 * pot and a massage service. Signed in as the buyer, it places one order of each through the
 * checkout API, then signs back in as the owner. The tests open the orders from the hub, the
 * overview and revenue screens, the wallet and the customer list, then confirm the service order
 * and restore its detail screen. Finally the owner scans the QR code shown on the buyer's order
 * screen, and each outcome is read back through BackendStandIn.orders().
 */
package com.solnoria.android.ui.shop_backend.order_management

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.order.OrderDetailForUserActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.google.gson.JsonObject
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.branch_firm.page_controller.ShopManagementTest
import com.solnoria.android.ui.order_details.view.NewOrderDetailForSellerActivity
import com.solnoria.android.ui.shop_backend.order_detail.CancelOrderDialog
import com.solnoria.android.ui.shop_backend.order_detail.OrderDetailForShopActivity
import com.solnoria.android.ui.shop_backend.order_management.customer_list.CustomerListActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import solnoria.backend.BackendStandIn
import android.widget.TextView
import com.solnoria.android.ui.cash_flow.WalletTest
import com.solnoria.android.ui.cash_flow.cash_flow.CashFlowManagementActivity
import solnoria.com.core_app.utils.toFormatCurrencyWithDot
import com.solnoria.android.ui.shop_backend.statistical.StatisticalActivity
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.data.model.cart.CheckoutBody
import solnoria.com.core_app.data.model.cart.PaymentMethod
import solnoria.com.core_app.data.model.cart.ReceiverInfo
import solnoria.com.core_app.data.model.cart.Transporter

/** The orders buyers placed with the shop and its customers, from the shop-management hub. */
@RunWith(SolnoriaTestRunner::class)
class ShopOrdersTest {

    /**
     * Ids filled by start: the shop owner's user, the buyer's user, and the placed product order
     * and service order.
     */
    private var owner = 0
    private var buyer = 0
    private var order = 0
    private var service = 0

    @Before
    fun start() {
        App.server()
        // Each key gets the English words the tests look for, so taps, buttons and toast checks
        // match by text.
        SellerSteps.texts(*ShopManagementTest.HUB_TEXTS, "shop_management_order_detail_service_39" to "Confirm the order",
            "shop_management_order_48" to "This is not an order's code", "shop_management_customer_15" to "The lower price is above the upper")
        // The codes chain: district 11 is filed under province 1 and code BD, and ward 111 under
        // BD. place() sends 1, 11 and 111 as the receiver's address.
        BackendStandIn.province(1, "Hanoi")
        BackendStandIn.district(11, 1, "BD", "Ba Dinh")
        BackendStandIn.ward(111, "BD", "Kim Ma")
        buyer = SellerSteps.otherUser("buyer@example.com", "Anna")
        owner = SellerSteps.shopOwner()
        val shop = BackendStandIn.shop(owner, "Green Shop")
        val teapot = BackendStandIn.product(shop, mapOf("pro_name" to "Tea pot", "pro_cost" to 120000, "pro_instock" to 5, "pro_minsale" to 1))
        // The massage carries pro_type 2 and is placed with type 2; the tea pot sets no pro_type
        // and is placed with type 0.
        val massage = BackendStandIn.product(shop, mapOf("pro_name" to "Massage", "pro_cost" to 300000, "pro_instock" to 5, "pro_minsale" to 1, "pro_type" to 2))
        // The buyer checks out a product and a service with cash on delivery, as the checkout's confirm step sends them.
        SellerSteps.signInAs("buyer@example.com")
        order = place(shop, teapot, 0)
        service = place(shop, massage, 2)
        SellerSteps.signInAs("owner@example.com")
    }

    /**
     * Places one unit of product as the signed-in buyer and returns the first order id the
     * checkout answer lists. The four setDataStep calls fill the body in the checkout's step
     * order: receiver, payment method, transporter, then an empty last step. The call blocks until
     * the server replies.
     */
    private fun place(shop: Int, product: Long, type: Int): Int {
        val lines = JsonArray().apply { add(JsonObject().apply { addProperty("productId", product); addProperty("dpProductId", 0); addProperty("quantity", 1) }) }
        val body = CheckoutBody(buyer, shop, null, lines, type).apply {
            setDataStep1(ReceiverInfo(name = "Anna Owner", phone = "0912345678", address = "12 Lieu Giai", preCode = 1, disCode = 11, wardCode = 111), null)
            setDataStep2(PaymentMethod(id = "info_cod"))
            setDataStep3(Transporter(code = "SHO"), "{}")
            setDataStep4(null, null)
        }
        // The !! and first() make a failed or empty checkout fail the setup at once.
        return BaseDependencies.checkoutAPI.checkout(body).blockingFirst().body()!!.data!!.first()
    }

    @Test
    fun theShopsOrdersListTheOrderAndOpenIt() {
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "All orders")
        val orders = App.next<OrderManagementActivity>(hub)
        SellerSteps.tap(orders, "Tea pot")
        val detail = App.nextScreen(orders)
        // Only the started intent is inspected: it must target the seller's order detail and carry
        // this order's id under bundle_order_id.
        assertEquals(NewOrderDetailForSellerActivity::class.java.name, detail.component?.className)
        assertEquals(order, detail.getIntExtra("bundle_order_id", 0))
    }

    /** The overview and the revenue count the orders placed today. */
    @Test
    fun theOverviewAndTheRevenueCountTheOrdersPlaced() {
        // Computed before any screen opens, from every order BackendStandIn holds, and formatted
        // the way the screens print money; both screens must show this same figure.
        val total = BackendStandIn.orders().sumOf { (it["order_total"] as Number).toDouble() }.toFormatCurrency()
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Overview")
        val overview = App.next<StatisticalActivity>(hub)
        SellerSteps.explained(overview) { App.until("the day's revenue") { SellerSteps.find(overview.window.decorView, total) != null } }
        SellerSteps.tap(hub, "Revenue")
        val revenue = App.next<StatisticalActivity>(hub)
        SellerSteps.explained(revenue) { App.until("the revenue") { SellerSteps.find(revenue.window.decorView, total) != null } }
    }

    /** The wallet's income on its way is the shop's orders not yet received; their row opens them. */
    @Test
    fun theIncomeOnItsWayIsTheOrdersNotYetReceived() {
        SellerSteps.texts(*WalletTest.WALLET_TEXTS)
        // The 500_000 balance is what makes the menu show the tappable "500.000 VND" entry.
        BackendStandIn.credit(owner, 500_000)
        val main = App.launch()
        SellerSteps.menu(main)
        SellerSteps.tap(main, "500.000 VND")
        val wallet = App.next<CashFlowManagementActivity>(main)
        SellerSteps.tap(wallet, "On its way")
        // Sums the order totals as Long and formats them with dot grouping, so the text must match
        // the shop income field exactly.
        val placed = BackendStandIn.orders().sumOf { (it["order_total"] as Number).toLong() }.toFormatCurrencyWithDot()
        App.until("the shop's income") { wallet.findViewById<TextView>(R.id.tvShopIncome)?.text?.toString() == placed }
        // a harmless slip: the partners' income of a user in no program says they have none to see
        App.tap(wallet.findViewById(R.id.layoutAffiliateShopIncome))
        App.until("the access-denied dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The denied tap must show a dialog and start no activity.
        assertEquals(null, shadowOf(wallet).peekNextStartedActivity())
        // Dismissed so it is no longer showing when the shop income row is tapped.
        ShadowDialog.getLatestDialog().dismiss()
        App.tap(wallet.findViewById(R.id.layoutShopIncome))
        val orders = App.next<OrderManagementActivity>(wallet)
        // The order list gets its kind from an int extra keyed by TypeOrder's qualified name and
        // holding the ordinal; -1 would mean the extra was missing.
        assertEquals(TypeOrder.SHOP.ordinal, orders.intent.getIntExtra(TypeOrder::class.qualifiedName, -1))
        SellerSteps.row(orders, "Tea pot")
    }

    @Test
    fun aCustomerOpensTheOrdersTheyPlaced() {
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Customers")
        val customers = App.next<CustomerListActivity>(hub)
        // a harmless slip: a price range given upside down is refused in the filter
        App.until("the filter button") { customers.findViewById<android.view.View>(R.id.ivFilter) != null }
        App.tap(customers.findViewById(R.id.ivFilter))
        val filter = SellerSteps.dialog(customers)
        filter.findViewById<android.widget.RadioButton>(R.id.rbPriceFrom).isChecked = true
        // The range runs from 500000 down to 100000, so the lower bound is above the upper, which
        // the filter refuses with the seeded toast text.
        filter.findViewById<android.widget.EditText>(R.id.etFromMoney).setText("500000")
        filter.findViewById<android.widget.EditText>(R.id.etToMoney).setText("100000")
        App.tap(filter.findViewById(R.id.tvPerform))
        assertEquals("The lower price is above the upper", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // After reset, the second perform goes through and the list leads on to Anna's row.
        App.tap(filter.findViewById(R.id.tvReset))
        App.tap(filter.findViewById(R.id.tvPerform))
        SellerSteps.tap(customers, "Anna Owner")
        val orders = App.next<OrderManagementActivity>(customers)
        SellerSteps.row(orders, "Tea pot")
    }

    /** A service order the shop confirms from its detail. */
    @Test
    fun aServiceOrderIsConfirmedFromItsDetail() {
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "All orders")
        val orders = App.next<OrderManagementActivity>(hub)
        SellerSteps.tap(orders, "Massage")
        val detail = App.next<OrderDetailForShopActivity>(orders)
        SellerSteps.tap(detail, "Confirm the order")
        // Polls the server record of the service order until its status reads "04".
        App.until("the order confirmed") { BackendStandIn.orders().first { it["id"] == service }["order_status"] == "04" }
    }

    /** The shop opens the reasons to cancel the service order; the app's process ends in the background and it is restored. */
    @Test
    fun theReasonsToCancelCloseWhenTheAppIsRestored() {
        // Opens the service order's detail directly, with the order id, the owner's id and
        // type-product 2 as extras.
        val intent = Intent(App.context, OrderDetailForShopActivity::class.java)
            .putExtra("bundle_order_id", service).putExtra("user_id", owner).putExtra("type-product", 2)
        val screen = Robolectric.buildActivity(OrderDetailForShopActivity::class.java, intent).setup()
        // btnPositive turns visible once the order has loaded. Tapping it opens the cancel
        // reasons, which dialog() then waits for.
        App.until("the cancel button") { screen.get().findViewById<View>(R.id.btnPositive).visibility == View.VISIBLE }
        App.tap(screen.get().findViewById(R.id.btnPositive))
        SellerSteps.dialog(screen.get())
        val state = Bundle()
        // Saves the state and destroys the screen as a process death would; the new screen is
        // built from the same intent and that state.
        screen.pause().stop().saveInstanceState(state).destroy()
        val again = Robolectric.buildActivity(OrderDetailForShopActivity::class.java, intent).setup(state).get()
        App.settle()
        // No CancelOrderDialog fragment may come back with the restored screen.
        assertEquals(emptyList<Any>(), again.supportFragmentManager.fragments.filterIsInstance<CancelOrderDialog>())
    }

    /** The buyer shows the code of a confirmed service order; the shop scans it and the order is done. */
    @Test
    fun theShopScansTheBuyersServiceCode() {
        // Sets the service order to the same "04" status the confirm test waits for, straight
        // through the order API, before the buyer opens it.
        BaseDependencies.orderAPI.changeOrderStatusShop(owner, service, "04", null, null, null).blockingFirst()
        SellerSteps.signInAs("buyer@example.com")
        val main = App.launch()
        Navigator.openOrderDetailForUser(main, service, 2)
        val mine = App.next<OrderDetailForUserActivity>(main)
        // A captured var that the lambda assigns, so Kotlin cannot smart-cast it and each use
        // below needs !!.
        var qr: android.graphics.Bitmap? = null
        App.until("the code's QR") {
            // the code's row is the list's last but one, below the order's products
            mine.findViewById<RecyclerView>(R.id.rvOrderDetail)?.let { rows -> rows.adapter?.itemCount?.takeIf { it > 0 }?.let { rows.scrollToPosition(it - 1) } }
            // The QR is taken from the ImageView once its drawable is a BitmapDrawable; until
            // keeps scrolling and retrying until then.
            qr = (mine.findViewById<ImageView>(R.id.ivQrCode)?.drawable as? BitmapDrawable)?.bitmap
            qr != null
        }
        // Copies the bitmap's pixels row by row and decodes them with ZXing's QRCodeReader, giving
        // back the text the code holds.
        val pixels = IntArray(qr!!.width * qr!!.height).also { qr!!.getPixels(it, 0, qr!!.width, 0, 0, qr!!.width, qr!!.height) }
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr!!.width, qr!!.height, pixels)))).text

        SellerSteps.signInAs("owner@example.com")
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "All orders")
        val orders = App.next<OrderManagementActivity>(hub)
        shadowOf(App.context).grantPermissions(Manifest.permission.CAMERA)
        // Camera permission is granted first, so tapping the action icon goes on to the scan
        // screen.
        App.tap(orders.findViewById(R.id.ivAction))
        val scan = App.next<ScanDiscountCodeActivity>(orders)
        // a harmless slip: what isn't an order's code is refused on the spot
        scan.handleResult(Result("hello", null, null, BarcodeFormat.QR_CODE))
        // The expected words come from the seeded shop_management_order_48 text.
        assertEquals("This is not an order's code", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // the camera reads the buyer's code; the shop confirms it
        scan.handleResult(Result(text, null, null, BarcodeFormat.QR_CODE))
        var confirm: AlertDialog? = null
        App.until("the confirmation") {
            // Takes the newest AlertDialog still showing, since earlier dialogs can remain in the
            // shown list.
            confirm = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it is AlertDialog } as AlertDialog?
            confirm != null
        }
        App.tap(confirm!!.getButton(DialogInterface.BUTTON_POSITIVE))
        // Confirming the scanned code must move the service order to status "98".
        App.until("the order done") { BackendStandIn.orders().first { it["id"] == service }["order_status"] == "98" }
    }
}
