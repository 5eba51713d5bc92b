package com.solnoria.findaround.utils

import solnoria.com.core_app.utils.SingletonHolder
import com.solnoria.findaround.api.NearbyAPI

class NearbyHelperModule private constructor(){
    /**
     * Must be assigned before its first read, or the read throws.
     */
    lateinit var nearbyAPI: NearbyAPI
    companion object : SingletonHolder<NearbyHelperModule>({ NearbyHelperModule() })
}
