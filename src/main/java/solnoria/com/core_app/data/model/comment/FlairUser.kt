package solnoria.com.core_app.data.model.comment

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The person (or shop, type 0) a comment or story is shown as.
 */
@Parcelize
class FlairUser(
    @SerializedName("use_id") var userId: Int? = null,
    var name: String? = null,
    var avatar: String? = null,
    var type: Int? = null,
    var comment: String? = null
) : Parcelable
