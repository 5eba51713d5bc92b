package solnoria.com.core_app.data.model.create_branch

import com.google.gson.annotations.SerializedName

/**
 * Response tạo chi nhánh: user_id, shop_id.
 */
data class CreatingBranchResponse(
    @SerializedName("shop_id")
    var shopId: Long?,
    @SerializedName("user_id")
    var userId: Long?
)
