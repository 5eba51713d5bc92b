/*
 * Field-less class whose instances hold no data; only the type itself distinguishes it.
 */
package solnoria.com.core_app.event.comment

class PostCommentEvent
