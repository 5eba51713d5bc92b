/*
 * Filter choices, each tied to the integer code it carries, starting at 0.
 */
package solnoria.com.core_app.api.request

enum class FilterProperties(val value: Int) {
    ALL(0),
    PROMOTION(1),
    FAVOURITE(2),
    SELLING(3)
}
