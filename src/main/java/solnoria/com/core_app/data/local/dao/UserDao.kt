/*
 * Room access to the User table, used as holding the current user: reads return one row directly,
 * or null when the table is empty, or as LiveData, and deleteUser removes every row.
 */
package solnoria.com.core_app.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import solnoria.com.core_app.data.local.entity.User

@Dao
interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveUser(user: User)

    @Query("SELECT * FROM User LIMIT 1")
    fun getUser(): User?

    @Query("SELECT * FROM User LIMIT 1")
    fun getUserLiveData(): LiveData<User>

    @Query("DELETE FROM User")
    fun deleteUser()
}
