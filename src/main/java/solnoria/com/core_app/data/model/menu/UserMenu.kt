/*
 * Holds a user's menu header data read from JSON, where avatarPath decides which image path to
 * show.
 */
package solnoria.com.core_app.data.model.menu

import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeader
import solnoria.com.core_app.utils.check
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

data class UserMenu(
    var user_id: Int? = 0,
    var shop_id: Int? = 0,
    var type: Int? = 0,
    var name: String?,
    var avatar: String?,
    @SerializedName("avatar_v2") var avatarData: MediaHeader? = null
) {
    /**
     * JvmName gives this getter its own JVM name so it does not clash with the getAvatarPath
     * function, whose result it returns.
     */
    val avatarPath: String? @JvmName("avatarPathValue") get() = getAvatarPath()

    fun getAvatarPath(): String? {
        // Prefer the thumbnail of the media avatar, then its image, then the plain avatar
        return if (avatarData != null) {
            (avatarData!!.content?.thumbPath check avatarData!!.content?.imagePath.value())
                .takeUnless { it.isNullOrEmpty() } ?: avatar.value()
        } else {
            // With no media avatar, the plain avatar string is used after passing through value().
            avatar.value()
        }
    }
}
