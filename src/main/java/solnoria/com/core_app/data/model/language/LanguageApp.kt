/*
 * Pairs a text key with its content string; both are nullable and filled by Gson from JSON.
 */
package solnoria.com.core_app.data.model.language

import com.google.gson.annotations.SerializedName

data class LanguageApp(
        @SerializedName("key") var key: String? = null,
        @SerializedName("content") var content: String? = null
)
