package solnoria.com.core_app.data.model.dialog

/**
 * An entry of an options menu: its icon, its title and what choosing it does.
 */
class MenuOptions(
    var icon: Int = 0,
    var title: String? = null,
    var action: ACTION? = null
) {
    /** INFO entries only show a figure; choosing one does nothing. */
    enum class ACTION { INFO }
}
