package com.solnoria.android.ui.detail_discount_code

import android.widget.TextView
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.main.cart.ShopTestData
import com.solnoria.android.ui.main.cart.ShopTestData.view
import org.junit.Assert.assertEquals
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

    @Before
    fun setUp() {
        App.server()
        val seller = ShopTestData.register("seller@example.com", "Green Seller")
        val shop = BackendStandIn.shop(seller, "Green Shop")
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
        // a harmless slip: collecting it again is refused by the server, the last one being taken
        val again = Dependencies.affApi.collectGivenVoucher(code).blockingFirst().body()!!
        assertEquals(0, again.status)
        assertEquals(0, Dependencies.affApi.getDetailDiscountCode(code, 0, null, 0).blockingFirst().body()!!.data!!.availableQuantity)
    }
}
