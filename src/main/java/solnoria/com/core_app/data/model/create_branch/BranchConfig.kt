package solnoria.com.core_app.data.model.create_branch

import com.google.gson.annotations.SerializedName

/**
 * Cấu hình tạo chi nhánh (master_rules, shop_rules, provinces).
 */
data class BranchConfig(
    @SerializedName("master_rules")
    var masterRules: List<MasterRule>?,
    @SerializedName("shop_rules")
    var shopRules: List<String>?,
    var provinces: List<Province>?
)
