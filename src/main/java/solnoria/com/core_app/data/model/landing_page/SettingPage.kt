/*
 * Gson model that pairs a page id, read from page_id, with a type and its setting detail.
 */
package solnoria.com.core_app.data.model.landing_page

import com.google.gson.annotations.SerializedName

class SettingPage {
    var type: Int? = null

    @SerializedName("page_id")
    var pageId: Int? = null

    var setting: SettingPageDetail? = null
}
