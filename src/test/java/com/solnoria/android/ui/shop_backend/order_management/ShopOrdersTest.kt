package com.solnoria.android.ui.shop_backend.order_management

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.branch_firm.page_controller.ShopManagementTest
import com.solnoria.android.ui.order_details.view.NewOrderDetailForSellerActivity
import com.solnoria.android.ui.shop_backend.order_detail.OrderDetailForShopActivity
import com.solnoria.android.ui.shop_backend.order_management.customer_list.CustomerListActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.data.model.cart.CheckoutBody
import solnoria.com.core_app.data.model.cart.PaymentMethod
import solnoria.com.core_app.data.model.cart.ReceiverInfo
import solnoria.com.core_app.data.model.cart.Transporter

/** J21, J22, J24: the orders buyers placed with the shop and its customers, from the shop-management hub. */
@RunWith(SolnoriaTestRunner::class)
class ShopOrdersTest {

    private var owner = 0
    private var buyer = 0
    private var order = 0
    private var service = 0

    @Before
    fun start() {
        App.server()
        SellerSteps.texts(*ShopManagementTest.HUB_TEXTS, "shop_management_order_detail_service_39" to "Confirm the order")
        BackendStandIn.province(1, "Hanoi")
        BackendStandIn.district(11, 1, "BD", "Ba Dinh")
        BackendStandIn.ward(111, "BD", "Kim Ma")
        buyer = SellerSteps.otherUser("buyer@example.com", "Anna")
        owner = SellerSteps.shopOwner()
        val shop = BackendStandIn.shop(owner, "Green Shop")
        val teapot = BackendStandIn.product(shop, mapOf("pro_name" to "Tea pot", "pro_cost" to 120000, "pro_instock" to 5, "pro_minsale" to 1))
        val massage = BackendStandIn.product(shop, mapOf("pro_name" to "Massage", "pro_cost" to 300000, "pro_instock" to 5, "pro_minsale" to 1, "pro_type" to 2))
        // The buyer checks out a product and a service with cash on delivery, as the checkout's confirm step sends them.
        SellerSteps.signInAs("buyer@example.com")
        order = place(shop, teapot, 0)
        service = place(shop, massage, 2)
        SellerSteps.signInAs("owner@example.com")
    }

    private fun place(shop: Int, product: Long, type: Int): Int {
        val lines = JsonArray().apply { add(JsonObject().apply { addProperty("productId", product); addProperty("dpProductId", 0); addProperty("quantity", 1) }) }
        val body = CheckoutBody(buyer, shop, null, lines, type).apply {
            setDataStep1(ReceiverInfo(name = "Anna Owner", phone = "0912345678", address = "12 Lieu Giai", preCode = 1, disCode = 11, wardCode = 111), null)
            setDataStep2(PaymentMethod(id = "info_cod"))
            setDataStep3(Transporter(code = "SHO"), "{}")
            setDataStep4(null, null)
        }
        return BaseDependencies.checkoutAPI.checkout(body).blockingFirst().body()!!.data!!.first()
    }

    @Test
    fun theShopsOrdersListTheOrderAndOpenIt() {
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "All orders")
        val orders = App.next<OrderManagementActivity>(hub)
        SellerSteps.tap(orders, "Tea pot")
        val detail = App.nextScreen(orders)
        assertEquals(NewOrderDetailForSellerActivity::class.java.name, detail.component?.className)
        assertEquals(order, detail.getIntExtra("bundle_order_id", 0))
    }

    @Test
    fun aCustomerOpensTheOrdersTheyPlaced() {
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Customers")
        val customers = App.next<CustomerListActivity>(hub)
        SellerSteps.tap(customers, "Anna Owner")
        val orders = App.next<OrderManagementActivity>(customers)
        SellerSteps.row(orders, "Tea pot")
    }

    /** J22: a service order the shop confirms from its detail. */
    @Test
    fun aServiceOrderIsConfirmedFromItsDetail() {
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "All orders")
        val orders = App.next<OrderManagementActivity>(hub)
        SellerSteps.tap(orders, "Massage")
        val detail = App.next<OrderDetailForShopActivity>(orders)
        SellerSteps.tap(detail, "Confirm the order")
        App.until("the order confirmed") { BackendStandIn.orders().first { it["id"] == service }["order_status"] == "04" }
    }
}
