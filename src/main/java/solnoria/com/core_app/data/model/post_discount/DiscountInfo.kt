/*
 * Holds a name and value text pair plus an isStrike flag, all with non-null defaults.
 */
package solnoria.com.core_app.data.model.post_discount

class DiscountInfo{
    var name: String = ""
    var value: String = ""
    var isStrike: Boolean = false
}
