package solnoria.com.core_app.data.model.branch_list

import com.google.gson.annotations.SerializedName

/**
 * The branches of a shop and how many there are.
 */
class BranchList {
    @SerializedName("list_branch")
    var listBranch: List<Branch>? = null

    @SerializedName("count_branch")
    var countBranch: Int? = null
}
