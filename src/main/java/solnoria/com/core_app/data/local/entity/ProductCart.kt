/*
 * Room row for one cart entry. Its primary key spans five columns, so the same product from
 * another shop, group or deposit is stored as a separate entry. ProductCartDao queries these
 * columns by their snake_case names.
 */
package solnoria.com.core_app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.annotations.SerializedName

@Entity(primaryKeys = ["product_id", "dp_product_id", "shop_id", "group_id", "deposit_id"])
class ProductCart(
    @ColumnInfo(name = "product_id")
    var productId: Long,
    @ColumnInfo(name = "dp_product_id")
    var dpProductId: Int,
    @ColumnInfo(name = "shop_id")
    var shopId: Int = 0,
    @ColumnInfo(name = "group_id")
    var groupId: Int = 0,
    @ColumnInfo(name = "deposit_id")
    @SerializedName("deposit_id")
    var depositId: Int = 0,
    var quantity: Int = 0,
    @ColumnInfo(name = "product_type")
    var productType: Int = 0,
    var afId :String? = null
)
