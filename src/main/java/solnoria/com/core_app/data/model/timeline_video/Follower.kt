package solnoria.com.core_app.data.model.timeline_video

import com.google.gson.annotations.SerializedName

/**
 * A follower shown on a timeline video.
 */
class Follower {
    @SerializedName("user_id")
    var userId: Int? = null

    @SerializedName("shop_id")
    var shopId: Int? = null

    var name: String? = null

    var avatar: String? = null
}
