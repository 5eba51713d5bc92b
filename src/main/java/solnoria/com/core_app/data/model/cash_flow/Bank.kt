package solnoria.com.core_app.data.model.cash_flow

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A bank of the cash-flow screens.
 */
@Parcelize
class Bank(
    var id: Int? = null,
    var name: String? = null,
    @SerializedName("pre_id") var preId: Int? = null,
    @SerializedName("pre_name") var preName: String? = null
) : Parcelable
