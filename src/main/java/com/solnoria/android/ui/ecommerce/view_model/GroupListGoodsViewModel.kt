/*
 * Loads product lists and discount codes page by page through the repository and publishes each
 * result to observers. Every loader method builds one repository request, runs it with
 * executeRootNoLiveData and adds the returned disposable to compositeDisposable. Its callback then
 * writes a list, a header title and a more-pages flag to the LiveData fields below. The loaders
 * differ only in which filter arguments they send and which title they set. Each response replaces
 * the previous list instead of adding to it, so an observer that shows several pages together has
 * to join them itself.
 */
package com.solnoria.android.ui.ecommerce.view_model

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.ecommerce.midle_model.FilterModel

class GroupListGoodsViewModel : BaseMarketViewModel() {

    /**
     * Created on first access. Every loader except getDiscountCode fills it; getDiscountCode
     * writes to discountCode instead.
     */
    val products by lazy {
        MutableLiveData<List<Community>>()
    }

    val discountCode by lazy {
        MutableLiveData<List<BusinessDiscountCode>>()
    }

    val header by lazy {
        MutableLiveData<String>()
    }

    /**
     * Set from the response's next field after each load, so observers can tell whether requesting
     * page + 1 is worthwhile.
     */
    val loadMore by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * A null filterModel, or one without a store, sends a null user id to getDiscountCode rather
     * than skipping the request.
     */
    fun getDiscountCode(filterModel: FilterModel?, page: Int) {
        compositeDisposable.add(
            builderRepository.executeRootNoLiveData(
                repository.getDiscountCode(filterModel?.store?.userId, page)
            ) {
                // The fields are set one after another with setValue, so this callback has to run
                // on the main thread. Observers of header and loadMore may see their values change
                // after the list has already changed.
                discountCode.value = it?.data.value()
                header.value =
                    getStringMultiLanguage(R.string.personal_page_consignment_12)
                loadMore.value = it?.next.value()
            }
        )
    }

    fun getSuggestedProducts(page: Int, search: String? = null) {
        compositeDisposable.add(
            builderRepository.executeRootNoLiveData(
                repository.getProducts(page = page, orderBy = null, search = search)
            ) {
                products.value = it?.data.value()
                header.value =
                    getStringMultiLanguage(R.string.personal_page_consignment_1)
                loadMore.value = it?.next.value()
            }
        )
    }

    /**
     * Builds the same request as getNewestProducts with saleOffType fixed at 2, and sets its own
     * title.
     */
    fun getSaleOffProducts(proType: Int?, proCate: Int?, page: Int, search: String? = null) {

        compositeDisposable.add(
            builderRepository.executeRootNoLiveData(
                repository.getProducts(
                    proType = proType,
                    proCate = proCate,
                    saleOffType = 2,
                    page = page,
                    search = search
                )
            ) {
                products.value = it?.data.value()
                header.value =
                    getStringMultiLanguage(R.string.personal_page_consignment_15)
                loadMore.value = it?.next.value()
            }
        )
    }

    /**
     * Builds the same request as getNewestProducts with hotFlag fixed at 2 instead of a
     * saleOffType, and sets its own title.
     */
    fun getSellMuchProducts(proType: Int?, proCate: Int?, page: Int, search: String? = null) {

        compositeDisposable.add(
            builderRepository.executeRootNoLiveData(
                repository.getProducts(
                    proType = proType,
                    proCate = proCate,
                    hotFlag = 2,
                    page = page,
                    search = search
                )
            ) {
                products.value = it?.data.value()
                header.value =
                    getStringMultiLanguage(R.string.personal_page_consignment_33)
                loadMore.value = it?.next.value()
            }
        )
    }

    /**
     * Sends no sale or hot flag, so only type, category, page and search narrow the results.
     */
    fun getNewestProducts(proType: Int?, proCate: Int?, page: Int, search: String? = null) {

        compositeDisposable.add(
            builderRepository.executeRootNoLiveData(
                repository.getProducts(
                    proType = proType,
                    proCate = proCate,
                    page = page,
                    search = search
                )
            ) {
                products.value = it?.data.value()
                header.value =
                    getStringMultiLanguage(R.string.personal_page_consignment_34)
                loadMore.value = it?.next.value()
            }
        )
    }

    fun getProductsByType(proType: Int, page: Int, search: String? = null) {

        compositeDisposable.add(
            builderRepository.executeRootNoLiveData(
                repository.getProducts(proType = proType, page = page, search = search)
            ) {
                products.value = it?.data.value()
                header.value =
                    when (proType) {
                        0 -> getStringMultiLanguage(R.string.personal_page_consignment_10)

                        else -> getStringMultiLanguage(R.string.personal_page_consignment_11)
                    }

                loadMore.value = it?.next.value()
            }
        )
    }

    /**
     * Forwards every field of the filter. A null category or store sends a null category id or
     * creator id in the request.
     */
    fun getCustomProducts(filterModel: FilterModel, page: Int, search: String? = null) {

        compositeDisposable.add(
            builderRepository.executeRootNoLiveData(
                repository.getProducts(
                    proType = filterModel.proType,
                    proCate = filterModel.category?.catID,
                    priceFrom = filterModel.priceFrom,
                    priceTo = filterModel.priceTo,
                    saleOffType = filterModel.saleOffType,
                    proStatus = filterModel.proStatus,
                    page = page,
                    creId = filterModel.store?.userId,
                    search = search
                )
            ) {
                products.value = it?.data.value()
                header.value =
                    getStringMultiLanguage(R.string.personal_page_consignment_38)
                loadMore.value = it?.next.value()
            }
        )
    }

    fun getProductsByCategory(cateId: Int, page: Int, cateName: String, search: String? = null) {

        compositeDisposable.add(
            builderRepository.executeRootNoLiveData(
                repository.getProducts(proCate = cateId, page = page, search = search)
            ) {
                products.value = it?.data.value()
                // The title comes from the caller's cateName rather than from a string resource,
                // so an empty name gives an empty header.
                header.value =
                    cateName
                loadMore.value = it?.next.value()
            }
        )
    }
}
