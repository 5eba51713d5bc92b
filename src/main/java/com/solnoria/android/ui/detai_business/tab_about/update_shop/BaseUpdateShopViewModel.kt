/*
 * Holds the path of the chosen image and exposes three LiveData streams carrying image upload,
 * model update and delete results. Subclasses implement update and delete. uploadAvatar sends
 * imagePickUpPath as a multipart form and posts the reply to resourceResponse.
 */
package com.solnoria.android.ui.detai_business.tab_about.update_shop

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.ResourceResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.utils.ImageUtils

import com.solnoria.android.ui.detai_business.tab_about.BusinessAboutRepository

import okhttp3.MultipartBody

abstract class BaseUpdateShopViewModel<M> : BaseViewModel() {
    protected var businessAboutRepository: BusinessAboutRepository = BusinessAboutRepository()
    var imagePickUpPath: String? = null

    private var resourceResponse = MutableLiveData<BaseResponse<ResourceResponse>>()
    fun resourceResponse(): MutableLiveData<BaseResponse<ResourceResponse>> = resourceResponse

    /**
     * Subclasses post their update results here, and modelResponse exposes the same object.
     */
    protected var updateModelResponse = MutableLiveData<BaseResponse<M>>()
    fun modelResponse(): MutableLiveData<BaseResponse<M>> = updateModelResponse

    protected var deleteModelResponse = MutableLiveData<BaseResponse<Any>>()
    fun deleteModelResponse(): MutableLiveData<BaseResponse<Any>> = deleteModelResponse

    abstract fun update(model: M)
    abstract fun delete(model: M)

    /**
     * imagePickUpPath should be set before this runs.
     */
    fun uploadAvatar() {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        // The form holds a single part named "image" built from the stored path.
        builder.addPart(ImageUtils.createImagePart("image", imagePickUpPath))

        // executeRoot runs the repository call and delivers its result to resourceResponse. The
        // returned disposable is added to compositeDisposable alongside the view model's other
        // subscriptions.
        builderRepository.executeRoot(
            businessAboutRepository.uploadImage(builder.build()),
            resourceResponse()
        )
            .apply { compositeDisposable.add(this) }
    }
}
