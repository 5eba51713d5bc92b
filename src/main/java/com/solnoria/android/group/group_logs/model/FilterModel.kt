/*
 * Holds the filter values for a group log (date range, admin, member and activity type) and lets
 * them be passed between Android components as a Parcelable. The secondary constructor and
 * writeToParcel must handle the same five fields in the same order.
 */
package com.solnoria.android.group.group_logs.model

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.group.GroupMember
import solnoria.com.core_app.utils.value

/**
 * typeActivity defaults to ACTION_TYPE_ALL. The other fields default to null, meaning no filter is
 * set.
 */
class FilterModel(
    var fromDate: String? = null,
    var toDate: String? = null,
    var admin: GroupMember? = null,
    var member: GroupMember? = null,
    var typeActivity: String = FilterModel.ACTION_TYPE_ALL
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If either side is
     * reordered, values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(GroupMember::class.java.classLoader),
        parcel.readParcelable(GroupMember::class.java.classLoader),
        parcel.readString().value()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fromDate)
        parcel.writeString(toDate)
        parcel.writeParcelable(admin, flags)
        parcel.writeParcelable(member, flags)
        parcel.writeString(typeActivity)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so it acts as the Parcelable.Creator that Android looks up.
     * It also holds the allowed typeActivity values.
     */
    companion object CREATOR : Parcelable.Creator<FilterModel> {
        const val ACTION_TYPE_ALL = "all"
        const val ACTION_TYPE_MEMBER = "member"
        const val ACTION_TYPE_CHECK_CONTENT = "check_content"

        override fun createFromParcel(parcel: Parcel): FilterModel {
            return FilterModel(parcel)
        }

        override fun newArray(size: Int): Array<FilterModel?> {
            return arrayOfNulls(size)
        }
    }
}
