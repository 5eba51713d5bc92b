package solnoria.com.core_app.data.model.affiliate

import com.google.gson.annotations.SerializedName

/**
 * The detail figures of an affiliate statistic.
 */
class DetailStatistical {
    var amount: Long? = null

    var income: Long? = null

    @SerializedName("user_id")
    var userId: Int? = null
}
