package com.solnoria.findaround.mode

import com.google.gson.annotations.SerializedName

/**
 * The user's own entry in find-nearby: status 0 hides them from the others' search.
 */
class MyInfo(
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("lat")
    var lat: Double? = null,
    @SerializedName("lng")
    var lng: Double? = null
)
