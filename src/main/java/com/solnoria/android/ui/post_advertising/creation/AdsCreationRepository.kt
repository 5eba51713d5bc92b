/*
 * Builds network-only requests for the ad position options and for submitting a new ad, each
 * wrapped as a NetworkBoundResource that a view model runs. Both resources report isOfflineModel
 * as false, return no database source and keep nothing from the result. The only data source they
 * offer is the call made through Dependencies.adsAPI.
 */
package com.solnoria.android.ui.post_advertising.creation

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.repository.NetworkBoundResource
import com.solnoria.android.Dependencies
import com.solnoria.android.data.model.AdsLocation
import com.solnoria.android.ui.post_advertising.creation.middle_model.PostAdsRequest

class AdsCreationRepository {
    fun getAdsLocation(): NetworkBoundResource<BaseResponse<List<AdsLocation>>> {
        return object : NetworkBoundResource<BaseResponse<List<AdsLocation>>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb() = null

            override fun createCall() = Dependencies.adsAPI.getLocations()

            override fun saveCallResult(data: Any) {

            }
        }
    }

    /**
     * The anonymous resource captures the request body, so createCall sends the same
     * PostAdsRequest every time it is invoked.
     */
    fun postAds(body: PostAdsRequest): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb() = null

            override fun createCall() = Dependencies.adsAPI.postAds(body)

            override fun saveCallResult(data: Any) {

            }
        }
    }
}
