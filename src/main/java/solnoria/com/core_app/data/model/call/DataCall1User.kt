/*
 * Gson-mapped pair of a key string and one user ID, serialized as key and user_id.
 */
package solnoria.com.core_app.data.model.call

import com.google.gson.annotations.SerializedName

data class DataCall1User (@SerializedName("key") var key:String,
                          @SerializedName("user_id") var userID:Long)
