/*
 * Drives the filter screen. It turns search and category requests into repository resources,
 * executes them and exposes each result as LiveData. Product and voucher searches share a single
 * disposable, so starting either one disposes whichever search was running before. Category
 * requests are added to compositeDisposable instead and can overlap. Both filterCategories and
 * getCategoryProduct feed categoryProduct, and both filterCategories and getCategoryCoupon feed
 * categoryCoupon, so the last response to arrive is what observers see.
 */
package com.solnoria.android.ui.filter_product

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.request.FilterMode
import solnoria.com.core_app.api.request.FilterProductRequest
import solnoria.com.core_app.api.request.TypeProduct
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import com.solnoria.android.ui.detai_business.tab_ecommerce.model.EcommerceTabRepository
import com.solnoria.android.ui.detai_business.tab_ecommerce.model.ShowTabResponse
import io.reactivex.disposables.Disposable

class FilterProductViewModel : BaseViewModel() {

    /**
     * Shared by both search paths, so a product search and a voucher search replace each other's
     * subscription as well as their own.
     */
    private var disposable: Disposable? = null
    private val filterProductRepository = FilterProductRepository()

    private val dataVoucher by lazy {
        MutableLiveData<BaseResponse<List<BusinessDiscountCode>>>()
    }

    fun dataVoucher(): MutableLiveData<BaseResponse<List<BusinessDiscountCode>>> =
        dataVoucher

    private val dataProduct by lazy {
        MutableLiveData<BaseResponse<List<Community>>>()
    }

    /**
     * Written by filterCategories with the PRODUCT type and by getCategoryProduct. Whichever
     * response arrives last wins.
     */
    private var categoryProduct = MutableLiveData<List<Topic>>()
    private val productCateChildren = MutableLiveData<List<Topic>>()
    fun dataProduct(): MutableLiveData<BaseResponse<List<Community>>> =
        dataProduct
    fun categoryProduct(): MutableLiveData<List<Topic>> = categoryProduct
    fun productCateChildren(): MutableLiveData<List<Topic>> = productCateChildren

    private var categoryCoupon = MutableLiveData<List<Topic>>()

    fun categoryCoupon(): MutableLiveData<List<Topic>> =
        categoryCoupon

    private val showTab by lazy { MutableLiveData<ShowTabResponse>() }
    fun showTab(): MutableLiveData<ShowTabResponse> =
        showTab

    fun getTab(shopUserId: Int) {
        builderRepository.isShowLoading(false)
        execute(EcommerceTabRepository().getTab(shopUserId), showTab)
    }

    /**
     * Routes on body.type. Only TypeProduct.VOUCHER.value goes to the voucher search; any other
     * value runs the product search.
     */
    fun searchProductAndVoucher(body: FilterProductRequest, page: Int) {
        when (body.type) {
            TypeProduct.VOUCHER.value -> {
                searchVoucher(body, page)
            }
            else ->{
                searchProduct(body,page)
            }
        }
    }

    private fun searchProduct(body: FilterProductRequest, page: Int) {
        builderRepository.isShowLoading(false)
        // Disposing the previous subscription before storing the new one leaves only the latest
        // search active.
        if (disposable != null)
            disposable?.dispose()
        disposable = builderRepository.executeRoot(filterProductRepository.searchProduct(body, page), dataProduct)

    }

    private fun searchVoucher(body: FilterProductRequest, page: Int) {
        builderRepository.isShowLoading(false)
        if (disposable != null)
            disposable?.dispose()
        disposable = builderRepository.executeRoot(filterProductRepository.searchVoucher(body, page), dataVoucher)
    }

    fun filterCategories(mode: Int, userId: Int) {
        // Starts two requests with the same mode and user, one per type. Each result goes to its
        // own LiveData, and both are tracked in compositeDisposable.
        compositeDisposable.add(builderRepository.execute(filterProductRepository.filterCategories(mode, TypeProduct.PRODUCT.value, userId), categoryProduct))
        compositeDisposable.add(builderRepository.execute(filterProductRepository.filterCategories(mode, TypeProduct.COUPON.value, userId), categoryCoupon))
    }

    fun filterCategoriesChildren(mode: Int, type: Int, userId: Int, cateId: Int) {
        // Children go to productCateChildren, so they don't overwrite the top-level list in
        // categoryProduct.
        compositeDisposable.add(builderRepository.execute(filterProductRepository.filterCategories(mode, type, userId, cateId), productCateChildren))
    }

    fun getCategoryProduct(name: String = "") {
        compositeDisposable.add(builderRepository.execute(filterProductRepository.getCategoryProduct(name), categoryProduct))
    }

    fun getCategoryCoupon(name: String = "") {
        compositeDisposable.add(builderRepository.execute(filterProductRepository.getCategoryCoupon(name), categoryCoupon))
    }

    /**
     * The search disposable sits outside compositeDisposable, so it is disposed here after the
     * base cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    /**
     * The when has no else branch, so adding a ModeScreen constant won't compile until it is
     * mapped here. The names match one to one except PERSONAL_DEPOSIT_TAB, which becomes
     * FilterMode.PERSONAL_AFF_MARKETING_TAB.
     */
    fun convertToFilterMode(screen: ModeScreen): FilterMode {

        return when (screen) {
            ModeScreen.GROUP -> FilterMode.GROUP
            ModeScreen.MARKET_SOLNORIA -> FilterMode.MARKET_SOLNORIA
            ModeScreen.PERSONAL_DEPOSIT_TAB -> FilterMode.PERSONAL_AFF_MARKETING_TAB
            ModeScreen.SHOP_MARKET_TAB -> FilterMode.SHOP_MARKET_TAB
            ModeScreen.SHOP_PRODUCT_TAB -> FilterMode.SHOP_PRODUCT_TAB
            ModeScreen.SHOP_STORE_TAB -> FilterMode.SHOP_STORE_TAB
        }
    }
}
