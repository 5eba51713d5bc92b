package com.solnoria.android.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A place an ad can be shown: type 1 among the news, type 2 as a banner; previewImage shows
 * where it appears; minPrice is the lowest cost an ad there may bid.
 */
@Parcelize
class AdsLocation(
    var id: Int? = null,
    var name: String? = null,
    var type: Int? = null,
    @SerializedName("preview_image") var previewImage: String? = null,
    @SerializedName("min_price") var minPrice: Double? = null
) : Parcelable
