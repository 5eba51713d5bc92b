package solnoria.com.core_app.data.model.customer

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The customers block of a news item.
 */
@Parcelize
class Customer(
    var title: String? = null,
    var reviews: List<CustomerReview>? = null
) : Parcelable
