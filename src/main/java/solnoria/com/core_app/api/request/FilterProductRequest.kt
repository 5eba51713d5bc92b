/*
 * Holds the filter criteria for a listing request that Gson serializes, with fields tagged with
 * JSON key names. The fields without an annotation (the Pro/Vou price bounds, sortProd/sortVou,
 * zTempProd/zTempCoup) hold staged per-tab choices. mapFilterRequest copies those staged choices
 * from another instance into the key-named fields. It treats 0 (or -1 for sort) as "unset" and
 * stores null in that case. While copying, it counts in countReset how many filter groups stay
 * unset. clearFilter nulls every filter field but leaves type, mode, search, ownerId and
 * properties untouched.
 */
package solnoria.com.core_app.api.request

import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

class FilterProductRequest {

    @SerializedName(value = "type")
    var type: Int? = TypeProduct.PRODUCT.value

    @SerializedName(value = "mode")
    var mode: Int? = null

    @SerializedName(value = "is_buying")  //si or mua hang
    var isBuying: Int? = null

    @SerializedName(value = "cate_ids")  //category
    var cateIds: MutableList<Int>? = null

    @SerializedName(value = "search")  //search
    var search: String? = null

    @SerializedName(value = "price_from")
    var priceFrom: Long? = null

    @SerializedName(value = "price_to")
    var priceTo: Long? = null

    @SerializedName(value = "order")
    var order: Int? = null

    @SerializedName(value = "product_type")  //type san phay
    var productType: Int? = null

    @SerializedName(value = "voucher_type")  //type voucher
    var voucherType: Int? = null

    @SerializedName(value = "pro_quality")   //chat luong san pham
    var proQuality: Int? = null

    @SerializedName(value = "bansi")   //dac quyen si
    var banSi: Int? = null

    @SerializedName(value = "saleoff")   //hang khuyen mai
    var saleOff: Int? = null

    @SerializedName(value = "owner_id")
    var ownerId: Int? = null

    @SerializedName(value = "properties")
    var properties: Int? = null

    /**
     * Staged product/coupon price bounds. mapFilterRequest copies them into priceFrom/priceTo, and
     * a value of 0 becomes null.
     */
    var priceFromPro: Long? = null
    var priceToPro: Long? = null

    /**
     * Staged voucher price bounds, handled the same way for the VOUCHER type.
     */
    var priceFromVou: Long? = null
    var priceToVou: Long? = null

    /**
     * Staged sort choice for each tab. A value of null or -1 leaves order null.
     */
    var sortProd: Int? = null
    var sortVou: Int? = null
    /**
     * Counts filter groups left unset by the last mapFilterRequest. Products/coupons have up to
     * four groups (quality, banSi+saleOff, sort, price range). Vouchers have up to five. Example:
     * a product request with only sortProd = 2 gives 3.
     */
    var countReset: Int? = null

    /**
     * Staged category ids for each tab. Only the list matching typeFilter is copied into cateIds.
     */
    var zTempProd: MutableList<Int>? = null
    var zTempCoup: MutableList<Int>? = null

