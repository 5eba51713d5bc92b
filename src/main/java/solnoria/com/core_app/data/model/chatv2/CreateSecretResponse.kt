/*
 * Carries the is_created integer flag, which defaults to 0, and the secret thread id from a JSON
 * response.
 */
package solnoria.com.core_app.data.model.chatv2

import com.google.gson.annotations.SerializedName

class CreateSecretResponse {
    @SerializedName("is_created")
    var isCreated: Int = 0

    @SerializedName("thread_id_secret")
    var threadIdSecret: String? = null
}
