/*
 * Data class holding one collection id, compared by value through its generated equals.
 */
package solnoria.com.core_app.event.collection

data class DeleteCollection(val collectionId: Int)
