package com.solnoria.android.ui.order_details

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.ui.shop_backend.order_management.OrderManagementActivity
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.order_details.view.DetailTransportActivity
import com.solnoria.android.ui.order_details.view.NewOrderDetailForBuyerActivity
import com.solnoria.android.ui.order_details.view.NewOrderDetailForSellerActivity
import com.solnoria.android.ui.rate_order.post_rate.PostRateActivity
import com.solnoria.android.ui.rate_order.reply_rate.ReplyRateActivity
import com.solnoria.android.ui.rate_order.view_rate.ViewRateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import solnoria.backend.BackendStandIn
import com.solnoria.android.ui.main.cart.ShopTestData
import com.solnoria.android.ui.main.cart.ShopTestData.rows
import com.solnoria.android.ui.main.cart.ShopTestData.texts
import com.solnoria.android.ui.main.cart.ShopTestData.view
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.data.model.cart.CheckoutBody
import solnoria.com.core_app.data.model.cart.PaymentMethod
import solnoria.com.core_app.data.model.cart.ReceiverInfo
import solnoria.com.core_app.data.model.cart.Transporter

/**
 * An order after its checkout: the buyer reads it, cancels it with a reason or confirms its
 * receipt and rates it; the shop reads it, confirms it and replies to the rating.
 */
@RunWith(SolnoriaTestRunner::class)
class OrderJobsTest {
    /**
     * Ids written by setUp and read by the tests and helpers; since setUp runs before each test,
     * every test starts with its own accounts and order.
     */
    private var seller = 0
    private var buyer = 0
    private var order = 0

    @Before
    fun setUp() {
        App.server()
        BackendStandIn.province(1, "Hanoi")
        BackendStandIn.district(11, 1, "BD", "Ba Dinh")
        BackendStandIn.ward(111, "BD", "Kim Ma")
        // The cancel dialog lists the reasons in this order; the cancel test ticks adapter
        // position 1 and so expects the second text.
        BackendStandIn.cancelReason(0, 1, "I ordered by mistake")
        BackendStandIn.cancelReason(0, 2, "Found it cheaper")
        seller = ShopTestData.register("seller@example.com", "Green Seller")
        val shop = BackendStandIn.shop(seller, "Green Shop")
        val teapot = BackendStandIn.product(shop, mapOf("pro_name" to "Tea pot", "pro_cost" to 120000, "pro_instock" to 5, "pro_minsale" to 1))
        // The carrier code GHN is the one the Transporter of step 3 names and the one the shipment
        // test later reports under.
        BackendStandIn.carrier(shop, "GHN", "Fast Delivery", 0)
        buyer = ShopTestData.register("buyer@example.com", "Anna Buyer")
        // the order as the checkout's confirm step places it (CheckoutViewModel.checkout), for the buyer's account
        val lines = JsonArray().apply { add(JsonObject().apply { addProperty("productId", teapot); addProperty("dpProductId", 0); addProperty("quantity", 1) }) }
        // The group argument is null, unlike the group checkout, and the last argument is 0.
        val body = CheckoutBody(buyer, shop, null, lines, 0).apply {
            setDataStep1(ReceiverInfo(name = "Anna Buyer", phone = "0912345678", address = "12 Lieu Giai", preCode = 1, disCode = 11, wardCode = 111), null)
            setDataStep2(PaymentMethod(id = "info_cod"))
            setDataStep3(Transporter(code = "GHN"), "{}")
            setDataStep4(null, null)
        }
        // Blocks on the first emission and takes the first id in the response's data; the non-null
        // assertions and first() make a failed or empty checkout throw here, so setUp fails before
        // any test body runs.
        order = BaseDependencies.checkoutAPI.checkout(body).blockingFirst().body()!!.data!!.first()
    }

    /** The buyer's order detail, as the order list and the checkout result open it. */
    private fun buyerDetail(): NewOrderDetailForBuyerActivity {
        App.signIn("buyer@example.com")
        val main = App.launch()
        Navigator.openOrderDetailForUser(main, order, 0)
        val detail = App.next<NewOrderDetailForBuyerActivity>(main)
        // Waits on the row texts rather than on the activity, since the list fills only after the
        // detail's own request returns; orEmpty lets the wait keep polling while the list is not
        // yet found.
        App.until("the order's products") { detail.findViewById<RecyclerView>(R.id.rvOrderDetail)?.let { rows(it) }.orEmpty().any { it.contains("Tea pot") } }
        return detail
    }

