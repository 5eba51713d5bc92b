/*
 * Gson-mapped record of an operator owner. It pairs a limit with a current total for shops,
 * brokers and e-commerce, and carries a status, created and updated timestamps kept as raw
 * strings, and the nested user info.
 */
package solnoria.com.core_app.data.model.cash_flow

import solnoria.com.core_app.data.local.entity.User

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so keys missing from the JSON stay null; id and
 * status map by their own names, the rest by the snake_case keys.
 */
data class MyOperatorOwner(
    var id : Long?=null,
    @SerializedName("user_id")
    var userID : Long?=null,
    @SerializedName("app_id")
    var appID : String?=null,
    var status : Long?=null,
    @SerializedName("limit_shop")
    var limitShop : Long?=null,
    @SerializedName("total_shop")
    var totalShop : Long?=null,
    @SerializedName("limit_broker")
    var limitBroker : Long?=null,
    @SerializedName("total_broker")
    var totalBroker : Long?=null,
    @SerializedName("limit_ecommerce")
    var limitEcommerce : Long?=null,
    @SerializedName("total_ecommerce")
    var totalEcommerce : Long?=null,
    @SerializedName("updated_at")
    var updatedAt : String?=null,
    @SerializedName("created_at")
    var createdAt : String ?=null,
    @SerializedName("user_info")
    var userInfo: User?=null
)
