/*
 * Lets a component receive a value of type T through passData.
 */
package solnoria.com.core_app.common.activity

interface DataPassListener<T> {
    fun passData(data: T)
}
