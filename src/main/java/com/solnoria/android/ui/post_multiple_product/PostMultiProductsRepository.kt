/*
 * Wraps three postMultiProductAPI calls in NetworkBoundResource objects: uploading a document
 * file, fetching one page of saved files, and deleting a saved file by id. Each method returns a
 * new anonymous resource. The request is built only inside createCall, so no request body exists
 * until the resource calls it.
 */
package com.solnoria.android.ui.post_multiple_product

import solnoria.com.core_app.api.request.file.ProgressCallback
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.post_multi_product.ResUploadDocument
import solnoria.com.core_app.data.model.post_multi_product.SavedFile
import io.reactivex.Flowable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response
import java.io.File

class PostMultiProductsRepository {

    fun uploadFile(file: File, progressCallback: ProgressCallback? = null) = object :
        NetworkBoundResource<BaseResponse<ResUploadDocument>>() {
        override fun createCall(): Flowable<Response<BaseResponse<ResUploadDocument>>> {
            // A wildcard media type is used, so the file is sent without any content-type
            // detection. okhttp reads the file when the body is written, not at this line.
            val requestFile: RequestBody = file.asRequestBody("*/*".toMediaType())
            // Builds a multipart form with a single part named file_upload, using the file's own
            // name as the filename.
            val body = MultipartBody.Builder()
                .setType("multipart/form-data".toMediaType())
                .addFormDataPart(
                    "file_upload",
                    file.name,
                    requestFile
                )
                .build()
            // progressCallback is passed through unchanged and may be null, its default.
            return BaseDependencies.postMultiProductAPI.uploadFile(
                "*/*",
                body,
                progressCallback
            )
        }

    }

    /**
     * The page number goes to the API as given, with no range check here.
     */
    fun getSavedFile(page: Int) =
        object : NetworkBoundResource<BaseResponse<BasePagingResponse<MutableList<SavedFile>>>>() {
            override fun createCall(): Flowable<Response<BaseResponse<BasePagingResponse<MutableList<SavedFile>>>>> {
                return BaseDependencies.postMultiProductAPI.getSavedFiles(page)
            }

        }

    fun deleteSavedFile(fileId: Int) = object : NetworkBoundResource<BaseResponse<Any>>() {
        override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
            return BaseDependencies.postMultiProductAPI.deleteSavedFile(fileId)
        }

    }
}
