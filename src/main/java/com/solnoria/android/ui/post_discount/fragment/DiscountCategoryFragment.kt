/*
 * Lets the user choose between the two sell types and sends the flow to the matching next screen.
 * The choice is saved into the shared postData only when the user moves on. Next is always enabled
 * because one of the two buttons is always checked.
 */
package com.solnoria.android.ui.post_discount.fragment

import android.view.View
import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import kotlinx.android.synthetic.main.fragment_discount_category.*

class DiscountCategoryFragment : DiscountFragment() {

    override fun getLayoutId() = R.layout.fragment_discount_category
    override fun getTitle(): String = getStringFromAPI(R.string.shop_management_post_coupon_1)
    override fun isShowReview() = false

    override fun initEventAndData(view: View) {
        super.initEventAndData(view)
        showData()
    }

    private fun showData() {
        rbGive.text = getStringFromAPI(R.string.shop_management_post_coupon_3)
        rbSell.text = getStringFromAPI(R.string.shop_management_post_coupon_4)
        // Only sellType 2 selects rbGive. Any other value, including an unset one, falls through
        // to rbSell.
        if (postData.sellType == 2) {
            rgTypeSell.check(solnoria.com.splitapp.ktshanoi.R.id.rbGive)
        } else {
            rgTypeSell.check(solnoria.com.splitapp.ktshanoi.R.id.rbSell)
        }
        validate()
    }

    private fun validate() {
        isNextSelected(true)
    }

    // The give branch writes sellType 2 right away. The sell branch writes sellType 1 and pushes
    // the next screen only inside the callback passed to checkUserCanUsePackage. If the fragment
    // has no context, nothing happens.
    override fun onNext() {
        if (rgTypeSell.checkedRadioButtonId == solnoria.com.splitapp.ktshanoi.R.id.rbGive) {
            postData.sellType = 2
            pushFm(WhoGivenFragment())
        } else {
            context?.let {
                Navigator.checkUserCanUsePackage(it, Solnoria.getInstance().userID, "affiliate", {
                    postData.sellType = 1
                    pushFm(DiscountConfigProductFragment())
                }, null)
            }
        }
    }

    override fun onReShow() {
        super.onReShow()
        validate()
    }
}
