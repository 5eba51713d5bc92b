package solnoria.com.core_app.data.model.comment

/**
 * A page of branch comments.
 */
class BranchComment {
    var data: List<solnoria.com.core_app.data.model.comment.Comment>? = null

    var next: Boolean? = false
}
