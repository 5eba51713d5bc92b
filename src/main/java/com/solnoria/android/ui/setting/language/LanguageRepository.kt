/*
 * Builds a NetworkBoundResource for the translated app texts of one language code. Its createCall
 * supplies the admin API's Flowable of the raw Retrofit response, and that response is handled
 * wherever the resource is executed.
 */
package com.solnoria.android.ui.setting.language

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.language.LanguageApp

import io.reactivex.Flowable

import retrofit2.Response

class LanguageRepository {
    fun getLanguageApp(lang: String) = object : NetworkBoundResource<BaseResponse<List<LanguageApp>>>() {
        override fun createCall(): Flowable<Response<BaseResponse<List<LanguageApp>>>> {
            return BaseDependencies.adminAPI.getLanguageApp(lang)
        }
    }
}
