package solnoria.com.core_app.data.model.domain

import com.google.gson.annotations.SerializedName

/**
 * The app's domain settings and the address of its terms page (url_tops).
 */
class DomainApp {
    @SerializedName("app_domain")
    var appDomain: String? = null

    @SerializedName("url_tops")
    var urlTops: String? = null

    @SerializedName("url_use")
    var urlUse: String? = null

    @SerializedName("url_tips")
    var urlTips: String? = null
}
