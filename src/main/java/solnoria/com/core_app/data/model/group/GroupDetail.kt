/*
 * Extends Group with member, admin and inspector lists plus the viewer's role and relation flags
 * from the detail JSON. Parcelling writes the Group fields first through the superclass, then the
 * extra fields, and the Parcel constructor reads them back in that order. thread is mapped by Gson
 * but not parcelled, so a rebuilt copy has it null. currentRole folds the flags and role into one
 * number.
 */
package solnoria.com.core_app.data.model.group

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.chat.ChatThreads
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

class GroupDetail: Group, Parcelable {
    @SerializedName("thread")
    var thread: List<ChatThreads>? = null
    @SerializedName("members")
    var listMembers: List<GroupMember>? = null
    @SerializedName("admins")
    var listAdmins: List<GroupMember>? = null
    @SerializedName("inspectors")
    var listInspector: List<GroupMember>? = null
    @SerializedName("current_member_role_id")
    var role: Int? = null
    public @SerializedName("type_description")
    var privacyDescription: String? = null
    @SerializedName("has_invite_request")
    @set:JvmName("setInvited")
    var invitedFlag: Boolean? = null
    @SerializedName("has_join_request")
    @set:JvmName("setRequested")
    var requestedFlag: Boolean? = null
    @SerializedName("is_member")
    @set:JvmName("setMember")
    var memberFlag: Boolean? = null

    constructor() : super()

    constructor(parcel: Parcel) : super() {
        // This must run before the subclass reads, because the superclass fields sit first in the
        // Parcel.
        readFromParcel(parcel)
        listMembers = parcel.createTypedArrayList(GroupMember.CREATOR)
        listAdmins = parcel.createTypedArrayList(GroupMember.CREATOR)
        listInspector = parcel.createTypedArrayList(GroupMember.CREATOR)
        role = parcel.readValue(Int::class.java.classLoader) as? Int
        privacyDescription = parcel.readString()
        invitedFlag = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        requestedFlag = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        memberFlag = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeTypedList(listMembers)
        parcel.writeTypedList(listAdmins)
        parcel.writeTypedList(listInspector)
        parcel.writeValue(role)
        parcel.writeString(privacyDescription)
        parcel.writeValue(invitedFlag)
        parcel.writeValue(requestedFlag)
        parcel.writeValue(memberFlag)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The branches are tried in order, so membership wins over an invite and an invite wins over a
     * join request. For example, memberFlag true with invitedFlag true returns the role-based
     * value, not 7, and with no flag set the result is 0.
     */
    fun currentRole(): Int {
        return when {
            memberFlag.value(false) -> role.value(0)
            !memberFlag.value(false) && invitedFlag.value(false) -> 7 // invited, not yet a member
            !memberFlag.value(false) && requestedFlag.value(false) -> 6 // join requested, not yet a member
            else -> 0
        }
    }

    companion object CREATOR : Parcelable.Creator<GroupDetail> {
        override fun createFromParcel(parcel: Parcel): GroupDetail {
            return GroupDetail(parcel)
        }

        override fun newArray(size: Int): Array<GroupDetail?> {
            return arrayOfNulls(size)
        }
    }
}
