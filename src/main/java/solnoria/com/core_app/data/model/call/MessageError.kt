/*
 * Gson-mapped holder of four non-null strings, read from the JSON keys success, miss_parram,
 * fail_system and calling_busy.
 */
package solnoria.com.core_app.data.model.call

import com.google.gson.annotations.SerializedName

data class MessageError (@SerializedName("success") var success:String,
                         @SerializedName("miss_parram") var miss_parram:String,
                         @SerializedName("fail_system") var fail_system:String,
                         @SerializedName("calling_busy") var calling_busy:String)
