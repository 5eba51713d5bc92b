/*
 * Room access to the ProductMarket table, whose rows map to Community objects. Saving replaces any
 * row with a clashing key, reads return every row either as a list or as LiveData that Room emits
 * again when the table changes, and deleteProductMarket empties the table.
 */
package solnoria.com.core_app.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import solnoria.com.core_app.data.model.Community

@Dao
interface ProductMarketDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveProductMarket(product: Community)

    @Query("SELECT * FROM ProductMarket")
    fun getProductMarket(): List<Community>

    @Query("SELECT * FROM ProductMarket")
    fun getProductMarketLiveData(): LiveData<List<Community>>

    @Query("SELECT count(*) FROM ProductMarket")
    fun getCountProductMarket(): Int

    @Query("DELETE FROM ProductMarket")
    fun deleteProductMarket()
}
