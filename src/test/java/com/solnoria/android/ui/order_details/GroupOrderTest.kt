package com.solnoria.android.ui.order_details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.solnoria.android.R
import com.solnoria.android.group.detail.DetailGroupActivity
import com.solnoria.android.group.languageTexts
import com.solnoria.android.group.open
import com.solnoria.android.group.tap
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.order.OrderDetailForGroupActivity
import com.solnoria.android.ui.main.cart.ShopTestData.rows
import com.solnoria.android.ui.order_details.view.NewOrderDetailForGroupActivity
import com.solnoria.android.ui.order_details.view.dialog.DetailCommissionDialog
import com.solnoria.android.ui.shop_backend.order_management.OrderManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.data.model.cart.CheckoutBody
import solnoria.com.core_app.data.model.cart.PaymentMethod
import solnoria.com.core_app.data.model.cart.ReceiverInfo
import solnoria.com.core_app.data.model.cart.Transporter

/** For a group: its admin reads the orders bought in the group's market. */
@RunWith(SolnoriaTestRunner::class)
class GroupOrderTest {
    private var group = 0
    private var order = 0

    /** Anna buys a Green Shop good of [type] (0 a product, 2 a service) in the market of the group "Runners"; Mia, a member, signs in. */
    private fun boughtInGroup(type: Int = 0) {
        App.server()
        BackendStandIn.province(1, "Hanoi")
        BackendStandIn.district(11, 1, "BD", "Ba Dinh")
        BackendStandIn.ward(111, "BD", "Kim Ma")
        BackendStandIn.groupCategory(3, "Sport")
        val seller = App.register("seller@example.com", "Green Seller")
        val shop = BackendStandIn.shop(seller, "Green Shop", mapOf("sho_logo_full" to LOGO))
        val teapot = BackendStandIn.product(shop, mapOf("pro_name" to "Tea pot", "pro_cost" to 120000, "pro_instock" to 5, "pro_minsale" to 1, "pro_type" to type))
        val me = App.register("mia@example.com", "Mia")
        group = BackendStandIn.group(seller, "Runners", 3, 0, mapOf(me to 1))
        // another member buys the tea pot in the group's market (the cart's shop carries the group)
        val buyer = App.register("buyer@example.com", "Anna Buyer")
        val lines = JsonArray().apply { add(JsonObject().apply { addProperty("productId", teapot); addProperty("dpProductId", 0); addProperty("quantity", 1) }) }
        val body = CheckoutBody(buyer, shop, group, lines, type).apply {
            setDataStep1(ReceiverInfo(name = "Anna Buyer", phone = "0912345678", address = "12 Lieu Giai", preCode = 1, disCode = 11, wardCode = 111), null)
            setDataStep2(PaymentMethod(id = "info_cod"))
            setDataStep3(Transporter(code = "SHO"), "{}")
            setDataStep4(null, null)
        }
        order = BaseDependencies.checkoutAPI.checkout(body).blockingFirst().body()!!.data!!.first()
        App.signIn("mia@example.com")
    }

    /** The order's product and total shown on [detail], then the info button of its product's commission. */
    private fun commissionInfo(detail: Activity): View {
        App.until("the order's product and total") {
            val shown = detail.findViewById<RecyclerView>(R.id.rvOrderDetail)?.let { rows(it) }.orEmpty()
            shown.any { it.contains("Tea pot") } && shown.any { it.contains(Regex("120[.,]000")) }
        }
        val list = detail.findViewById<RecyclerView>(R.id.rvOrderDetail)
        return (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
            list.scrollToPosition(position)
            App.settle(50)
            list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<View>(R.id.ivInfo)
        }
    }

    @Test
    fun theGroupsAdminOpensAnOrderBoughtInTheGroup() {
        boughtInGroup()
        languageTexts("group_detail_73" to "Orders")
        val page = open<DetailGroupActivity> { putExtra("id", group) }
        page.tap("Orders")
        val orders = App.next<OrderManagementActivity>(page)
        SellerSteps.tap(orders, "Tea pot")
        val detail = App.next<NewOrderDetailForGroupActivity>(orders)
        // a harmless slip: the product's commission info tapped twice shows its details once
        val info = commissionInfo(detail)
        App.tap(info)
        App.tap(info)
        App.settle()
        val shown = detail.supportFragmentManager.fragments.filterIsInstance<DetailCommissionDialog>()
        assertEquals(1, shown.size)
        shown.single().dialog!!.cancel()
    }

    /** A service bought in the group: its order's chat with the shop shows the shop's logo. */
    @Test
    fun theChatWithTheShopOfAGroupsServiceOrderShowsTheShopsLogo() {
        boughtInGroup(2)
        val detail = open<OrderDetailForGroupActivity> { putExtra("bundle_order_id", order); putExtra("group_id", group); putExtra("type-product", 2) }
        var chat: View? = null
        App.until("the order's chat button") { chat = detail.findViewById(R.id.ivChat); chat != null }
        App.tap(chat!!)
        assertEquals(LOGO, App.nextScreen(detail).getStringExtra("receiver_avatar"))
    }

    /** The commission details open, the app's process ends in the background and it is restored. */
    @Test
    fun theCommissionDetailsComeBackWhenTheAppIsRestored() {
        boughtInGroup()
        // an earlier case's dialog may be gone before its cancel listener ran, leaving the flag set
        DetailCommissionDialog.isShow = false
        val intent = Intent(App.context, NewOrderDetailForGroupActivity::class.java)
            .putExtra("bundle_order_id", order).putExtra("group_id", group).putExtra("type-product", 0)
        val screen = Robolectric.buildActivity(NewOrderDetailForGroupActivity::class.java, intent).setup()
        App.tap(commissionInfo(screen.get()))
        SellerSteps.dialog(screen.get())
        val state = Bundle()
        screen.pause().stop().saveInstanceState(state).destroy()
        val again = Robolectric.buildActivity(NewOrderDetailForGroupActivity::class.java, intent).setup(state).get()
        App.settle()
        val shown = again.supportFragmentManager.fragments.filterIsInstance<DetailCommissionDialog>()
        assertEquals(1, shown.size)
        assertTrue(shown.single().dialog!!.isShowing)
        shown.single().dialog!!.cancel()
    }

    companion object {
        const val LOGO = "http://127.0.0.1/shop-logo.png"
    }
}
