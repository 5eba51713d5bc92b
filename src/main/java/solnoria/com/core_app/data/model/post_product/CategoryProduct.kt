/*
 * Pairs a topic list with the index of the chosen topic and returns that topic through getAt.
 */
package solnoria.com.core_app.data.model.post_product

import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.utils.getAt

class CategoryProduct {
    var data :List<Topic>? = null
    var position :Int = 0
    var hasChildren :Boolean = false
    fun getCateSelected():Topic? {
        return data?.getAt(position)
    }
}
