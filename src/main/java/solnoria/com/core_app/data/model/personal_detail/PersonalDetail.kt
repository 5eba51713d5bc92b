/*
 * Carries one user's profile as Gson parses it from JSON: identity and contact strings, a nullable
 * count for each content kind, and nullable lists of videos, images, coupons, links, products and
 * collections that reuse the business detail models.
 */
package solnoria.com.core_app.data.model.personal_detail

import solnoria.com.core_app.data.model.VideoNews
import solnoria.com.core_app.data.model.business_detail.model.ShopCollections
import solnoria.com.core_app.data.model.business_detail.model.ShopCoupon
import solnoria.com.core_app.data.model.business_detail.model.ShopImage
import solnoria.com.core_app.data.model.business_detail.model.ShopLink
import com.google.gson.annotations.SerializedName

/**
 * The counts and lists are nullable, so readers must handle a missing key or a JSON null.
 * productList has the same element type as couponList, so product entries are parsed with the
 * coupon fields. Being a data class, equality and copy cover every field, lists included.
 */
data class PersonalDetail(
    @SerializedName("use_id")
    var useId: Int,
    @SerializedName("use_username")
    var usUserName: String,
    @SerializedName("use_fullname")
    var useFullName: String,
    @SerializedName("avatar")
    var avatar: String,
    @SerializedName("use_cover")
    var use_cover: String,
    @SerializedName("use_mobile")
    var useMobile: String,
    @SerializedName("use_email")
    var useEmail: String,

    @SerializedName("num_product")
    var numProduct: Int?,
    @SerializedName("num_image")
    var numImage: Int?,
    @SerializedName("num_video")
    var numVideo: Int?,
    @SerializedName("num_link")
    var numLink: Int?,
    @SerializedName("num_coupon")
    var numCoupon: Int?,

    @SerializedName("video_list")
    var videoList: List<VideoNews>?,
    @SerializedName("image_list")
    var imageList: List<ShopImage>?,
    @SerializedName("coupon_list")
    var couponList: List<ShopCoupon>?,
    @SerializedName("link_list")
    var linkList: List<ShopLink>?,
    @SerializedName("pro_list")
    var productList: List<ShopCoupon>?,
    @SerializedName("collection_list")
    var collectionList: List<ShopCollections>?
)
