/*
 * Holds the relative paths for CheckoutAPI, exposed to Java as CheckoutAPIKt through
 * @file:JvmName. The checkout, get-info and get-transporter paths carry their own version segment,
 * and the two payment paths sit outside the checkout prefix.
 */
@file:JvmName("CheckoutAPIKt")

package solnoria.com.core_app.api

const val GET_ADDRESS = "checkout/get-address"

const val UPDATE_ADDRESS = "checkout/update-address"

const val ADD_TO_CART = "checkout/add-cart"

const val SHOW_CART = "checkout/show-cart"

const val COUNT_CART = "checkout/count-cart"

const val GET_VOUCHER = "checkout/list-voucher"

const val GET_USER = "checkout/get-user"

const val USE_VOUCHER = "checkout/use-voucher"

const val REMOVE_VOUCHER = "checkout/remove-voucher"

const val CHECKOUT = "checkout/v2/checkout"

const val GET_INFO = "checkout/v3/get-info"

const val PAYMENT_NGAN_LUONG = "v2/shop-payment-nl"

const val PAYMENT_MOMO = "v2/shop-payment-momo"

const val REMOVE_CART = "checkout/remove-cart"

const val GET_TRANSPORTER = "checkout/v3/get-transporter"

const val UPDATE_CART = "checkout/update-cart"
