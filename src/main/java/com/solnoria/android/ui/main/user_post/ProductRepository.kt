/*
 * Builds NetworkBoundResource objects whose createCall supplies the server request, one for the
 * product search and one for the media upload. getListProducts copies six fields of a
 * SearchProductRequest, in order, into searchProduct. uploadFile wraps the given multipart part in
 * a new form-data body.
 */
package com.solnoria.android.ui.main.user_post

import solnoria.com.core_app.api.request.SearchProductRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.SearchProductResponse
import solnoria.com.core_app.api.response.ShopMediaResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource

import io.reactivex.Flowable

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.Part

class ProductRepository {

    fun getListProducts(request : SearchProductRequest): NetworkBoundResource<BaseResponse<SearchProductResponse>> {
        return object : NetworkBoundResource<BaseResponse<SearchProductResponse>>() {
            override fun createCall(): Flowable<Response<BaseResponse<SearchProductResponse>>> {
                // Argument order must match searchProduct's parameters: keyword, product type,
                // isSolnoria, limit, page, category id.
                return BaseDependencies.getServerAPI().searchProduct(request.keyWord,request.productType,request.isSolnoria,request.limit,request.page,request.categoryId)
            }
        }
    }
    fun uploadFile(
        @Part part: MultipartBody.Part
    ):  NetworkBoundResource<BaseResponse<ShopMediaResponse>> {
        return object :  NetworkBoundResource<BaseResponse<ShopMediaResponse>>(){
            override fun createCall(): Flowable<Response<BaseResponse<ShopMediaResponse>>> {

                // A new body is built on each createCall, so every repeated call sends the same
                // part again together with the extra field.
                val builder = MultipartBody.Builder()
                builder.setType("multipart/form-data".toMediaType())
                builder.addPart(part)
                // Every upload adds a form field named product_document with the value "1"
                // alongside the caller's part.
                builder.addFormDataPart("product_document", "1")
                return BaseDependencies.getServerAPI().uploadMediaShop(builder.build())
            }
        }
    }
}
