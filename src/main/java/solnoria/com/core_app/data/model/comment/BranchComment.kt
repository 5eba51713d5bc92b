package solnoria.com.core_app.data.model.comment

import com.google.gson.annotations.SerializedName

/**
 * A page of branch comments.
 */
class BranchComment {
    var data: List<solnoria.com.core_app.data.model.comment.Comment>? = null

    @SerializedName("next_page")
    var nextPage: String? = null
}
