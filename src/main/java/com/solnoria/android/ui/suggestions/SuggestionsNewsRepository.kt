/*
 * Wraps the social API calls for the suggestions screen in network-only NetworkBoundResource
 * objects. In each returned anonymous resource, createCall sends the request, saveCallResult does
 * nothing, loadFromDb returns null and isOfflineModel returns false. As a result, no result is
 * stored or read locally. The view model hands these resources to builderRepository.execute.
 */
package com.solnoria.android.ui.suggestions

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.suggestions.SuggestFollow
import solnoria.com.core_app.data.model.suggestions.SuggestFriend
import io.reactivex.Flowable
import retrofit2.Response

class SuggestionsNewsRepository {
    /**
     * suggestType is the list path and type is the friend-type value. Both go straight to
     * socialApi.getSuggestsFriend unchanged.
     */
    fun getSuggestsFriend(suggestType: String, type: String): NetworkBoundResource<BaseResponse<List<SuggestFriend>>> {
        return object : NetworkBoundResource<BaseResponse<List<SuggestFriend>>>() {
            override fun createCall(): Flowable<Response<BaseResponse<List<SuggestFriend>>>> {
                return BaseDependencies.socialApi.getSuggestsFriend(suggestType, type)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<List<SuggestFriend>>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }
    }

    /**
     * Takes no parameters, so the follow list is requested without any filter.
     */
    fun getSuggestsFollows(): NetworkBoundResource<BaseResponse<List<SuggestFollow>>> {
        return object : NetworkBoundResource<BaseResponse<List<SuggestFollow>>>() {
            override fun createCall(): Flowable<Response<BaseResponse<List<SuggestFollow>>>> {
                return BaseDependencies.socialApi.getSuggestsFollows()
            }

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<List<SuggestFollow>>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }
    }

    fun blockSuggestion(isBlockFriend : Boolean, id : Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                // true selects the friend block endpoint and false the shop block endpoint, and
                // both receive the same id.
                return if(isBlockFriend) BaseDependencies.socialApi.blockSuggestionFriend(id)
                else BaseDependencies.socialApi.blockSuggestionShop(id)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }
    }
}
