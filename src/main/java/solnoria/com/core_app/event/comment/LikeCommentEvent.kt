/*
 * Data class wrapping one nullable Comment, equal whenever the wrapped comments are equal.
 */
package solnoria.com.core_app.event.comment

import solnoria.com.core_app.data.model.comment.Comment

data class LikeCommentEvent(val comment : Comment?)
