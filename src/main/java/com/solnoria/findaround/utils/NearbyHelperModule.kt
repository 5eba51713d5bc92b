/*
 * Holds one shared NearbyAPI reference that callers set and read; the companion SingletonHolder
 * builds the instance from the private constructor.
 */
package com.solnoria.findaround.utils

import solnoria.com.core_app.utils.SingletonHolder
import com.solnoria.findaround.api.NearbyAPI

class NearbyHelperModule private constructor(){
    lateinit var nearbyAPI: NearbyAPI
        /**
         * JvmName renames the generated accessors so they don't clash with
         * getNearbyAPI/setNearbyAPI below.
         */
        @JvmName("nearbyAPIValue") get
        @JvmName("nearbyAPIValue") set

    // The accessor form the app's callers use.
    fun getNearbyAPI(): NearbyAPI = nearbyAPI
    fun setNearbyAPI(api: NearbyAPI) { nearbyAPI = api }
    companion object : SingletonHolder<NearbyHelperModule>({ NearbyHelperModule() })
}
