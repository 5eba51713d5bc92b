/*
 * Gson model of a domain setting: a status code, the domain and its package_id.
 */
package solnoria.com.core_app.data.model.affiliate

import com.google.gson.annotations.SerializedName

data class ConfigDomain(var status: Int,
                        var domain: String,
                        @SerializedName("package_id")
                        var packageId: Long)
