/*
 * Starts each search through the builder repository from BaseViewModel and publishes the outcome
 * into one MutableLiveData per result kind, which the UI reads through matching getter methods.
 * The paged searches set the loading flag from whether the page is 1 and run through executeRoot.
 * searchAll and searchAuto run through execute and share allData. Every returned disposable is
 * added to compositeDisposable.
 */
package com.solnoria.android.ui.search

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.request.search.SearchBusinessRequest
import solnoria.com.core_app.api.request.search.SearchImageRequest
import solnoria.com.core_app.api.request.search.SearchPersonalRequest
import solnoria.com.core_app.api.request.search.SearchPostRequest
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.SearchAllResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.search.Business
import solnoria.com.core_app.data.model.search.Image
import solnoria.com.core_app.data.model.search.Personal
import solnoria.com.core_app.data.model.search.Post

class SearchViewModel : BaseViewModel() {

    /**
     * One stateless repository is reused for every search this view model starts.
     */
    private val searchRepository = SearchRepository()

    private val postData = MutableLiveData<BasePagingResponse<List<Post>>>()

    /**
     * Returns the mutable instance itself, so callers can observe it and also set values on it.
     */
    fun postData(): MutableLiveData<BasePagingResponse<List<Post>>> {
        return postData
    }

    private val personalData = MutableLiveData<BasePagingResponse<List<Personal>>>()

    fun personalData(): MutableLiveData<BasePagingResponse<List<Personal>>> {
        return personalData
    }

    private val businessData = MutableLiveData<BasePagingResponse<List<Business>>>()

    fun businessData(): MutableLiveData<BasePagingResponse<List<Business>>> {
        return businessData
    }

    /**
     * Holds the inner SearchAllResponse, while the resources produce
     * BaseResponse<SearchAllResponse>. The execute calls therefore receive a LiveData of the
     * unwrapped type, unlike the executeRoot calls. Both searchAll and searchAuto write here, so
     * an observer cannot tell which call produced a value.
     */
    private val allData = MutableLiveData<SearchAllResponse>()

    fun allData(): MutableLiveData<SearchAllResponse> {
        return allData
    }

    private val imageData = MutableLiveData<BasePagingResponse<List<Image>>>()

    fun imageData(): MutableLiveData<BasePagingResponse<List<Image>>> {
        return imageData
    }

    private val productData = MutableLiveData<BasePagingResponse<List<Community>>>()

    fun productData(): MutableLiveData<BasePagingResponse<List<Community>>> {
        return productData
    }

    fun searchPost(request: SearchPostRequest) {
        // Page 1 passes true and page 3 passes false, so only the first page asks for the loading
        // indicator.
        getBuilderRepository().isShowLoading(request.page == 1)
        // The disposable is added to the composite owned by BaseViewModel.
        compositeDisposable.add(
            getBuilderRepository().executeRoot(
                searchRepository.searchPost(request),
                postData
            )
        )
    }

    fun searchPersonal(request: SearchPersonalRequest) {
        getBuilderRepository().isShowLoading(request.page == 1)
        compositeDisposable.add(
            getBuilderRepository().executeRoot(
                searchRepository.searchPersonal(request),
                personalData
            )
        )
    }

    fun searchBusiness(request: SearchBusinessRequest) {
        getBuilderRepository().isShowLoading(request.page == 1)
        compositeDisposable.add(
            getBuilderRepository().executeRoot(
                searchRepository.searchBusiness(request),
                businessData
            )
        )
    }

    /**
     * Unlike every other search here, this one is not preceded by an isShowLoading call.
     */
    fun searchAll(keyword: String) {
        compositeDisposable.add(
            getBuilderRepository().execute(
                searchRepository.searchAll(keyword),
                allData
            )
        )
    }

    fun searchAuto(keyword: String) {
        // Always passes false, whatever the keyword.
        getBuilderRepository().isShowLoading(false)
        compositeDisposable.add(
            getBuilderRepository().execute(
                searchRepository.searchAuto(keyword),
                allData
            )
        )
    }

    fun searchImage(request: SearchImageRequest) {
        getBuilderRepository().isShowLoading(request.page == 1)
        compositeDisposable.add(
            getBuilderRepository().executeRoot(
                searchRepository.searchImage(request),
                imageData
            )
        )
    }

    /**
     * Applies the same page-1 rule to the bare page parameter, because there is no request object.
     */
    fun searchProduct(keyword: String, page: Int) {
        getBuilderRepository().isShowLoading(page == 1)
        compositeDisposable.add(
            getBuilderRepository().executeRoot(
                searchRepository.searchProduct(keyword, page),
                productData
            )
        )
    }


}
