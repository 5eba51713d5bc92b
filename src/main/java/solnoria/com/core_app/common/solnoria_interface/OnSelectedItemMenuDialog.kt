package solnoria.com.core_app.common.solnoria_interface

/**
 * Told which entry (by its id) of a menu dialog was chosen.
 */
interface OnSelectedItemMenuDialog<D> {
    fun onSelected(dialog: D, id: Int)
}
