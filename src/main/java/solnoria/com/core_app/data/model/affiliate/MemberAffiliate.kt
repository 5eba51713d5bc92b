/*
 * Holds one affiliate member's profile, place in the affiliate tree and order totals, and carries
 * it between Android components as a Parcelable. The secondary constructor reads fields in the
 * same order that writeToParcel writes them, and CREATOR sends unparcelling through that
 * constructor. Companion helpers turn a numeric affiliate level into a label and build the lists
 * of levels offered for an upgrade. Each of those labels gets a D or A suffix depending on the
 * affiliate type.
 */
package solnoria.com.core_app.data.model.affiliate

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.R
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value

data class MemberAffiliate(
        var use_id : Long,
        var avatar : String?,
        var use_cover : String?,
        var use_fullname : String?,
        var af_key : String?,
        var user_name : String?,
        var use_mobile : String?,
        var use_email : String?,
        var use_address : String?,
        var affiliate_level : Int,
        var type_affiliate : Int,
        var parent_id : Long,
        var parent_name : String?,
        var iTotalOrder : Int,
        var amount : Double,
        var isDirectlyUnder : Boolean
) : Parcelable{
    /**
     * Fields are read in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later value. The last int becomes true only when it is 1.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readLong(),
            source.readString(),
            source.readInt(),
            source.readDouble(),
            1 == source.readInt()
    )

    /**
     * No file descriptors are written, so there are no content flags to report.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(use_id)
        writeString(avatar)
        writeString(use_cover)
        writeString(use_fullname)
        writeString(af_key)
        writeString(user_name)
        writeString(use_mobile)
        writeString(use_email)
        writeString(use_address)
        writeInt(affiliate_level)
        writeInt(type_affiliate)
        writeLong(parent_id)
        writeString(parent_name)
        writeInt(iTotalOrder)
        writeDouble(amount)
        // The flag is written as 1 or 0 to match the 1 == readInt() check in the Parcel
        // constructor.
        writeInt((if (isDirectlyUnder) 1 else 0))
    }

    fun convertToBranchAff(): BranchAff {
        // Only the ids, name, level, type and avatar carry over; contact details, order count and
        // amount are left out.
        return BranchAff(use_id, user_name, parent_id, affiliate_level, type_affiliate, avatar.value())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberAffiliate> = object : Parcelable.Creator<MemberAffiliate> {
            override fun createFromParcel(source: Parcel): MemberAffiliate = MemberAffiliate(source)
            override fun newArray(size: Int): Array<MemberAffiliate?> = arrayOfNulls(size)
        }

        /**
         * Levels 0 through 5 each map to their own string resource. Any other value, such as 7 or
         * -1, falls back to the same label as level 3.
         */
        fun getTypeAffiliate(affLevel: Int): String {
            return when (affLevel) {
                0 -> getStringFromAPI(R.string.affiliate_23).value()
                1 -> getStringFromAPI(R.string.affiliate_2).value()
                2 -> getStringFromAPI(R.string.affiliate_3).value()
                3 -> getStringFromAPI(R.string.affiliate_4).value()
                4 -> getStringFromAPI(R.string.affiliate_58).value()
                5 -> getStringFromAPI(R.string.affiliate_59).value()
                else -> getStringFromAPI(R.string.affiliate_4).value()
            }
        }

        /**
         * Level 1 yields options 3 then 2, level 2 yields only 3, and every other level gives an
         * empty list. With typeAff 1 the first label ends in (D3), otherwise (A3).
         */
        fun getListLevelUpgrade(affLevel: Int, typeAff: Int): List<AgentLevel> {
            val ds = if (typeAff == 1) "D" else "A"
            return when(affLevel) {
                1 -> {
                    listOf(
                            AgentLevel(3, "${getString("agent")} (${ds}3)"),
                            AgentLevel(2, "${getString("head_agent")} (${ds}2)")
                    )
                }
                2 -> {
                    listOf(
                            AgentLevel(3, "${getString("agent")} (${ds}3)")
                    )
                }
                else -> listOf()
            }
        }

        /**
         * Levels 1, 2 and 3 are always returned in that order, with no check of the current level.
         * A typeAff of 1 gives suffixes D1 to D3, and any other value gives A1 to A3.
         */
        fun getDefaultLevelUpgrade(typeAff: Int): List<AgentLevel> {
            val ds = if (typeAff == 1) "D" else "A"
            return mutableListOf<AgentLevel>().apply {
                add(AgentLevel(1, "${getStringMultiLanguage(R.string.shop_management_collaborator_2)} (${ds}1)"))
                add(AgentLevel(2, "${getStringMultiLanguage(R.string.shop_management_collaborator_3)} (${ds}2)"))
                add(AgentLevel(3, "${getStringMultiLanguage(R.string.shop_management_collaborator_4)} (${ds}3)"))
            }
        }
    }
}
