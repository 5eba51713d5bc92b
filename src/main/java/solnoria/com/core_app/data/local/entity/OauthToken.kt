/*
 * Room row for a stored token with its group and user ids; leaving id at 0 lets Room assign the
 * key.
 */
package solnoria.com.core_app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class OauthToken(
    var token: String,
    var group: Int,
    var userId: Int
) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
