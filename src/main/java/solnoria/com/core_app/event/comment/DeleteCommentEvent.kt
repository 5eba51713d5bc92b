/*
 * Stateless class with no fields, so an instance carries nothing beyond its type.
 */
package solnoria.com.core_app.event.comment

class DeleteCommentEvent
