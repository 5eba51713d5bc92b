/*
 * Asks who receives the discount through a two-option radio group and stores the answer in
 * postData.userType, with 1 for rbGive and 2 for rbSell. Picking rbSell opens ChoosePeopleFragment
 * at once. onNext keeps sending type 2 there until postData.userIds holds people, and otherwise
 * continues to DiscountConfigProductFragment.
 */
package com.solnoria.android.ui.post_discount.fragment

import android.view.View
import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.android.R
import com.solnoria.android.ui.post_discount.fragment.choose_people.ChoosePeopleFragment
import kotlinx.android.synthetic.main.fragment_discount_category.*

class WhoGivenFragment : DiscountFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_discount_category
    }

    override fun initEventAndData(view: View) {
        super.initEventAndData(view)

        rbGive.text = getStringFromAPI(R.string.shop_management_post_coupon_6)
        rbSell.text = getStringFromAPI(R.string.shop_management_post_coupon_7)
        // The listener is attached before showData, so a check() there also runs it whenever it
        // changes the selection.
        rgTypeSell.setOnCheckedChangeListener { _, _ ->
            if (rgTypeSell.checkedRadioButtonId == solnoria.com.splitapp.ktshanoi.R.id.rbSell) {
                postData.userType = 2
                pushFm(ChoosePeopleFragment())
            } else {
                postData.userType = 1
            }
        }

        showData()
    }

    override fun getTitle(): String {
        return getStringFromAPI(R.string.shop_management_post_coupon_5)
    }


    private fun showData() {
        // Any saved type other than 1 shows rbSell.
        if (postData.userType == 1) {
            rgTypeSell.check(solnoria.com.splitapp.ktshanoi.R.id.rbGive)
        } else {
            rgTypeSell.check(solnoria.com.splitapp.ktshanoi.R.id.rbSell)
        }

        validate()
    }

    private fun validate() {
        // Next is always enabled, since showData always leaves one option checked.
        isNextSelected(true)
    }

    override fun onNext() {
        val idSelect = rgTypeSell.checkedRadioButtonId
        // The type is read again from the group, so the value written matches the option shown.
        postData.userType = if (idSelect == solnoria.com.splitapp.ktshanoi.R.id.rbGive) 1 else 2
        // Type 2 needs at least one chosen person; a null userIds counts as none.
        if (postData.userType == 2 && postData.userIds?.asList().isNullOrEmpty()) {
            pushFm(ChoosePeopleFragment())
            return
        }

        pushFm(DiscountConfigProductFragment())
    }

    override fun onReShow() {
        super.onReShow()
        validate()
    }
    override fun isShowReview(): Boolean {
        return false
    }
}
