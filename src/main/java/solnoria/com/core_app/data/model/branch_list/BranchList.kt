package solnoria.com.core_app.data.model.branch_list

/**
 * A page of branches.
 */
class BranchList {
    var data: List<Branch>? = null

    var total: Int? = null
}
