/*
 * Lets the user pick a discount's start and end time and writes them into the shared postData as
 * seconds. showData fills the fields from postData, converting seconds to milliseconds and
 * formatting them as "dd/MM/yyyy HH:mm". Picks from DialogChooseTime replace the text, and
 * validate turns Next on once both are set. prepareReview and onNext parse the text back and store
 * it only when start is strictly before end. onNext then goes to the preview or the affiliate
 * step.
 */
package com.solnoria.android.ui.post_discount.fragment

import android.view.View
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.user_post.fragment.DialogChooseTime
import com.solnoria.android.ui.post_discount.PostDiscountActivity
import com.solnoria.android.utils.toDate
import kotlinx.android.synthetic.main.fragment_discount_input_time.*

class DiscountInputTimeFragment : DiscountFragment() {

    // Both hold formatted "dd/MM/yyyy HH:mm" text; null means not chosen yet, which keeps Next
    // disabled.
    private var startTime: String? = null
    private var endTime: String? = null

    override fun getTitle(): String = getStringFromAPI(R.string.shop_management_post_coupon_30)

    override fun getLayoutId(): Int = R.layout.fragment_discount_input_time

    override fun initEventAndData(view: View) {
        super.initEventAndData(view)
        event()
        showData()
    }

    private fun showData() {
        // Post dates are stored in seconds
        if (isNotNullAndZero(postData.startDate)) {
            // A stored value of 1,700,000,000 s becomes 1,700,000,000,000 ms before formatting;
            // the pattern drops seconds, so saving writes back whole minutes only.
            val date = (postData.startDate.value() * 1000).toDateString("dd/MM/yyyy HH:mm")
            tvStart.text = date
            startTime = date
        }

        if (isNotNullAndZero(postData.endDate)) {
            val date = (postData.endDate.value() * 1000).toDateString("dd/MM/yyyy HH:mm")
            tvEnd.text = date
            endTime = date
        }

        // Runs after loading so that a post that already has both dates enables Next at once.
        validate()
    }

    // When either time is missing or start is not before end, postData keeps its previous dates
    // and no message is shown.
    override fun prepareReview() {
        if (isNotNullAndEmpty(startTime) && isNotNullAndEmpty(endTime)) {
            val start = ((startTime!!.toDate("dd/MM/yyyy HH:mm"))?.time).value()
            val end = ((endTime!!.toDate("dd/MM/yyyy HH:mm"))?.time).value()
            if (start < end) {
                postData.startDate = start / 1000
                postData.endDate = end / 1000
            }
        }
    }

    // Checks only that both are present; their order is checked later in onNext.
    fun validate() {
        if (startTime == null || endTime == null) {
            isNextSelected(false)
        } else {
            isNextSelected(true)
        }
    }

    private fun event() {
        tvStart.setOnClickListener {
            // The callback gets the chosen time as the same formatted text that is parsed later.
            DialogChooseTime.newInstance {
                tvStart.text = it
                startTime = it
                validate()
            }.showDialog(childFragmentManager)
        }

        tvEnd.setOnClickListener {
            DialogChooseTime.newInstance {
                tvEnd.text = it
                endTime = it
                validate()
            }.showDialog(childFragmentManager)
        }
    }

    override fun isShowReview(): Boolean = true

    // Re-evaluates Next when this step is shown again.
    override fun onReShow() {
        super.onReShow()
        validate()
    }

    override fun onNext() {
        val start = startTime?.toDate("dd/MM/yyyy HH:mm")?.time.value()
        val end = endTime?.toDate("dd/MM/yyyy HH:mm")?.time.value()
        // Equal times fail this check too, so the window must be at least one minute.
        if (start < end) {
            postData.startDate = start / 1000
            postData.endDate = end / 1000

            // sellType 2 skips the affiliate step and opens the preview directly.
            if (postData.sellType == 2) {
                (activity as? PostDiscountActivity)?.gotoPreview()
            } else {
                pushFm(DiscountConfigAffiliateFragment())
            }
        } else {
            toast(getString(R.string.ms_invalid_time))
        }
    }
}
