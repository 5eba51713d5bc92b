/*
 * Holds the screen state for creating an ad: each public method hands a repository resource to the
 * base class together with the LiveData that should receive its result. Image and video uploads
 * both report into uploadResourceResponse, so an observer of that field alone cannot tell which
 * kind of upload answered.
 */
package com.solnoria.android.ui.post_advertising.creation

import android.content.Context
import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.ResourceResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import com.solnoria.android.data.model.AdsLocation
import com.solnoria.android.ui.main.entertainment.screen.post_ads.add_link_ads.AddLinkAdsRepository
import com.solnoria.android.ui.post_advertising.creation.middle_model.PostAdsRequest

class PostAdsViewModel : BaseViewModel() {
    /**
     * Both repositories are created lazily on first use, so a screen that only loads positions
     * never builds the upload repository.
     */
    private val adsCreationRepository by lazy { AdsCreationRepository() }
    private val configureLinkRepository by lazy { AddLinkAdsRepository() }

    fun loadAdsLocations() {
        executeRoot(adsCreationRepository.getAdsLocation(), adsLocations)
    }

    fun uploadVideo(path: String) {
        execute(configureLinkRepository.uploadVideo(path), uploadResourceResponse)
    }

    fun uploadImage(path: String, context: Context) {
        execute(configureLinkRepository.uploadImage(path, context), uploadResourceResponse)
    }

    fun postAds(body: PostAdsRequest) {
        execute(adsCreationRepository.postAds(body), resPostAds)
    }

    val adsLocations by lazy { MutableLiveData<BaseResponse<List<AdsLocation>>>() }
    val uploadResourceResponse by lazy { MutableLiveData<ResourceResponse>() }
    val resPostAds by lazy { MutableLiveData<Any>() }
}
