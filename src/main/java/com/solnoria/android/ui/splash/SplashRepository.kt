/*
 * Builds NetworkBoundResource objects for two splash API calls, and each call creates a new
 * object. isModLike is network-only: it saves nothing, has no local source and is not offline.
 * getVersionLanguageApp overrides only createCall and keeps the base class's other behaviour.
 */
package com.solnoria.android.ui.splash

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.language.VersionLanguageApp
import io.reactivex.Flowable

class SplashRepository {

    fun isModLike() = object : NetworkBoundResource<BaseResponse<Any>>() {
        override fun createCall() = BaseDependencies.serverAPI.isModLike()

        override fun saveCallResult(data: Any) {}

        override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

        override fun isOfflineModel(): Boolean = false
    }

    fun getVersionLanguageApp() = object : NetworkBoundResource<BaseResponse<VersionLanguageApp>>() {
        override fun createCall() = BaseDependencies.adminAPI.getVersionLanguageApp()

    }
}
