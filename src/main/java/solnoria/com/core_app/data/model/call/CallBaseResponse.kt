/*
 * Generic call response envelope whose data field is typed by T. It also inherits the device and
 * UUID fields from BaseCallData.
 */
package solnoria.com.core_app.data.model.call

import com.google.gson.annotations.SerializedName

data class CallBaseResponse<T>(
    @SerializedName("status")
    var status: Int,
    @SerializedName("message")
    var message: String,
    @SerializedName("timestamp")
    var timestamp: Long,
    @SerializedName("mode")
    var mode: String = "video",
    @SerializedName("data")
    var data: T,
    @SerializedName("checkTimeout")
    var checkTimeout: Boolean,
    @SerializedName("stage")
    var stage: Int

) : BaseCallData()
