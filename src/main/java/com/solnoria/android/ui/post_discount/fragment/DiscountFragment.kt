/*
 * Base for the discount-creation steps: each step binds to the host PostDiscountActivity, reads
 * and writes the postData it exposes, and forwards the Next-button state and fragment navigation
 * to it. The title and review flag are pushed to the activity when a step initializes. They are
 * pushed again whenever the step is shown after being hidden, after which subclasses get
 * onReShow() to refresh their state.
 */
package com.solnoria.android.ui.post_discount.fragment

import android.view.View
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.post_discount.PostDiscount
import com.solnoria.android.ui.post_discount.ICreateDiscount
import com.solnoria.android.ui.post_discount.PostDiscountActivity
import com.solnoria.android.ui.post_discount.PostDiscountViewModel

abstract class DiscountFragment: BaseFragmentViewModel<PostDiscountViewModel>(), ICreateDiscount {
    protected lateinit var postData: PostDiscount
    private lateinit var discountActivity: PostDiscountActivity

    override fun getClassViewModel() = PostDiscountViewModel::class.java
    override fun initEventAndData(view: View) {
        val act = activity
        // Any other host throws. This must run before the helpers below, because calling them
        // earlier reads an uninitialized lateinit field.
        if (act is PostDiscountActivity) discountActivity = act else throw Exception("activity is incorrect")

        postData = discountActivity.postData
        discountActivity.isShowReview(isShowReview())
        discountActivity.setTitle(getTitle())
    }

    open fun prepareReview() {}
    abstract fun onNext()
    abstract fun getTitle() : String
    abstract fun isShowReview(): Boolean

    protected fun isNextSelected(isNext: Boolean) = discountActivity.isNextSelected(isNext)
    override fun pushFm(fm: DiscountFragment) = discountActivity.pushFm(fm)
    override fun popFm() = discountActivity.popFm()
    override fun clearAllFm() = discountActivity.clearAllFm()

    override fun onHiddenChanged(hidden: Boolean) { super.onHiddenChanged(hidden) ; if (!hidden) {
        discountActivity.isShowReview(isShowReview())
        discountActivity.setTitle(getTitle())
        onReShow()
    } }
    open fun onReShow() {}
}