    /** The "see" button of the order's shipping row, the row scrolled into view. */
    private fun trackButton(detail: Activity): View {
        val list = detail.view<RecyclerView>(R.id.rvOrderDetail)
        // Rows are bound only while on screen, so each position is scrolled to and given 50 ms to
        // lay out before its view holder is read; firstNotNullOf returns the first row that
        // carries btnSee and throws if none does.
        return (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
            list.scrollToPosition(position)
            App.settle(50)
            list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<View>(R.id.btnSee)
        }
    }

    /** The Menu's "order" entry lists the buyer's orders; a row opens the order's detail, and its carrier's track. */
    @Test
    fun theBuyersOrdersFromTheMenuOpenTheOrder() {
        // the Menu's entries come with the profile the login reads
        BackendStandIn.profile(buyer, mapOf("admin_list_menu" to listOf(mapOf("id" to 1, "name" to "My orders", "icon" to "", "type" to "order"))))
        App.signIn("buyer@example.com")
        val main = App.launch()
        SellerSteps.menu(main)
        SellerSteps.tap(main, "My orders")
        val orders = App.next<OrderManagementActivity>(main)
        // The order list reads its mode from an int extra keyed by the enum's qualified name and
        // holding the ordinal; -1 would mean the extra was never put.
        assertEquals(TypeOrder.USER.ordinal, orders.intent.getIntExtra(TypeOrder::class.qualifiedName, -1))
        SellerSteps.tap(orders, "Tea pot")
        val detail = App.next<NewOrderDetailForBuyerActivity>(orders)
        assertEquals(order, detail.intent.getIntExtra("bundle_order_id", 0))
        App.until("the order's products") { rows(detail.view(R.id.rvOrderDetail)).any { it.contains("Tea pot") } }
        // a harmless slip: before the carrier reports a step, the shipping row offers no track to see
        assertEquals(View.GONE, trackButton(detail).visibility)

        // the carrier reports the shipment; the buyer opens the order again and sees its track
        BackendStandIn.shipment(order, "GHN0001", listOf("2026-12-16 09:30:00" to "On the way to Hanoi", "2026-12-15 08:00:00" to "Picked up"))
        // Tapping the row again in the same order list opens a new detail, which requests the
        // order again and so reads the shipment just seeded.
        SellerSteps.tap(orders, "Tea pot")
        val shipped = App.next<NewOrderDetailForBuyerActivity>(orders)
        App.until("the carrier's last step") { rows(shipped.view(R.id.rvOrderDetail)).contains("On the way to Hanoi") }
        App.tap(trackButton(shipped))
        val track = App.next<DetailTransportActivity>(shipped)
        assertEquals("GHN0001", track.view<TextView>(R.id.tvCode).text.toString())
        App.until("the steps") {
            // The steps come newest first, each followed by its time reformatted as day/month/year
            // - hour:minute; the list is compared whole, so an extra row or a changed order keeps
            // the wait failing.
            rows(track.view(R.id.rvShipping)) == listOf("On the way to Hanoi", "16/12/2026 - 09:30", "Picked up", "15/12/2026 - 08:00")
        }
    }

    @Test
    fun theBuyerSeesTheOrderAndCancelsItWithAReason() {
        val detail = buyerDetail()
        assertTrue(detail.view<View>(R.id.btnCancelOrder).isShown)
        App.tap(detail.view<View>(R.id.btnCancelOrder))
        App.settle()
        // The cancel dialog is taken as the last fragment in the detail's manager, so it must be
        // the newest fragment added.
        val dialog = (detail as FragmentActivity).supportFragmentManager.fragments.last().requireView()
        // a harmless slip: confirming with no reason chosen keeps the dialog and the order
        App.tap(dialog.findViewById<View>(R.id.btnConfirm))
        App.settle()
        assertEquals("01", BackendStandIn.orders().single()["order_status"])
        val reasons = dialog.findViewById<RecyclerView>(R.id.rvListReasonCancel)
        // Ticks the radio of adapter position 1 directly rather than tapping the row, which picks
        // the second reason seeded in setUp.
        reasons.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RadioButton>(R.id.rbCheck).isChecked = true
        App.tap(dialog.findViewById<View>(R.id.btnConfirm))
        App.until("the cancelled order") { BackendStandIn.orders().single()["order_status"] == "99" }
        assertEquals("Found it cheaper", BackendStandIn.orders().single()["cancel_reason"])
        // Once cancelled, the buyer bar shows the button for the cancel's details in place of the
        // cancel button.
        App.until("the failure buttons") { detail.view<View>(R.id.btnCancelDetails).isShown }
    }

