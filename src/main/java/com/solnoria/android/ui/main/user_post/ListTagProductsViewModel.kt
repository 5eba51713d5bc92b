/*
 * Runs product searches for the tagging screen and posts each response into the LiveData returned
 * by productResponse(), keeping the call in compositeDisposable.
 */
package com.solnoria.android.ui.main.user_post

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.request.SearchProductRequest
import solnoria.com.core_app.api.response.SearchProductResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel

class ListTagProductsViewModel : BaseViewModel() {

    private val productResponse = MutableLiveData<SearchProductResponse>()
    private val repository = ProductRepository()

    fun productResponse() = productResponse

    fun searchProduct(request: SearchProductRequest, isLoading: Boolean) {
        builderRepository.isShowLoading(isLoading)
        // The caller's request object is changed in place, and any limit it already carried is
        // replaced by 10.
        request.limit = 10
        compositeDisposable.add(builderRepository.execute(
            repository.getListProducts(request), productResponse
        ))
    }
}
