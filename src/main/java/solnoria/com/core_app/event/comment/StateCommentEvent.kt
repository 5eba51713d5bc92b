/*
 * Non-data class holding a nullable Comment, so equality compares instance identity, not content.
 */
package solnoria.com.core_app.event.comment

import solnoria.com.core_app.data.model.comment.Comment

class StateCommentEvent(val comment: Comment?)
