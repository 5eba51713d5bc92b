/*
 * Room access to the OauthToken table, used as the store for a single token: both reads take one
 * row, getCountOauthToken reports how many rows exist, and deleteOauthToken clears every row.
 */
package solnoria.com.core_app.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import solnoria.com.core_app.data.local.entity.OauthToken

@Dao
interface OauthTokenDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveOauthToken(oauth: OauthToken)

    @Query("SELECT * FROM OauthToken LIMIT 1")
    fun getOauthToken(): OauthToken?

    @Query("SELECT * FROM OauthToken LIMIT 1")
    fun getOauthTokenLiveData(): LiveData<OauthToken>

    @Query("SELECT count(*) FROM OauthToken")
    fun getCountOauthToken(): Int

    @Query("DELETE FROM OauthToken")
    fun deleteOauthToken()
}
