/*
 * Gson-mapped call payload between a sending user and a receiving user, extending BaseCallData,
 * with defaults for mode, call type, thread, shop flag and channel.
 */
package solnoria.com.core_app.data.model.call

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.utils.toInt

import com.google.gson.annotations.SerializedName

data class DataCall (@SerializedName("key") var key:String,
                     @SerializedName("user_id_send") var caller:Long,
                     @SerializedName("user_id_receive") var receiver:Long,
                     @SerializedName("mode") var mode: String = "video",
                     @SerializedName("call_type") var call_type: Int = 1,
                     @SerializedName("thread_id") var threadId:String?=null,
                     @SerializedName("is_shop") var isShop:Int  = (BaseApplication.getChatFrom() == 1).toInt(),
                     var channel:String?=null) : BaseCallData()
