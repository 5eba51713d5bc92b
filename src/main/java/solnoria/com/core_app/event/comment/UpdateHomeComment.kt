/*
 * Mutable data class pairing a mutable Comment list with an integer news id.
 */
package solnoria.com.core_app.event.comment

import solnoria.com.core_app.data.model.comment.Comment

data class UpdateHomeComment(var listComment: MutableList<Comment>, var newsId:Int) {

}
