/*
 * Builds a network-only NetworkBoundResource for the tab list. createCall requests
 * serverAPI.getMeMenu with the user id and shop flag. The database side returns no source,
 * saveCallResult stores nothing, and isOfflineModel is false.
 */
package com.solnoria.android.ui.main.user_post.tab_news

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.shop.TabInfo
import io.reactivex.Flowable
import retrofit2.Response

class TabInfoRepository {

    fun getMeMenu(
            userId: Int,
            isShop: Int
    ): NetworkBoundResource<BaseResponse<List<TabInfo>>> {
        return object : NetworkBoundResource<BaseResponse<List<TabInfo>>>() {
            override fun createCall(): Flowable<Response<BaseResponse<List<TabInfo>>>> {
                return BaseDependencies.serverAPI.getMeMenu(userId, isShop)
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<TabInfo>>>? {
                // Returning null gives the resource no database source to read from.
                return null
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean = false
        }
    }
}
