package solnoria.com.core_app.data.model.consign

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.group.Store

/**
 * A consigned product with its share of the revenue, the shops that send and receive it, and
 * shopUIInfo, the other party the list shows; handed to the fee screen as an extra.
 */
@Parcelize
class ConsignProduct(
    var id: Int? = null,
    @SerializedName("user_id_receive") var userIdReceive: Int? = null,
    var product: Community? = null,
    @SerializedName("revenue_percent") var revenuePercent: Double? = null,
    @SerializedName("deny_reason") var denyReason: List<DenyReason>? = null,
    @SerializedName("start_date") var startDate: String? = null,
    @SerializedName("end_date") var endDate: String? = null,
    @SerializedName("shop_receive_info") var shopReceiveInfo: Store? = null,
    @SerializedName("shop_send_info") var shopSendInfo: Store? = null,
    var shopUIInfo: Store? = null
) : Parcelable
