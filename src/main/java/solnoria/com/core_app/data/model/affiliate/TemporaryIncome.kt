/*
 * One pending affiliate income entry for an order, with seller, payment status and image; amount
 * and income may be null.
 */
package solnoria.com.core_app.data.model.affiliate

import com.google.gson.annotations.SerializedName

data class TemporaryIncome(var created_date: String
                             , var name: String
                             , var order_id: Long
                             , var amount: Double? = null
                             , var income: Double? = null
                             , var user_seller: String
                             , var sPaymentStatus: String
                             , var sImage: String
                              ,@SerializedName("limited") var limited: Int)
