/*
 * Holds the relative URL paths that OperatorAPI's annotations refer to; Retrofit resolves each one
 * against the client's base URL. Because they are compile-time constants, they can be used inside
 * annotations, and renaming a value changes the endpoint every caller hits.
 */
package solnoria.com.core_app.api

const val GET_VOUCHER_OPERATOR = "operator/list-voucher"
const val GET_PRODUCTS_OPERATOR = "operator/list-product"
const val GET_ORDERS_OPERATOR = "operator/list-order"
const val GET_OPERATOR_ORDER = "operator/get-order"
const val GET_LINK = "operator/get-link"
const val GET_LIST_OPERATOR_SHOP = "operator/list-operator-shop"
const val GET_LIST_OPERATOR = "operator/list-operator"
const val GET_LIST_APP_CHILD_OPERATOR = "operator/list-app-child-operator"
const val GET_LIST_CHILD_OPERATOR = "operator/list-child-operator"
const val INVITE_OPERATOR = "operator/invite-operator"
const val UPDATE_INVITE_OPERATOR = "operator/update-invite-operator/{invite_user_id}"
const val GET_REVENUE_OPERATOR = "operator/statistic/revenue"
const val STATISTIC_OPERATOR_OVERVIEW = "operator/statistic/overview"
const val STATISTIC_OPERATOR_ORDER = "operator/statistic/order"
const val GET_LIST_ECOMMERCE_SELLING = "operator/revenue-list-app"
const val GET_LIST_ECOMMERCE_CONSIGN = "operator/get-list-app"
const val GET_LIST_SHOP_EXCHANGE = "operator/list-shop"
const val ON_OFF_SEND_PRODUCT = "operator/update-send-product"
const val SET_COMMISSION_ALL_TYPE = "operator/setting-default"
const val GET_COMMISSION_ALL_TYPE = "operator/get-setting-default"
const val TOGGLE_BLOCK_GOODS_OPERATOR = "operator/block-product"
const val TOGGLE_BLOCK_SHOP_OPERATOR = "operator/block-shop"
const val GET_CHOOSE_ECOMMERCE_CONSIGN = "operator/send-list-app"
const val GET_FRIEND = "operator/list-friends"
