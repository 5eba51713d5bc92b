package solnoria.com.core_app.data.model.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A customer's review.
 */
@Parcelize
class CustomerReview(
    var avatar: String? = null,
    var name: String? = null,
    var description: String? = null,
    @SerializedName("facebook_link") var facebookLink: String? = null,
    @SerializedName("google_link") var googleLink: String? = null
) : Parcelable
