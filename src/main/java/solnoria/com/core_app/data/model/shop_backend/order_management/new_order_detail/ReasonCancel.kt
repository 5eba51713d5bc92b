package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A reason to cancel an order. Parcelable: the cancel dialog gets its list through its arguments.
 */
@Parcelize
class ReasonCancel(
    var id: Int? = null,

    var title: String? = null
) : Parcelable
