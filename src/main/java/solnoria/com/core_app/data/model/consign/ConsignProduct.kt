package solnoria.com.core_app.data.model.consign

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A consigned product with its share of the revenue; handed to the fee screen as an extra.
 */
@Parcelize
class ConsignProduct(
    var id: Int? = null,
    @SerializedName("user_id_receive") var userIdReceive: Int? = null,
    var product: solnoria.com.core_app.data.model.product_detail.Product? = null,
    @SerializedName("revenue_percent") var revenuePercent: Double? = null,
    @SerializedName("deny_reason") var denyReason: String? = null,
    @SerializedName("start_date") var startDate: String? = null,
    @SerializedName("end_date") var endDate: String? = null,
    @SerializedName("shop_receive_info") var shopReceiveInfo: solnoria.com.core_app.data.model.group.Store? = null
) : Parcelable