    /**
     * Any typeFilter other than the three listed codes leaves this object unchanged.
     */
    fun mapFilterRequest(typeFilter: Int, mapRequest: FilterProductRequest) {
        when (typeFilter) {
            TypeProduct.PRODUCT.value, TypeProduct.COUPON.value -> {
                // Restarts at 0 so the increments below count only this call.
                this.countReset = 0
                if (mapRequest.proQuality != null && mapRequest.proQuality != 0) {
                    this.proQuality = mapRequest.proQuality
                } else {
                    this.proQuality = null
                    this.countReset = countReset.value() + 1
                }

                if (mapRequest.banSi != null && mapRequest.banSi != 0) {
                    this.banSi = mapRequest.banSi
                } else {
                    this.banSi = null
                }

                if (mapRequest.saleOff != null && mapRequest.saleOff != 0) {
                    this.saleOff = mapRequest.saleOff
                } else {
                    this.saleOff = null
                }

                // Tests the values just assigned, so the banSi/saleOff pair adds only one when
                // both are unset.
                if(banSi == null && saleOff == null) countReset = countReset.value() + 1

                if (mapRequest.sortProd != null && mapRequest.sortProd != -1) {
                    this.order = mapRequest.sortProd
                } else{
                    this.order = null
                    this.countReset = countReset.value() + 1
                }

                // A bound of 0 is treated as no bound, so it becomes null like a missing value.
                if (mapRequest.priceFromPro != null && mapRequest.priceFromPro != 0L) {
                    this.priceFrom = mapRequest.priceFromPro
                } else {
                    this.priceFrom = null
                }

                if (mapRequest.priceToPro != null && mapRequest.priceToPro != 0L) {
                    this.priceTo = mapRequest.priceToPro
                } else {
                    this.priceTo = null
                }

                // The price range counts once, and only when neither bound is set.
                if(priceFrom == null && priceTo == null) countReset = countReset.value() + 1

                //Category
                if (typeFilter == TypeProduct.PRODUCT.value) {
                    // Copies are taken so later edits to mapRequest's lists do not change this
                    // request.
                    if (mapRequest.zTempProd?.value().isNotNullAndEmpty()) {
                        this.cateIds = mapRequest.zTempProd?.toMutableList()
                        this.zTempProd = mapRequest.zTempProd?.toMutableList()
                    } else {
                        // Existing lists are emptied in place rather than set to null; lists that
                        // were null stay null.
                        cateIds?.clear()
                        zTempProd?.clear()
                    }
                } else {
                    if (mapRequest.zTempCoup?.value().isNotNullAndEmpty()) {
                        this.cateIds = mapRequest.zTempCoup?.toMutableList()
                        this.zTempCoup = mapRequest.zTempCoup?.toMutableList()
                    } else {
                        cateIds?.clear()
                        zTempCoup?.clear()
                    }
                }

            }
            TypeProduct.VOUCHER.value -> {
                this.countReset = 0
                // Unlike the product branch, each voucher field adds one to countReset on its own
                // when unset.
                if (mapRequest.isBuying != null && mapRequest.isBuying != 0) {
                    this.isBuying = mapRequest.isBuying
                } else {
                    this.isBuying = null
                    this.countReset = countReset.value() + 1
                }

                if (mapRequest.productType != null && mapRequest.productType != 0) {
                    this.productType = mapRequest.productType
                } else {
                    this.productType = null
                    this.countReset = countReset.value() + 1
                }

                if (mapRequest.voucherType != null && mapRequest.voucherType != 0) {
                    this.voucherType = mapRequest.voucherType
                } else {
                    this.voucherType = null
                    this.countReset = countReset.value() + 1
                }

                // A sort of -1 means no sort, so order is sent as null.
                if (mapRequest.sortVou != null && mapRequest.sortVou != -1) {
                    this.order = mapRequest.sortVou
                } else {
                    this.order = null
                    this.countReset = countReset.value() + 1
                }

                if (mapRequest.priceFromVou != null && mapRequest.priceFromVou != 0L) {
                    this.priceFrom = mapRequest.priceFromVou
                } else {
                    this.priceFrom = null
                }

                if (mapRequest.priceToVou != null && mapRequest.priceToVou != 0L) {
                    this.priceTo = mapRequest.priceToVou
                } else {
                    this.priceTo = null
                }

                if(priceFrom == null && priceTo == null) countReset = countReset.value() + 1
            }
        }
    }

    /**
     * Nulls every filter and staged field, including countReset; type, mode, search, ownerId and
     * properties keep their values.
     */
    fun clearFilter() {
        order = null
        priceFrom = null
        priceTo = null
        proQuality = null
        saleOff = null
        banSi = null
        cateIds = null
        isBuying = null
        productType = null
        voucherType = null
        sortVou = null
        sortProd = null
        priceFromPro = null
        priceToPro = null
        priceFromVou = null
        priceToVou = null
        zTempProd = null
        zTempCoup = null
        countReset = null
    }


}
