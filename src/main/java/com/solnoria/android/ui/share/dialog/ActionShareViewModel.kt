/*
 * Each public method takes a resource from ActionShareRepository and passes it to
 * builderRepository together with the LiveData that should receive the result. The returned
 * disposable is added to compositeDisposable, which ties the request to the view model's lifetime.
 * Observers read results only from the five LiveData fields. updateThumbnail is the only method
 * that uses executeRoot, and its field holds the whole BaseResponse, while the other fields are
 * typed with the inner payload.
 */
package com.solnoria.android.ui.share.dialog

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.share.DataUpdateThumbnail
import solnoria.com.core_app.data.model.share.DataUploadThumbnail
import solnoria.com.core_app.data.model.share.ShareLink
import solnoria.com.core_app.utils.ImageUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody

class ActionShareViewModel : BaseViewModel() {
    /**
     * A new value is posted here every time getShareLink finishes, so observers see each result
     * rather than only the first.
     */
    val shareLink = MutableLiveData<ShareLink>()
    val uploadThumbnail = MutableLiveData<DataUploadThumbnail>()
    val updateThumbnail = MutableLiveData<BaseResponse<DataUpdateThumbnail>>()
    val deleteThumbnail = MutableLiveData<Any>()
    val pushNotify = MutableLiveData<Any>()
    /**
     * The repository holds no state, so a private instance per view model costs nothing and is
     * never shared.
     */
    private val actionShareRepository: ActionShareRepository = ActionShareRepository()

    fun getShareLink(id: Int, type: Int, alias: String, type_link: String, from: Int?) {
        compositeDisposable.add(
                builderRepository.execute(actionShareRepository.getShareLink(id, type, alias, type_link, from), shareLink)
        )
    }

    /**
     * Builds a multipart/form-data body: an image part named "image" made from path, then id and
     * type as text fields. For example, id 42 and type 1 are sent as "42" and "1".
     */
    fun uploadThumbnail(id: Int, type: Int, path: String?) {
        var builder = MultipartBody.Builder()
        builder.setType("multipart/form-data".toMediaType())
        builder.addPart(ImageUtils.createImagePart("image", path))
        builder.addFormDataPart("id", id.toString())
        builder.addFormDataPart("type", type.toString())

        compositeDisposable.add(
                builderRepository.execute(actionShareRepository.uploadImageThumbnail(builder.build()), uploadThumbnail)
        )
    }

    /**
     * Unlike uploadThumbnail, nothing is read from disk here. The path string itself is what gets
     * sent.
     */
    fun updateThumbnail(id: Int, path: String, type: Int) {
        compositeDisposable.add(
                builderRepository.executeRoot(actionShareRepository.updateImageThumbnail(id, path, type), updateThumbnail)
        )
    }

    fun deleteThumbnail(id: Int, type: Int) {
        compositeDisposable.add(
                builderRepository.execute(actionShareRepository.deleteImageThumbnail(id, type), deleteThumbnail)
        )
    }

    fun pushNotifyShare(type: Int, id: Int, source: String) {
        compositeDisposable.add(
                builderRepository.execute(actionShareRepository.pushNotifyShare(type, id, source), pushNotify)
        )
    }

}
