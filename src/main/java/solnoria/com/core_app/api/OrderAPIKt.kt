/*
 * Holds the relative paths used by OrderAPI. The page-business, user-manager and social-group
 * prefixes separate the shop, user and group variants of the same list, detail and status calls.
 */
package solnoria.com.core_app.api

const val GET_LIST_CUSTOMER_ORDERS = "page-business/list-user-orders"
const val GET_LIST_ORDERS_SHOP = "page-business/list-orders"
const val GET_LIST_ORDERS_USER = "user-manager/list-orders"
const val GET_LIST_ORDERS_GROUP = "social-group/list-order"
const val GET_ORDER_DETAIL_SHOP = "page-business/get-order"
const val GET_ORDER_DETAIL_USER = "user-manager/get-order"
const val GET_ORDER_DETAIL_GROUP = "social-group/get-order"
const val CHANGE_ORDER_STATUS_SHOP = "page-business/update-status"
const val CHANGE_ORDER_STATUS_USER = "user-manager/update-status"
const val GET_REASON_CANCEL_ORDER = "order/cancel-reason"
