/*
 * Event carrying a tab label, which parseToTabActionKey maps to an action key by comparing it with
 * labels from getStringFromAPI.
 */
package com.solnoria.android.event

import solnoria.com.core_app.utils.getStringFromAPI

import com.solnoria.android.R

import java.util.Locale

data class SelectTabBusinessEvent(val key: String) {

    fun parseToTabActionKey() = key.uppercase(Locale.getDefault()).run {
        // Both sides are uppercased with the default locale, so the match ignores case. Branches
        // are checked in order. Two labels give "coupons", and anything unmatched falls back to
        // "products".
        when {
            this == getStringFromAPI(R.string.shop_page_store_39, R.string.promotion_coupon_uppercase).uppercase(Locale.getDefault()) -> "products"
            this == getStringFromAPI(R.string.common_20, R.string.coupon_code).uppercase(Locale.getDefault()) -> "vouchers"
            this == getStringFromAPI(R.string.shop_page_store_38, R.string.new_coupon_uppercase).uppercase(Locale.getDefault()) -> "coupons"
            this == getStringFromAPI(R.string.shop_page_store_40, R.string.new_coupon_promotion_uppercase).uppercase(Locale.getDefault()) -> "coupons"
            else -> "products"
        }
    }
}
