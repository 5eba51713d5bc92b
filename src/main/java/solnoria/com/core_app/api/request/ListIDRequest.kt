/*
 * Request body holding an optional list of integer ids, null until set.
 */
package solnoria.com.core_app.api.request

class ListIDRequest() {
    var ids :List<Int>? = null
}
