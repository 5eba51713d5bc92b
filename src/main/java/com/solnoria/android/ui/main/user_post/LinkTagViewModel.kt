/*
 * Requests link preview data for a URL and publishes the result to customLink for observers.
 */
package com.solnoria.android.ui.main.user_post

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.CustomLink

class LinkTagViewModel : BaseViewModel() {
    private val linkTagRepository = LinkTagRepository()
    val customLink = MutableLiveData<CustomLink>()


    fun getInfoLink(link: String) {
        // Adding the subscription to compositeDisposable ties the request to this view model's
        // other subscriptions.
        compositeDisposable.add(
            builderRepository.execute(linkTagRepository.getCustomLink(link), customLink)

        )
    }


}
