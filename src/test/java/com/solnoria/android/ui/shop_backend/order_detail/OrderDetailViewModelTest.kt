/*
 * Feeds OrderDetailViewModel an OrderDetail directly through its orderDetail LiveData and checks
 * the models that mapData and mapDataNew derive for a given TypeOrder. No server is involved. Each
 * test sets the value, calls the mapper, and reads the derived LiveData at once.
 */
package com.solnoria.android.ui.shop_backend.order_detail

import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderDetail

/**
 * The order detail screens show a loaded order in sections: its data, the totals the viewer's role
 * sees, and for a bought coupon the code to activate, enabled only while it is unused.
 */
@RunWith(SolnoriaTestRunner::class)
class OrderDetailViewModelTest {

    @Test
    fun theShopSeesTheOrderAndItsTotalNetOfTheAffiliateShare() {
        val viewModel = OrderDetailViewModel()
        viewModel.orderDetail().value = OrderDetail(
            orderId = 31, date = 1_700_000_000, orderStatus = "02", proType = 0, shippingMethod = "GHN",
            shipFee = 30.0, orderTotalNoShippingFee = 500.0, totalPriceAff = 50.0, totalPriceVoucher = 20.0,
            totalPriceTransactionFee = 5.0
        )

        // The expected dateBuy is the date times 1000: 1_700_000_000 becomes 1_700_000_000_000.
        viewModel.mapData(TypeOrder.SHOP)

        val data = viewModel.modelOrderData().value!!
        assertEquals(listOf<Any?>(31, 1_700_000_000_000, "02", "GHN"), listOf(data.orderId, data.dateBuy, data.orderStatus, data.shippingMethod))
        val total = viewModel.modelOrderTotal().value!!
        // With these inputs, total 450.0 is the 500.0 products amount less the 50.0 affiliate
        // share, as the test's name says. totalProduct 520.0 equals 500.0 plus the 20.0 voucher.
        // The ship fee, voucher and transaction fee come through as shipFee, totalDiscount and
        // totalPriceTransactionUse.
        assertEquals(listOf(520.0, 450.0, 30.0, 50.0, 20.0, 5.0),
            listOf(total.totalProduct, total.total, total.shipFee, total.ctvFee, total.totalDiscount, total.totalPriceTransactionUse))
    }

    @Test
    fun aBoughtCouponShowsItsCodeEnabledOnlyWhileUnused() {
        val viewModel = OrderDetailViewModel()
        // proType 3 with an sCode makes this the bought-coupon case that fills modelActivateCode.
        viewModel.orderDetail().value = OrderDetail(orderId = 7, date = 1, proType = 3, orderStatus = "02", sCode = "ABC123")

        viewModel.mapData(TypeOrder.USER)
        val code = viewModel.modelActivateCode().value!!
        assertEquals(listOf<Any?>(7, "ABC123", true, 3), listOf(code.orderId, code.code, code.showQR, code.proType))

        // Only the status changes, from "02" to "03"; mapping again must turn showQR off.
        viewModel.orderDetail().value!!.orderStatus = "03"
        viewModel.mapData(TypeOrder.USER)
        assertEquals(false, viewModel.modelActivateCode().value!!.showQR)
    }

    @Test
    fun anExchangeSeesItsCommissionOnAnOrderNoBrokerSold() {
        val viewModel = OrderDetailViewModel()
        viewModel.orderDetail().value = OrderDetail(orderId = 12, date = 1, orderStatus = "02", totalPriceOwnerCommission = 40.0)

        // mapDataNew, not mapData, fills the commission model. With no broker amounts set, the
        // whole 40.0 owner commission is the exchange total and the broker's part is 0.0.
        viewModel.mapDataNew(TypeOrder.EXCHANGE)

        val commission = viewModel.modelNewOrderCommission().value!!
        assertEquals(listOf<Any?>(40.0, 40.0, 0.0, false),
            listOf(commission.amount, commission.commissionDetailExchange?.total, commission.commissionDetailExchange?.totalBroker, commission.isSellByBroker))
    }
}
