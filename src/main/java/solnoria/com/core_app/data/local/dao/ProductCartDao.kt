/*
 * Room operations on the cart table, where an entry is identified by five columns together:
 * product, dp product, shop, group and deposit ids. Entries can be counted, listed, removed by
 * key, by product type or all at once, and their quantity can be set directly. insertOrUpdate
 * first tries an insert that ignores conflicts and falls back to an update of the same key when
 * that insert reports one.
 */
package solnoria.com.core_app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import solnoria.com.core_app.data.local.entity.ProductCart

@Dao
interface ProductCartDao {
    /**
     * When all five key columns clash, the existing row is left unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(productCart: ProductCart): Long

    /**
     * Finds the row by the five-column primary key and overwrites every other column, quantity
     * included; if no row matches, nothing is created.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(productCart: ProductCart)

    @Query("SELECT count(*) FROM productcart")
    fun getCountProducts(): Int

    @Query("SELECT * FROM productcart")
    fun getListProducts(): List<ProductCart>

    @Query(
        "SELECT count(*) FROM productcart " +
                "WHERE" +
                " product_id = :productId" +
                " AND dp_product_id = :dpProductId" +
                " AND shop_id = :shopId" +
                " AND group_id = :groupId" +
                " AND deposit_id = :depositId"
    )
    /**
     * The five columns form the primary key, so the count is either 0 or 1.
     */
    fun countThisProduct(productId: Long, dpProductId: Int, shopId: Int, groupId: Int, depositId: Int): Int

    @Query(
        "DELETE FROM productcart" +
                " WHERE" +
                " product_id = :productId" +
                " AND dp_product_id = :dpProductId" +
                " AND shop_id = :shopId" +
                " AND group_id = :groupId" +
                " AND deposit_id = :depositId"
    )
    fun deleteProduct(productId: Long, dpProductId: Int, shopId: Int, groupId: Int, depositId: Int)

    /**
     * Removes every entry of the given type, whatever its shop, group or deposit.
     */
    @Query("DELETE FROM productcart where product_type = :type")
    fun deleteProductByType(type: Int)

    @Query("DELETE FROM productcart")
    fun clearCart()

    @Query(
        "UPDATE productcart" +
                " set quantity = :quantity" +
                " WHERE" +
                " product_id = :productId" +
                " AND dp_product_id = :dpProductId" +
                " AND shop_id = :shopId" +
                " AND group_id = :groupId" +
                " AND deposit_id = :depositId"
    )
    /**
     * Changes only the quantity column; a key with no row changes nothing.
     */
    fun updateQuantity(productId: Long, dpProductId: Int, shopId: Int, groupId: Int, depositId: Int, quantity: Int)

    // insert returns -1 when the row already exists; then the existing entry is updated instead
    fun insertOrUpdate(productCart: ProductCart) {
        val id = insert(productCart)
        if (id == -1L) {
            productCart.quantity += countThisProduct(
                productId = productCart.productId,
                dpProductId = productCart.dpProductId,
                shopId = productCart.shopId,
                groupId = productCart.groupId,
                depositId = productCart.depositId
            )
            update(productCart)
        }
    }
}
