/*
 * Represents one nearby result, either a user or a shop, parsed by Gson through the SerializedName
 * keys. It can be passed through a Parcel and placed on a map as a cluster item. The display
 * methods give user data priority over shop data and fall back to an empty value. Only the
 * constructor properties are written to the Parcel, so customTargetMarker and isLoaded come back
 * with their defaults after unparceling.
 */
package com.solnoria.findaround.mode

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.value

import com.solnoria.findaround.R
import com.solnoria.findaround.ul.CustomTargetMarker
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.google.maps.android.clustering.ClusterItem

data class NearbySearch(
    @SerializedName("device_token")
    var deviceToken: String? = null,
    @SerializedName("dist")
    var dist: Double? = null,
    @SerializedName("is_shop")
    var isShop: Int? = null,
    @SerializedName("lat")
    var lat: Double? = null,
    @SerializedName("lng")
    var lng: Double? = null,
    @SerializedName("user_id")
    var userId: Int? = null,
    @SerializedName("type_ui")
    var typeUI: Int? = null,
    @SerializedName("user_info")
    var userInfo: UserInfo? = null,
    @SerializedName("shop_info")
    var shopInfo: ShopInfo? = null
) : Parcelable, ClusterItem {
    //Fields manual [không lấy trên json]
    var customTargetMarker: CustomTargetMarker? = null
    var isLoaded: Boolean = false
    /**
     * When both userInfo and shopInfo are set, the user's avatar wins and the shop logo is
     * ignored.
     */
    fun getPathImage(): String {
        return when {
            userInfo != null -> {
                userInfo?.avatar.value()
            }
            shopInfo != null -> {
                shopInfo?.shopLogo.value()
            }
            else -> {
                ""
            }
        }
    }

    /**
     * The result is either a String image path or an Int drawable resource id, so callers must
     * handle both types. A shop always gets the fixed store icon rather than its logo.
     */
    fun getPathIconMarker(): Any {
        return when {
            userInfo != null -> {
                userInfo?.avatar.value()
            }
            shopInfo != null -> {
                R.drawable.icon_store_marker
            }
            else -> {
                ""
            }
        }
    }


    /**
     * Reads must follow writeToParcel's exact order. Shifting one field would silently assign
     * values to the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readParcelable(UserInfo::class.java.classLoader),
        parcel.readParcelable(ShopInfo::class.java.classLoader)
    ) {
    }

    /**
     * writeValue is used for the nullable boxed numbers so that a null survives the round trip
     * back through readValue.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceToken)
        parcel.writeValue(dist)
        parcel.writeValue(isShop)
        parcel.writeValue(lat)
        parcel.writeValue(lng)
        parcel.writeValue(userId)
        parcel.writeValue(typeUI)
        parcel.writeParcelable(userInfo, flags)
        parcel.writeParcelable(shopInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Matches on coordinates alone. For example, two different users both at lat 10.0 and lng
     * 106.0 count as the same item, and two items whose lat and lng are both null also match.
     */
    fun checkLocationItem(nearbySearchSelected: NearbySearch?): Boolean {
        return nearbySearchSelected != null && lat == nearbySearchSelected.lat &&
                lng == nearbySearchSelected.lng
    }

    /**
     * LatLng needs non-null Doubles, so the nullable coordinates go through value() first.
     */
    override fun getPosition(): LatLng {
        return LatLng(lat.value(), lng.value())
    }

    /**
     * Uses the same user-then-shop precedence as getPathImage.
     */
    override fun getTitle(): String? {
        return when {
            userInfo != null -> {
                userInfo?.userFullname.value()
            }
            shopInfo != null -> {
                shopInfo?.shopName.value()
            }
            else -> {
                ""
            }
        }
    }

    override fun getSnippet(): String? {
        return ""
    }

    /**
     * Naming the companion CREATOR exposes the static field that Parcelable unmarshalling looks up
     * by name.
     */
    companion object CREATOR : Parcelable.Creator<NearbySearch> {
        override fun createFromParcel(parcel: Parcel): NearbySearch {
            return NearbySearch(parcel)
        }

        override fun newArray(size: Int): Array<NearbySearch?> {
            return arrayOfNulls(size)
        }
    }
}
