package com.solnoria.android.ui.main.cart

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import solnoria.com.core_app.data.model.cart.ShopInCart

/**
 * The cart's checkout button and total (CartProductsFragment.updateMoneyAndQuantity) show what the
 * selected shop sums over its checked products, as the cart endpoint sends them.
 */
class CartTotalsTest {

    private val shopJson = """{"shop_id": 5, "shop_name": "Shop", "item_shop": [
        {"pro_id": 1, "quantity": 2, "final_money": 150000, "is_checked": true},
        {"pro_id": 2, "quantity": 1, "final_money": 99000, "is_checked": false},
        {"pro_id": 3, "quantity": 3, "final_money": 30000, "is_checked": true}]}"""

    @Test
    fun totalsCountOnlyTheCheckedProducts() {
        val shop = Gson().fromJson(shopJson, ShopInCart::class.java)
        assertEquals(5 to 180000.0, shop.calculateMoneyAndQuantity())

        shop.setChecked(true)
        assertEquals(6 to 279000.0, shop.calculateMoneyAndQuantity())

        shop.setChecked(false)
        assertEquals(0 to 0.0, shop.calculateMoneyAndQuantity())
    }
}
