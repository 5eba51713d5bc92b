package solnoria.com.core_app.data.model.landing_page

import com.google.gson.annotations.SerializedName

/**
 * An entry of a landing-page menu.
 */
class MenuElement {
    var id: Int? = null

    var name: String? = null

    var link: String? = null

    /**
     * Tells the entry apart in the menu dialog (its option id).
     */
    var key: Int? = null

    /**
     * The label shown in the menu dialog.
     */
    var text: String? = null

    /**
     * Where the entry leads.
     */
    @SerializedName("link_element")
    var linkElement: LinkElement? = null
}
