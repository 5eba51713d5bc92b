/*
 * Builds one-shot network requests for discount codes, for the products tied to a code and for
 * collecting a voucher, each wrapped as a NetworkBoundResource that a caller hands to its
 * executor. Every factory returns an anonymous subclass that reports no offline model, loads
 * nothing from the database and saves nothing. The only data path is therefore the Flowable built
 * in createCall from Dependencies.affApi. Each factory captures its arguments in the closure, and
 * the API call is built only when createCall runs. The repository keeps no fields, so one instance
 * can be reused for any number of requests.
 */
package com.solnoria.android.ui.detai_business.tab_discount_code

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.affiliate.AffOrderCheckout
import solnoria.com.core_app.data.model.affiliate.DiscountCodeDetail
import solnoria.com.core_app.data.model.business_detail.model.BriefProduct
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.data.model.business_detail.model.DiscountCodeResponse
import com.solnoria.android.Solnoria
import com.solnoria.android.Dependencies
import io.reactivex.Flowable
import retrofit2.Response
import java.math.BigDecimal

class DiscountCodeRepository {
    /**
     * Lists discount codes for either a personal owner or a shop, choosing the endpoint by
     * isPersonal. The filter arguments are forwarded exactly as received, nulls included.
     */
    fun getListDiscountCode(
        isPersonal: Boolean,
        page: Int,
        userId: Long,
        personId: Long?,
        giveType: Int?,
        type: Int?,
        discountType: Int?,
        apply: Int?,
        priceFrom: BigDecimal?,
        priceTo: BigDecimal?,
        timeStart: String?,
        timeEnd: String?,
        search: String?
    ): NetworkBoundResource<BaseResponse<DiscountCodeResponse>> {
        return object : NetworkBoundResource<BaseResponse<DiscountCodeResponse>>() {
            /**
             * Returning false here and null from loadFromDb keeps this resource network-only; the
             * same pattern of overrides repeats in every factory below.
             */
            override fun isOfflineModel(): Boolean {
                return false
            }

            /**
             * Nothing is persisted, and the data parameter is ignored.
             */
            override fun saveCallResult(data: Any) {}

            override fun createCall(): Flowable<Response<BaseResponse<DiscountCodeResponse>>> {
                // The personal endpoint takes no giveType, so that argument only affects shop
                // requests. Both branches pass personId before userId, in that order.
                return if (isPersonal) {
                    // The first argument is the literal 10 in both branches, and page is forwarded
                    // as given.
                    Dependencies.affApi.getPersonalDiscountCode(
                        10,
                        page,
                        personId,
                        userId,
                        type,
                        discountType,
                        apply,
                        priceFrom,
                        priceTo,
                        timeStart,
                        timeEnd,
                        search
                    )
                } else {
                    // This uses the same argument list as the personal call, with giveType
                    // inserted between userId and type.
                    Dependencies.affApi.getShopDiscountCode(
                        10,
                        page,
                        personId,
                        userId,
                        giveType,
                        type,
                        discountType,
                        apply,
                        priceFrom,
                        priceTo,
                        timeStart,
                        timeEnd,
                        search
                    )
                }
            }

            /**
             * Together with isOfflineModel returning false, this null means no cached copy is
             * offered before the network result.
             */
            override fun loadFromDb(): Flowable<BaseResponse<DiscountCodeResponse>>? {
                return null
            }
        }
    }

