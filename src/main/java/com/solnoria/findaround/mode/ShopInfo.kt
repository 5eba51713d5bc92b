package com.solnoria.findaround.mode

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import solnoria.com.core_app.data.model.Community

/**
 * A shop of the nearby list (shop_info) and the detail of get-detail-shop (follower, status_open).
 */
@Parcelize
data class ShopInfo(
    @SerializedName("shop_id")
    var shopId: Int? = null,
    @SerializedName("shop_name")
    var shopName: String? = null,
    @SerializedName("shop_logo")
    var shopLogo: String? = null,
    @SerializedName("shop_address")
    var shopAddress: String? = null,
    @SerializedName("shop_description")
    var shopDescription: String? = null,
    @SerializedName("store_category")
    var storeCategory: List<Category>? = null,
    @SerializedName("coupons")
    var coupons: List<Community>? = null,
    @SerializedName("products")
    var products: List<Community>? = null,
    @SerializedName("follower")
    var follower: Int? = null,
    @SerializedName("status_open")
    var statusOpen: StatusShop? = null
) : Parcelable
