/*
 * Holds a single mutable reload flag, false unless set otherwise.
 */
package solnoria.com.core_app.data.model.cart

class CartNum(
    var reload: Boolean = false
)
