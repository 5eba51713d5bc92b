package solnoria.com.core_app.data.model.dialog

/**
 * An entry of an options menu.
 */
class MenuOptions {
    var icon: Int = 0

    var title: String? = null
}
