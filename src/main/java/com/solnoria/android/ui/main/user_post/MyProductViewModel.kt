/*
 * Searches products by keyword and page, building a new SearchProductRequest on every call and
 * posting the response into the LiveData returned by listProductListener. The loading flag is set
 * before the call is executed, and the call's disposable is kept in compositeDisposable.
 */
package com.solnoria.android.ui.main.user_post

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.request.SearchProductRequest
import solnoria.com.core_app.api.response.SearchProductResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel

class MyProductViewModel : BaseViewModel() {

    private val productResponse = MutableLiveData<SearchProductResponse>()
    private val repository = ProductRepository()

    /**
     * Every search uses the same fixed filters (productType 0, solnoria 1, categoryId 0) and 10
     * items per page; only keyword and page vary.
     */
    fun searchProduct(keyword: String, page: Int, isLoading: Boolean) {

        val request = SearchProductRequest()
        request.keyWord = keyword
        request.productType = 0
        request.solnoria = 1
        request.limit = 10
        request.page = page
        request.categoryId = 0

        builderRepository.isShowLoading(isLoading)
        compositeDisposable.add(builderRepository.execute(
            repository.getListProducts(request), productResponse
        ))
    }

    fun listProductListener() = productResponse
}
