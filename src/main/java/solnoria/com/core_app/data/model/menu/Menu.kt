/*
 * Menu entry identified by a type code from the constants below, with optional icon, title and
 * nested submenus.
 */
package solnoria.com.core_app.data.model.menu

import com.google.gson.annotations.SerializedName

class Menu {

    constructor()

    /**
     * Sets only type, so icon, name and listSub stay null; Menu(Menu.TYPE_DIVIDER) carries nothing
     * but the code 0.
     */
    constructor(type: Int) {
        this.type = type
    }

    var type: Int? = null
    var icon: Int? = null
    /**
     * Gson reads the JSON key title into this field.
     */
    @SerializedName("title")
    var name: String? = null
    var listSub: List<SubMenu>? = null

    companion object {
        const val TYPE_DIVIDER = 0
        const val TYPE_GENERAL_INFO = 1
        const val TYPE_ORDER_BOUGHT = 2
        const val TYPE_COLLECTION = 3
        const val TYPE_ELECTRONIC_WALLET = 4
        const val TYPE_SALESMAN = 5
        const val TYPE_COLLABORATOR = 6
        const val TYPE_CART = 7
        const val TYPE_INFO = 8
        const val TYPE_EXPORT_VIDEO = 9
        const val TYPE_TOS = 10
        const val TYPE_LOGOUT = 11
        const val TYPE_SETTING = 12
        const val TYPE_TIPS = 13
        const val TYPE_ABOUT = 14
        const val TYPE_UPDATE = 15
    }
}
