/*
 * Summary of one order: id, status, review flags, purchase date as a number and other dates as
 * text.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

data class OrderData (
    var id: String,
    var dateBuy: Long,
    var datePayment: String,
    var dateExpectedDelivery: String,
    var status: String,
    var isReview: Int,
    var isExpiredReview: Int
)