    /**
     * Lists platform-wide discount codes page by page. Unlike getListDiscountCode, it takes no
     * user or person ID from the caller and adds bestSale, which the view model uses to choose
     * which list a response feeds.
     */
    fun getSolnoriaListDiscountCode(
        page: Int,
        giveType: Int?,
        bestSale: Int?,
        discountType: Int?,
        apply: Int?,
        priceFrom: BigDecimal?,
        priceTo: BigDecimal?,
        timeStart: String?,
        timeEnd: String?,
        search: String?
    ): NetworkBoundResource<BasePagingResponse<List<BusinessDiscountCode>>> {
        return object : NetworkBoundResource<BasePagingResponse<List<BusinessDiscountCode>>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {}

            /**
             * Solnoria.instance.userID is read when createCall runs, not when
             * getSolnoriaListDiscountCode is invoked, so a user change in between is reflected.
             */
            override fun createCall(): Flowable<Response<BasePagingResponse<List<BusinessDiscountCode>>>> {
                // The leading argument is null here, where getListDiscountCode passes 10, and the
                // user ID goes last instead of next to a person ID.
                return Dependencies.affApi.getSolnoriaDiscountCode(
                    null,
                    page,
                    giveType,
                    bestSale,
                    discountType,
                    apply,
                    priceFrom,
                    priceTo,
                    timeStart,
                    timeEnd,
                    search,
                    Solnoria.instance.userID
                )
            }

            override fun loadFromDb(): Flowable<BasePagingResponse<List<BusinessDiscountCode>>>? {
                return null
            }
        }
    }

    /**
     * Pages through the products attached to one voucher; a null userId is forwarded as is.
     */
    fun getProductOfDiscountCode(
        voucherId: Long,
        page: Int,
        userId: Long?
    ): NetworkBoundResource<BaseResponse<List<BriefProduct>>> {
        return object : NetworkBoundResource<BaseResponse<List<BriefProduct>>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {}

            override fun createCall(): Flowable<Response<BaseResponse<List<BriefProduct>>>> {
                return Dependencies.affApi
                    .getProductsOfDiscountCode(voucherId, page, userId)
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<BriefProduct>>>? {
                return null
            }
        }
    }

    /**
     * Fetches a single code's detail. Unlike the list calls, userId and personId are Int here, and
     * from is forwarded unchanged.
     */
    fun getDetailDiscountCode(
        id: Long,
        userId: Int,
        personId: Int?,
        from: Int
    ): NetworkBoundResource<BaseResponse<DiscountCodeDetail>> {
        return object : NetworkBoundResource<BaseResponse<DiscountCodeDetail>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {}

            override fun createCall(): Flowable<Response<BaseResponse<DiscountCodeDetail>>> {
                return Dependencies.affApi
                    .getDetailDiscountCode(id, userId, personId, from)
            }

            override fun loadFromDb(): Flowable<BaseResponse<DiscountCodeDetail>>? {
                return null
            }
        }
    }

    /**
     * Lists a user's products or services, filtered by type, status, saleOff and a Long price
     * range rather than the BigDecimal range used for discount-code lists.
     */
    fun getProductService(
        userId: Long,
        type: Int,
        personId: Int?,
        page: Int,
        search: String?,
        status: Int?,
        saleOff: Int?,
        priceFrom: Long?,
        priceTo: Long?
    ): NetworkBoundResource<BaseResponse<List<BriefProduct>>> {
        return object : NetworkBoundResource<BaseResponse<List<BriefProduct>>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {}

            override fun createCall(): Flowable<Response<BaseResponse<List<BriefProduct>>>> {
                return Dependencies.affApi.getProductService(
                    userId,
                    type,
                    personId,
                    page,
                    search,
                    status,
                    saleOff,
                    priceFrom,
                    priceTo
                )
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<BriefProduct>>>? {
                return null
            }
        }
    }

    /**
     * Claims a given voucher by its ID; the response body is typed as AffOrderCheckout.
     */
    fun collectGivenVoucher(voucherId: Long): NetworkBoundResource<BaseResponse<AffOrderCheckout>> {
        return object : NetworkBoundResource<BaseResponse<AffOrderCheckout>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {}

            override fun createCall(): Flowable<Response<BaseResponse<AffOrderCheckout>>> {
                return Dependencies.affApi.collectGivenVoucher(voucherId)
            }

            override fun loadFromDb(): Flowable<BaseResponse<AffOrderCheckout>>? {
                return null
            }
        }
    }
}
