/*
 * Exposes LiveData fields that a screen observes to upload a file, page through saved files and
 * delete one. Each call builds a fresh PostMultiProductsRepository request and passes it to
 * builderRepository. The returned disposable goes into compositeDisposable, so the work is tied to
 * this view model. Uploads also push progress numbers to progress.
 */
package com.solnoria.android.ui.post_multiple_product.fragments.upload

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.request.file.ProgressCallback
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.post_multi_product.ResUploadDocument
import solnoria.com.core_app.data.model.post_multi_product.SavedFile
import com.solnoria.android.ui.post_multiple_product.PostMultiProductsRepository
import java.io.File

class PostMultiProductsUploadViewModel : BaseViewModel() {

    val uploading: MutableLiveData<Any> by lazy { MutableLiveData() }
    val progress: MutableLiveData<Int> by lazy { MutableLiveData() }
    val errorUpload: MutableLiveData<ErrorModel> by lazy { MutableLiveData() }

    val resUpload: MutableLiveData<ResUploadDocument> by lazy { MutableLiveData() }
    val savedFiles: MutableLiveData<BasePagingResponse<MutableList<SavedFile>>> by lazy { MutableLiveData() }
    val resDelete: MutableLiveData<Any> by lazy { MutableLiveData() }

    fun uploadFile(file: File) {
        // The empty string only signals observers that an upload has started; its content carries
        // nothing.
        uploading.value = ""
        compositeDisposable.add(
            builderRepository.executeNoLiveData(PostMultiProductsRepository().uploadFile(file, object : ProgressCallback {
                override fun onProgress(process: Int) {
                    progress.value = process
                }
            }), {resUpload.value = it}, errorUpload)
        )
    }

    fun getSavedFile(page: Int) {
        compositeDisposable.add(
            builderRepository.execute(PostMultiProductsRepository().getSavedFile(page), savedFiles)
        )
    }

    fun deleteFile(fileId: Int) {
        compositeDisposable.add(
            builderRepository.execute(PostMultiProductsRepository().deleteSavedFile(fileId), resDelete)
        )
    }
}
