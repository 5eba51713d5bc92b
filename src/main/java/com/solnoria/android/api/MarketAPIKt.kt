/*
 * Relative paths for MarketAPI. The braces mark segments that Retrofit replaces with the matching
 * @Path argument.
 */
package com.solnoria.android.api

const val GET_PRODUCT = "ecommerce/list-product/{user_id}"
const val GET_CATEGORY = "ecommerce/list-category/{user_id}"
const val GET_STORE = "ecommerce/list-store/{user_id}"
const val GET_DISCOUNT_CODE = "ecommerce/list-voucher/{user_id}"

const val GET_TAB = "ecommerce/show-tab/{user_id}"


// consignment

const val SHOP_GET_PRODUCT = "user/{shopUserId}/shop/get-product-consignment"
const val SHOP_GET_CATEGORY = "user/{shopUserId}/shop/get-category-consignment"
const val SHOP_GET_STORE = "user/{shopUserId}/shop/get-store-consignment"
const val SHOP_GET_DISCOUNT_CODE = "user/{shopUserId}/shop/get-voucher-consignment"
