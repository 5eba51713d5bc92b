/*
 * Runs contact searches for the search screen and publishes the results through LiveData.
 * searchContact hands the repository's resource to builderRepository.execute, which targets
 * searchContactData, and the returned subscription is tracked in compositeDisposable.
 */
package com.solnoria.chatv2.ui.search

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.chatv2.search.SearchContactResponse

class SearchChatViewModel : BaseViewModel() {
    private val searchChatRepository = SearchChatRepository()
    private val searchContactData = MutableLiveData<SearchContactResponse>()

    fun searchContactData(): MutableLiveData<SearchContactResponse> = searchContactData

    fun searchContact(keyword: String, pagingType: Int, nextPage: String? = null) {
        builderRepository.isShowLoading(false)
        // Adding the subscription lets it be disposed together with the view model's other
        // subscriptions.
        compositeDisposable.add(
            builderRepository.execute(
                searchChatRepository.searchContact(keyword, pagingType, nextPage),
                searchContactData
            )
        )
    }
}
