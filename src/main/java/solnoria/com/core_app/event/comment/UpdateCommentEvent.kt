/*
 * Class without fields or behaviour; its type alone distinguishes it from other classes.
 */
package solnoria.com.core_app.event.comment

class UpdateCommentEvent
