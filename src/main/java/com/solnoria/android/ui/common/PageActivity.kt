/*
 * Hosts either a business or a personal detail fragment, picked from the intent's "post-type"
 * extra, and forwards the id and the initial tab to it. The tab can come in two ways: a numeric
 * "tab_id", or a SELECTEDTAB ordinal stored under the enum's qualified class name. When both are
 * present, "tab_id" wins. The hosted fragment is kept so that back presses can ask it first.
 */
package com.solnoria.android.ui.common

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.DetailBusinessFragment
import com.solnoria.android.ui.detail_personal.DetailPersonalFragment
import com.solnoria.android.ui.tab_detail.BaseDetailFragment

class PageActivity : BaseActivity() {
    var fragment: BaseDetailFragment<*>? = null
    /**
     * Used as the "id" when the intent does not supply one.
     */
    private val defaultUserId by lazy { this.resources.getInteger(R.integer.shop_id) }
    /**
     * Stays null unless the intent has "tab_id". A non-null value sends both show methods down the
     * numeric-tab path.
     */
    private var selectedIdTab: Int? = null
    var selectedTab: SELECTEDTAB = SELECTEDTAB.NONE

    /**
     * Both the intent extra and the parcel store only the ordinal, so reordering or inserting
     * constants changes which tab earlier stored values refer to.
     */
    enum class SELECTEDTAB(val value: String) : Parcelable {
        NONE(""),
        IMAGE_TAB("images"),
        LINK_TAB("links"),
        STORE_TAB("store"),
        STORE_LINK_TAB("store_link"),
        VIDEO_TAB("videos"),
        COMMUNITY_TAB("community"),
        FRIEND_TAB("friends"),
        ABOUT_TAB("info"),
        COUPON_TAB("coupons"),
        VOUCHER_TAB("vouchers"),
        PRODUCT("products"),
        GROUP("groups"),
        MARKETING("marketing"),
        AFF_MARKETING("aff_marketing");

        // Parcelled by ordinal
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(ordinal)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<SELECTEDTAB> {
            /**
             * An out-of-range int from the parcel throws an ArrayIndexOutOfBoundsException rather
             * than mapping to NONE.
             */
            override fun createFromParcel(parcel: Parcel): SELECTEDTAB = values()[parcel.readInt()]

            override fun newArray(size: Int): Array<SELECTEDTAB?> = arrayOfNulls(size)
        }
    }

    override fun init() {
        val index = intent.getIntExtra(SELECTEDTAB::class.qualifiedName, -1)
        // The index is the constant's ordinal. For example, 3 gives STORE_TAB, and the default -1
        // gives NONE.
        selectedTab = if (index == -1) SELECTEDTAB.NONE else SELECTEDTAB.values()[index]
        if (intent.hasExtra("tab_id"))
            selectedIdTab = intent.getIntExtra("tab_id", 0)
        // A missing "post-type" defaults to 1, the business page. Any value other than 1 or 2
        // shows no fragment, and fragment stays null.
        when (intent.getIntExtra("post-type", 1)) {
            BUSINESS -> showBusiness(intent.getIntExtra("id", defaultUserId))
            PERSONAL -> showPersonal(intent.getIntExtra("id", defaultUserId))
        }

    }


    private fun showBusiness(id: Int) {
        val fragmentNew = if (selectedIdTab != null)
            DetailBusinessFragment.newInstance(id.toLong(), selectedIdTab, intent.getIntExtra("bundle_from", 0))
        else
            DetailBusinessFragment.newInstance(
                id.toLong(), selectedTab,
                0,
                intent.getIntExtra("bundle_from", 0)
            )
        // replace() swaps out whatever fragment is in contentFrame. That way a second call would
        // not stack fragments.
        supportFragmentManager.beginTransaction().replace(R.id.contentFrame, fragmentNew).commit()
        fragment = fragmentNew
    }

    private fun showPersonal(id: Int) {

        val fragmentNew = if (selectedIdTab != null) DetailPersonalFragment.newInstance(id.toLong(), selectedIdTab) else DetailPersonalFragment.newInstance(id.toLong(), selectedTab)
        supportFragmentManager.beginTransaction().replace(R.id.contentFrame, fragmentNew).commit()
        fragment = fragmentNew
    }

    override fun onBackPressed() {
        // The back press is consumed only when the fragment reports false. If fragment is null,
        // the safe call yields null, null == false is false, and normal back handling runs.
        if (fragment?.checkExistDetail()?.value()==false) return
        super.onBackPressed()
    }

    override fun getLayoutId() = R.layout.activity_page

    companion object {
        const val PERSONAL = 2
        const val BUSINESS = 1
    }
}