    @Test
    fun theShopConfirmsTheOrder() {
        App.signIn("seller@example.com")
        val main = App.launch()
        // The seller's detail needs the shop owner's id as well as the order's; the trailing 0 is
        // passed as is.
        Navigator.openOrderDetailForShop(main, seller, order, 0)
        val detail = App.next<NewOrderDetailForSellerActivity>(main)
        App.until("the order's products") { detail.findViewById<RecyclerView>(R.id.rvOrderDetail)?.let { rows(it) }.orEmpty().any { it.contains("Tea pot") } }
        App.tap(detail.view<View>(R.id.btnConfirmOrder))
        App.until("the confirmed order") { BackendStandIn.orders().single()["order_status"] == "04" }
        // The bar must redraw from the confirmed status on the open screen, with no reopen, for
        // the shipping group to show.
        App.until("the shipping buttons") { detail.view<View>(R.id.sellerButtonsView).findViewById<View>(R.id.llWaitShipping).visibility == View.VISIBLE }
    }

    @Test
    fun theBuyerReceivesRatesAndTheShopReplies() {
        BackendStandIn.delivered(order)
        val detail = buyerDetail()
        // the receipt is offered only once delivered (OrderButtonsTest gives it on the way); here it is delivered
        App.tap(detail.view<View>(R.id.btnReceivedOrder))
        App.until("the received order") { BackendStandIn.orders().single()["order_status"] == "98" }
        App.until("the review button") { detail.view<View>(R.id.btnReview).isShown }

        App.tap(detail.view<View>(R.id.btnReview))
        val rate = App.next<PostRateActivity>(detail)
        val rows = rate.view<RecyclerView>(R.id.rvPostRate)
        App.until("the product to rate") { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.etReview).setText("Pours well")
        App.tap(rate.view<View>(R.id.btnSubmit))
        App.until("the review") { BackendStandIn.postedReview(order) != null }
        val sent = BackendStandIn.postedReview(order)!!["product_rating"].asJsonArray.single().asJsonObject
        assertEquals("Pours well", sent["comment"].asString)
        // Only the comment was typed, so 5 is the rating the form sends with no star touched.
        assertEquals(5, sent["rating"].asInt)

        // the shop reads the rating and replies
        ShopTestData.switchTo("seller@example.com")
        val main = App.launch()
        // The rating view is opened straight through Navigator with only the order id.
        Navigator.viewRatingOrderActivity(main, order)
        val view = App.next<ViewRateActivity>(main)
        App.until("the rating") { rows(view.view(R.id.rvViewRate)).any { it.contains("Pours well") } }
        // Takes the first bound row that carries the reply link; mapNotNull skips positions not
        // laid out, and first() throws if no row has one.
        val reply = view.view<RecyclerView>(R.id.rvViewRate).let { rv ->
            (0 until rv.adapter!!.itemCount).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(R.id.tvSendReply) }.first()
        }
        App.tap(reply)
        val answer = App.next<ReplyRateActivity>(view)
        // an empty reply can't be sent: the send button stays off until there is text
        assertTrue(!answer.view<View>(R.id.btnSubmit).isEnabled)
        answer.view<EditText>(R.id.etReply).setText("Thank you!")
        App.tap(answer.view<View>(R.id.btnSubmit))
        // The reply is checked through the rating API rather than on screen; the wait holds until
        // the API returns the reply text for the single product.
        App.until("the reply") { texts(view.window.decorView).isNotEmpty() && BackendStandIn.orders().isNotEmpty() &&
            BaseDependencies.rateOrderAPI.getRating(order).blockingFirst().body()!!.data!!.products!!.single().replyData?.comment == "Thank you!" }
    }
}
