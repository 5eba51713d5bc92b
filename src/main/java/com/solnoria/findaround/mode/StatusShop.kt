package com.solnoria.findaround.mode

import com.google.gson.annotations.SerializedName

/**
 * Opening state of a shop; 1 and 2 are the values the store filter sends as open_status.
 */
enum class StatusShop {
    @SerializedName("1")
    CLOSE,
    @SerializedName("2")
    OPEN,
    @SerializedName("3")
    ALWAYS_OPEN,
    @SerializedName("4")
    ALWAYS_CLOSE
}
