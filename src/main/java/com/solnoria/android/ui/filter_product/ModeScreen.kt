/*
 * Screen modes that FilterProductViewModel.convertToFilterMode maps onto FilterMode values.
 */
package com.solnoria.android.ui.filter_product

enum class ModeScreen {
    PERSONAL_DEPOSIT_TAB,

    SHOP_STORE_TAB,

    SHOP_PRODUCT_TAB,

    SHOP_MARKET_TAB,

    MARKET_SOLNORIA,

    GROUP,
}
