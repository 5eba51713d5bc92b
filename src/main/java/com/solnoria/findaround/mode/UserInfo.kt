/*
 * A user's full name and avatar as the server's JSON names them, parcelable between screens.
 */
package com.solnoria.findaround.mode

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserInfo(
    @SerializedName("user_fullname")
    var userFullname: String? = null,
    @SerializedName("avatar")
    var avatar: String? = null
) : Parcelable
