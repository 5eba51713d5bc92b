/*
 * Wraps a nullable list of Community products, which stays null until it is assigned.
 */
package solnoria.com.core_app.data.model.story

import solnoria.com.core_app.data.model.Community

class ProductViewMore {
    var products: List<Community>? = null
}
