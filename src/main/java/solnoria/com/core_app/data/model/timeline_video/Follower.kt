package solnoria.com.core_app.data.model.timeline_video

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A follower shown on a timeline video; handed to the follower filter screen as an extra.
 */
@Parcelize
class Follower(
    @SerializedName("user_id")
    var userId: Int? = null,

    @SerializedName("shop_id")
    var shopId: Int? = null,

    var name: String? = null,

    var avatar: String? = null
) : Parcelable
