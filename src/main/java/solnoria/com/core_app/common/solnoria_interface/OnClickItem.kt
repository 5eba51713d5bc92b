/*
 * Callback handed the clicked item of type T.
 */
package solnoria.com.core_app.common.solnoria_interface

interface OnClickItem<T> {
    fun onClickItem(item: T)
}
