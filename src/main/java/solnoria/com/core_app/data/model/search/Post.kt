/*
 * Carries one post from the search results as Gson maps it: the snake_case keys go through
 * SerializedName and the rest match by field name. Every field is nullable except isSponsored,
 * which stays false when its key is absent.
 */
package solnoria.com.core_app.data.model.search

import com.google.gson.annotations.SerializedName

/**
 * A post found by a search.
 */
class Post {
    var id: Int? = null

    @SerializedName("user_id")
    var userId: Int? = null

    @SerializedName("shop_id")
    var shopId: Int? = null

    @SerializedName("user_name")
    var userName: String? = null

    var avatar: String? = null

    var title: String? = null

    var description: String? = null

    var image: String? = null

    var type: Int? = null

    var views: Long? = null

    // Seconds since the epoch.
    var time: Long? = null

    @SerializedName("is_sponsored")
    var isSponsored: Boolean = false

    @SerializedName("status_personal")
    var statusPersonal: Int? = null

    @SerializedName("status_business")
    var statusBusiness: Int? = null
}
