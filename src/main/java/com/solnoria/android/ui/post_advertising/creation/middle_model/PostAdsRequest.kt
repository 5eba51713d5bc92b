/*
 * Request body for posting an ad. Each SerializedName annotation gives Gson the snake_case JSON
 * key for its property, so locationId is written as location_id and auctionPrice as auction_price.
 * Only locationId and auctionPrice are non-nullable and must be supplied on construction.
 * isPersonal is an Int rather than a Boolean.
 */
package com.solnoria.android.ui.post_advertising.creation.middle_model

import com.google.gson.annotations.SerializedName

data class PostAdsRequest (
        @SerializedName("location_id")
        var locationId: Int,
        @SerializedName("user_id")
        var userId: Int?,
        @SerializedName("is_personal")
        var isPersonal: Int?,
        @SerializedName("content_id")
        var contentId: Int?,
        @SerializedName("title")
        var title: String?,
        @SerializedName("banner_image")
        var bannerImage: String?,
        @SerializedName("banner_video")
        var bannerVideo: String?,
        @SerializedName("link")
        var link: String?,
        @SerializedName("start_date")
        var startDate: String?,
        @SerializedName("end_date")
        var endDate: String?,
        @SerializedName("auction_price")
        var auctionPrice: Double
)
