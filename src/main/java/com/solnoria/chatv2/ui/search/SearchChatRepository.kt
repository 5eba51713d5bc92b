/*
 * Builds a network-only resource for the contact search API. searchContact returns an anonymous
 * NetworkBoundResource whose createCall queries chatAPI with the current user's id, the keyword,
 * the paging type and an optional next-page cursor. Offline mode is off, saveCallResult does
 * nothing and no local source is supplied, so results come from the network call alone.
 */
package com.solnoria.chatv2.ui.search

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.chatv2.search.SearchContactResponse
import solnoria.com.core_app.utils.value
import io.reactivex.Flowable
import retrofit2.Response

class SearchChatRepository() {

    fun searchContact(
        keyword: String,
        pagingType: Int,
        nextPage: String? = null,
    ): NetworkBoundResource<BaseResponse<SearchContactResponse>> {
        return object : NetworkBoundResource<BaseResponse<SearchContactResponse>>() {

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {}

            override fun loadFromDb(): Flowable<BaseResponse<SearchContactResponse>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<SearchContactResponse>>> {
                // The user id is read from the application's current user each time createCall
                // runs, not when searchContact is called.
                return BaseDependencies.chatAPI.searchContact(
                    BaseApplication.instance.user?.use_id.value().toLong(),
                    keyword,
                    pagingType,
                    nextPage
                )
            }
        }
    }
}
