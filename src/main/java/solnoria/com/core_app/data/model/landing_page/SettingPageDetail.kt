/*
 * Setting detail nested in SettingPage, holding one nullable avatar string.
 */
package solnoria.com.core_app.data.model.landing_page

class SettingPageDetail {
    var avatar: String? = null
}
