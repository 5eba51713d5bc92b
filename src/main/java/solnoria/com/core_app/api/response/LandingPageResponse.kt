/*
 * A landing page payload that does not extend BaseResponse: page settings from page_setting and a
 * list of sections in received order, both null when absent.
 */
package solnoria.com.core_app.api.response

import solnoria.com.core_app.data.model.landing_page.LandingPageSection
import solnoria.com.core_app.data.model.landing_page.SettingPage

import com.google.gson.annotations.SerializedName

class LandingPageResponse {

    @SerializedName("page_setting")
    var pageSetting: SettingPage? = null

    var sections: List<LandingPageSection>? = null
}
