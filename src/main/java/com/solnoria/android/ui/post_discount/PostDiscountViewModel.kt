/*
 * Backs the discount (coupon) posting screens. Each loader hands a repository or reflective call
 * to the base builder, along with the LiveData that should receive its result. The two paging
 * loaders turn on the loading indicator only for page 1, and both write into myProductData, so an
 * observer can't tell which query a page came from. getReviews builds summary rows from a
 * PostDiscount on a new thread and posts them to reviewsData. getDiscountInfo builds rows for an
 * existing Discount synchronously and returns them to the caller.
 */
package com.solnoria.android.ui.post_discount

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.personal.ListFriendsReponse
import solnoria.com.core_app.data.model.post_discount.Discount
import solnoria.com.core_app.data.model.post_discount.DiscountInfo
import solnoria.com.core_app.data.model.post_discount.PostDiscount
import solnoria.com.core_app.data.model.post_discount.ReviewDiscount
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.navigation.GroupDynamicFeature
import solnoria.com.core_app.navigation.getNetworkBoundResourceDynamicFeature
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.toTextThousand
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.toFormatCurrency

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PostDiscountViewModel : BaseViewModel() {
    private val discountRepository = DiscountRepository()
    @get:JvmName("myProductData")
    val myProductData = MutableLiveData<BasePagingResponse<List<Product>>>()
    @get:JvmName("reviewsData")
    val reviewsData = MutableLiveData<List<ReviewDiscount>>()
    @get:JvmName("postDiscountData")
    val postDiscountData = MutableLiveData<Any>()
    @get:JvmName("listDiscount")
    val listDiscount = MutableLiveData<List<Discount>>()
    @get:JvmName("detailDiscount")
    val detailDiscount = MutableLiveData<Discount>()
    @get:JvmName("havePayment")
    val havePayment = MutableLiveData<BaseResponse<Any>>()
    @get:JvmName("havePaymentError")
    val havePaymentError = MutableLiveData<ErrorModel>()


    /**
     * Passes true to isShowLoading only when page is 1, e.g. page 3 → false, so later pages load
     * without the first-page indicator.
     */
    fun getMyProduct(keyword: String, page: Int) {
        getBuilderRepository().isShowLoading(page == 1)
        getBuilderRepository().executeRoot(discountRepository.getMyProduct(keyword, page), myProductData)
    }


    fun postDiscount(request: PostDiscount) {
        getBuilderRepository().execute(discountRepository.postDiscount(request), postDiscountData)
    }

    fun getListDiscount(id: Long) {
        getBuilderRepository().execute(discountRepository.getListDiscount(id), listDiscount)
    }

    fun getDetailDiscount(id: Long) {
        getBuilderRepository().execute(discountRepository.getDetailDiscount(id), detailDiscount)
    }

    /**
     * Writes into the same myProductData as getMyProduct, so whichever call finishes last sets
     * what observers see.
     */
    fun getDiscountProduct(userId: Long, voucherId: Long, keyword: String, page: Int) {
        getBuilderRepository().isShowLoading(page == 1)
        getBuilderRepository().executeRoot(discountRepository.getProductDiscount(userId, voucherId, keyword, page), myProductData)
    }

    /**
     * Builds an ordered list of review rows. Rows for type, code, scope, time and sum are always
     * added. sellType 2 adds the who_given row after the type row, and sellType 1 appends four
     * pricing rows at the end. A row whose condition fails is still added, with its value left
     * unset.
     */
    fun getReviews(data: PostDiscount) {
        getCompositeDisposable().add(
            Flowable.create<List<ReviewDiscount>>({
                val list = mutableListOf<ReviewDiscount>()
                // String resource ids serve as row identifiers, separate from the translated title
                // and value.
                var temp = ReviewDiscount().apply {
                    id = R.string.discount_type
                    title = getStringFromAPI(R.string.shop_management_post_coupon_1)
                    value = if (data.sellType == 2) getStringFromAPI(R.string.shop_management_post_coupon_3) else getStringFromAPI(R.string.shop_management_post_coupon_4)
                }
                list.add(temp)

                if (data.sellType == 2) {
                    temp = ReviewDiscount().apply {
                        id = R.string.who_given
                        title = getStringFromAPI(R.string.shop_management_post_coupon_5)
                        value = if (data.userType == 1) getStringFromAPI(R.string.shop_management_post_coupon_6) else getStringFromAPI(R.string.shop_management_post_coupon_7)
                    }
                    list.add(temp)
                }

                temp = ReviewDiscount().apply {
                    id = R.string.discount_code
                    title = getStringFromAPI(R.string.shop_management_coupon_detail_3)
                    // discountType 1 shows a percentage, e.g. discountValue 15 → "15%". Type 2
                    // formats it as currency. Any other type leaves value unset.
                    if (data.discountType == 1) value = "${data.discountValue}%" else if (data.discountType == 2) value = data.discountValue?.toFormatCurrency()
                }
                list.add(temp)

                temp = ReviewDiscount().apply {
                    // A scope other than 1 or 2 sets none of id, title or value, yet the row is
                    // still added below.
                    if (data.scope == 1) {
                        id = R.string.apply_for_all_product
                        title = getStringFromAPI(R.string.shop_management_post_coupon_14)
                        // The solnoria_key_0 placeholder in the template is replaced with the
                        // formatted targetPrice. Scope 2 below substitutes sumSelected the same
                        // way.
                        value = replaceKeyContent(getStringFromAPI(R.string.shop_management_coupon_detail_7),getString(R.string.solnoria_key_0) to data.targetPrice.value().toFormatCurrency())
                    } else if (data.scope == 2) {
                        id = R.string.apply_for_every_product
                        title = getStringFromAPI(R.string.shop_management_post_coupon_17)
                        value = replaceKeyContent(getStringFromAPI(R.string.apply_for_it_product),getString(R.string.solnoria_key_0) to data.sumSelected)
                    }
                }
                list.add(temp)

                temp = ReviewDiscount().apply {
                    id = R.string.time_apply
                    title = getStringFromAPI(R.string.shop_management_post_coupon_30)
                    // Dates are in seconds; converted to milliseconds for formatting
                    if (isNotNullAndZero(data.startDate) && isNotNullAndZero(data.endDate))
                        // The range reads "start, separator, end", with the separator taken from
                        // shop_management_order_6.
                        value = "${(data.startDate!! * 1000L).toDateString("dd/MM/yyyy HH:mm")} ${getStringFromAPI(R.string.shop_management_order_6)} ${(data.endDate!! * 1000L).toDateString("dd/MM/yyyy HH:mm")}"
                }
                list.add(temp)

                temp = ReviewDiscount().apply {
                    id = R.string.sum
                    title = getStringFromAPI(R.string.shop_management_post_coupon_21)
                    // A null or zero sumDiscount leaves the total row empty, so a zero is never
                    // shown.
                    if (isNotNullAndZero(data.sumDiscount)) value = data.sumDiscount.toString()
                }
                list.add(temp)

                // Only sellType 1 gets the seller-help, listed-price, discounted-price and
                // merchant-bonus rows.
                if (data.sellType == 1) {
                    temp = ReviewDiscount().apply {
                        id = R.string.sell_help
                        title = getStringFromAPI(R.string.shop_management_coupon_detail_17)
                        // The applyType code is mapped to its label through
                        // DataFactory.getSellerHelp, the same mapping getDiscountInfo uses.
                        if (data.applyType != null) value = DataFactory.getSellerHelp(data.applyType!!)
                    }
                    list.add(temp)

                    temp = ReviewDiscount().apply {
                        id = R.string.listed_price
                        title = getStringFromAPI(R.string.shop_management_post_coupon_44)
                        if (isNotNullAndZero(data.price)) value = data.price!!.toFormatCurrency()
                    }
                    list.add(temp)

                    temp = ReviewDiscount().apply {
                        id = R.string.discount_price
                        title = getStringFromAPI(R.string.shop_management_coupon_8)
                        // Same percent-or-currency rule as the discount code row, driven by
                        // priceDiscountType and priceDiscountValue.
                        if (data.priceDiscountType == 1) value = "${data.priceDiscountValue}%" else if (data.priceDiscountType == 2) value = data.priceDiscountValue?.toFormatCurrency()
                    }
                    list.add(temp)

                    temp = ReviewDiscount().apply {
                        id = R.string.bonus_for_merchant
                        title = getStringFromAPI(R.string.shop_management_post_product_47)
                        // affiliateType 1 shows merchantValue as a percentage and 2 as currency.
                        // Any other type leaves the bonus row empty.
                        if (data.affiliateType == 1) value = "${data.merchantValue}%" else if (data.affiliateType == 2) value = data.merchantValue?.toFormatCurrency()
                    }
                    list.add(temp)
                }

                // The list is emitted once as a read-only copy. The subscriber posts it to
                // reviewsData, and the disposable is held in the composite.
                it.onNext(list.toList())
            }, BackpressureStrategy.MISSING).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe { reviewsData.postValue(it) }
        )
    }

    /**
     * Returns five rows in fixed order: quantity, seller help, listed price, price after discount
     * and merchant bonus. It runs on the caller's thread and updates no LiveData.
     */
    fun getDiscountInfo(data: Discount): List<DiscountInfo> {
        val list = mutableListOf<DiscountInfo>()
        var temp = DiscountInfo().apply {
            name = getStringMultiLanguage(R.string.shop_management_coupon_detail_16).value()
            value = data.quantity.toString()
        }
        list.add(temp)

        temp = DiscountInfo().apply {
            name = getStringMultiLanguage(R.string.shop_management_coupon_detail_17).value()
            value = DataFactory.getSellerHelp(data.applyType.value())
        }
        list.add(temp)

        temp = DiscountInfo().apply {
            name = getStringMultiLanguage(R.string.shop_management_coupon_detail_21).value()
            value = data.price.value().toFormatCurrency()
            // Marks the listed price for strike-through display, so it reads as the original price
            // beside the discounted one.
            isStrike = true
        }
        list.add(temp)

        temp = DiscountInfo().apply {
            name = getStringMultiLanguage(R.string.shop_management_coupon_detail_22).value()
            // The discounted price is the listed price minus discountPrice, e.g. 200000 − 50000 =
            // 150000, which is then formatted as currency.
            value = (data.price.value() - data.discountPrice.value()).toFormatCurrency()
        }
        list.add(temp)

        temp = DiscountInfo().apply {
            name = getStringMultiLanguage(R.string.shop_management_post_product_47).value()
            // Unlike getReviews, only affiliateType 1 becomes a percentage, e.g. value3 10 →
            // "10%". Every other type, null included, is shown as a thousand-separated amount.
            value = if (data.affiliateType != 1) data.value3.toTextThousand() else "${data.value3}%"
        }
        list.add(temp)

        return list
    }

    val listMembers = MutableLiveData<ListFriendsReponse>()

    /**
     * The loading indicator is shown only for page 1. The second argument is fixed at 0, while
     * page and key are passed through as given.
     */
    fun getFriends(page: Int, key: String?) {
        getBuilderRepository().isShowLoading(page == 1)
        // Calls InviteMemberRepository.getFriends in the dynamic feature module by reflection
        getNetworkBoundResourceDynamicFeature<ListFriendsReponse>(GroupDynamicFeature.InviteMemberRepository,"getFriends", arrayOf(Int::class.java, Int::class.java, String::class.java), arrayOf(page, 0, key))?.let {
            // Runs only when the reflective lookup returns a resource. Otherwise nothing is
            // executed and listMembers keeps its last value.
            execute(it, listMembers)
        }
    }

    /**
     * Successful responses go to havePayment and failures to havePaymentError, so the screen
     * observes two separate LiveData.
     */
    fun havePayment(userId : Int){
        getBuilderRepository().executeRoot(discountRepository.havePayment(userId), havePayment,havePaymentError)
    }
}
