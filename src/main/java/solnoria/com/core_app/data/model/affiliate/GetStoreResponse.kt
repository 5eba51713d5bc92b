/*
 * Gson response for a store: three BusinessDiscountCode lists, read from aListProduct,
 * aListVoucher and aListCoupon. The coupon list is exposed as listService.
 */
package solnoria.com.core_app.data.model.affiliate

import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode

import com.google.gson.annotations.SerializedName

class GetStoreResponse(
        @SerializedName("aListProduct")
        var listProduct: List<BusinessDiscountCode>,
        @SerializedName("aListVoucher")
        var listDiscountCode: List<BusinessDiscountCode>,
        @SerializedName("aListCoupon")
        var listService: List<BusinessDiscountCode>
)
