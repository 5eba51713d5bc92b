package solnoria.com.core_app.data.model.menu

/**
 * An entry of a menu group.
 */
class SubMenu {
    var id: Int? = null

    var name: String? = null

    var icon: String? = null

    var type: String? = null
}
