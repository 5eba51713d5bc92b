/*
 * Carries the language_version string read from JSON; it stays null when that key is missing.
 */
package solnoria.com.core_app.data.model.language

import com.google.gson.annotations.SerializedName

data class VersionLanguageApp(
        @SerializedName("language_version") var languageVersion: String? = null)
