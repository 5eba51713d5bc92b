package solnoria.com.core_app.data.model.shop

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A working day: two shifts and whether the shop is open (on = 1).
 */
@Parcelize
class WorkingDate(
    @SerializedName("shift_time1") var shiftTime1: ShiftTime? = null,
    @SerializedName("shift_time2") var shiftTime2: ShiftTime? = null,
    var on: Int? = null
) : Parcelable
