/*
 * Describes one reward rule (type id, description, convert ratio, points and status) loaded from
 * JSON by Gson and passable as a Parcelable. Its companion object serves as the Parcelable CREATOR
 * and also holds status, type and product-scope codes; PointRewardProduct compares its status
 * against these codes.
 */
package solnoria.com.core_app.data.model.point_reward

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PointRewardSetting() : Parcelable{

    companion object CREATOR : Parcelable.Creator<PointRewardSetting> {

        /**
         * Status codes; PointRewardProduct treats only STATUS_ACTIVATED as checked.
         */
        const val STATUS_NOT_ACTIVE = 0
        const val STATUS_ACTIVATED = 1
        const val STATUS_NOT_SETUP = 2

        const val TYPE_ID_LIKE_PAGE = 1
        const val TYPE_ID_INVITE_LIKE_PAGE = 2
        const val TYPE_ID_ORDER = 3
        const val TYPE_ID_PRODUCT = 4

        const val PRODUCT_STATUS_EACH = 0
        const val PRODUCT_STATUS_ALL = 1

        override fun createFromParcel(parcel: Parcel): PointRewardSetting {
            return PointRewardSetting(parcel)
        }

        override fun newArray(size: Int): Array<PointRewardSetting?> {
            return arrayOfNulls(size)
        }
    }

    @SerializedName("type_id")
    var typeId: Int? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("convert_ratio")
    var convertRatio: Int? = null

    @SerializedName("points")
    var point: Int? = null

    @SerializedName("status")
    var status: Int? = null

    /**
     * Starts from the empty constructor with every field null, then reads the five fields in the
     * order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this() {
        typeId = parcel.readValue(Int::class.java.classLoader) as? Int
        description = parcel.readString()
        convertRatio = parcel.readValue(Int::class.java.classLoader) as? Int
        point = parcel.readValue(Int::class.java.classLoader) as? Int
        status = parcel.readValue(Int::class.java.classLoader) as? Int
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(typeId)
        parcel.writeString(description)
        parcel.writeValue(convertRatio)
        parcel.writeValue(point)
        parcel.writeValue(status)
    }

    override fun describeContents(): Int {
        return 0
    }
}
