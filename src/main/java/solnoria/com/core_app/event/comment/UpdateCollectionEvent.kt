/*
 * Mutable data class pairing a nullable comment id string with a nullable Collection.
 */
package solnoria.com.core_app.event.comment

import solnoria.com.core_app.data.model.comment.Collection

data class UpdateCollectionEvent(var idComment :String? , var collection : Collection?)
