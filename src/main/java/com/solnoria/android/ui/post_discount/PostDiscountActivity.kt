/*
 * Runs a multi-step wizard for creating a discount, showing one step fragment at a time in
 * flContent and keeping every step shown so far on a stack. init picks the user id and asks the
 * view model whether that user may create discounts. A status of 1 starts the flow at the category
 * step; any other answer or an error shows a toast and closes the screen. pushFm, pushFms, popFm
 * and popFms each keep stackFm, currentFragment and the step indicator in line. The review screen,
 * started with request code 156, can return a label resource id, which is mapped to a position in
 * the flow built from postData and reached by popping or pushing fragments.
 */
package com.solnoria.android.ui.post_discount

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.post_discount.PostDiscount
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.post_discount.adapter.StepAdapter
import com.solnoria.android.ui.post_discount.fragment.DiscountCategoryFragment
import com.solnoria.android.ui.post_discount.fragment.DiscountConfigAffiliateFragment
import com.solnoria.android.ui.post_discount.fragment.DiscountConfigProductFragment
import com.solnoria.android.ui.post_discount.fragment.DiscountConfigReduceFragment
import com.solnoria.android.ui.post_discount.fragment.DiscountFragment
import com.solnoria.android.ui.post_discount.fragment.DiscountInputPriceFragment
import com.solnoria.android.ui.post_discount.fragment.DiscountInputSumFragment
import com.solnoria.android.ui.post_discount.fragment.DiscountInputTimeFragment
import com.solnoria.android.ui.post_discount.fragment.DiscountMyProductFragment
import com.solnoria.android.ui.post_discount.fragment.WhoGivenFragment
import com.solnoria.android.ui.post_discount.fragment.choose_people.ChoosePeopleFragment
import kotlinx.android.synthetic.main.activity_post_discount.*
import java.util.Stack

class PostDiscountActivity : BaseActivityViewModel<PostDiscountViewModel>(), ICreateDiscount {

    override fun getToolbar(): ViewGroup? = header
    override fun getClassViewModel(): Class<PostDiscountViewModel> =
        PostDiscountViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_post_discount
    private lateinit var stepAdapter: StepAdapter
    private lateinit var currentFragment: DiscountFragment
    /**
     * The top of the stack is the visible step. showTargetStep treats stack position i as
     * createFlow() position i, so fragments must be pushed in flow order.
     */
    private val stackFm = Stack<DiscountFragment>()

    /**
     * This single instance is sent to the review screen, and createFlow reads its sellType,
     * userType and scope to decide which steps exist.
     */
    val postData = PostDiscount()

    override fun init() {
        setupAdapter()
        event()
        // The "id" extra wins; otherwise the logged-in user's use_id is used, and userId stays
        // null if there is no user.
        postData.userId = if (intent.hasExtra("id"))
            intent.getLongExtra("id", 0L)
        else
            Solnoria.getInstance().user?.use_id?.toLong()
        // No fragment is shown until the answer reaches the havePayment observer in event(), which
        // calls setData.
        viewModel.havePayment(postData.userId?.toInt().value())
    }

    fun setData() {
        // Seven indicator steps, all unset. pushFm then advances to the first one.
        stepAdapter.setDataSource(List(7) { false })
        //start flow
        currentFragment = DiscountCategoryFragment()
        pushFm(currentFragment)
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    private fun setupAdapter() {
        stepAdapter = StepAdapter(LayoutInflater.from(this))
        rvStep.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvStep.adapter = stepAdapter
    }

    private fun event() {
        ivBack.setOnClickListener { onBackPressed() }
        tvContinue.setOnClickListener {
            // Continue does nothing until the current step marks it selected through
            // isNextSelected.
            if (it.isSelected) currentFragment.onNext()
        }
        imgReview.setOnClickListener {
            // The step acts first because the intent below takes postData as it stands at that
            // moment.
            currentFragment.prepareReview()
            gotoPreview()
        }
        viewModel.havePayment.observe(this, Observer {
            when (it.status) {
                1 -> {
                    setData()
                }
                else -> {
                    if (it.msg.isNotNullAndEmpty()) {
                        toast(it.msg!!)
                    } else toast(getString(R.string.ms_not_permission_create_discount))
                    finish()
                }
            }
        })
        viewModel.havePaymentError.observe(this, Observer {
            toast(it.msg!!)
            finish()
        })
    }

    fun gotoPreview() {
        val intent = Intent(this, ReviewDiscountActivity::class.java)
            .putExtra("discount", postData)
        // The same 156 is checked in onActivityResult, where a result code of 156 also means the
        // discount was created.
        startActivityForResult(intent, 156)
    }

    fun isShowReview(isUse: Boolean) {
        imgReview.visibility = if (isUse) View.VISIBLE else View.GONE
    }

    fun isNextSelected(isSelect: Boolean) {
        tvContinue.isSelected = isSelect
    }

    /**
     * Back steps through the wizard, and the activity only closes once the last step is popped.
     */
    override fun onBackPressed() = popFm()

    override fun pushFm(fm: DiscountFragment) {
        currentFragment = fm
        val ft = supportFragmentManager.beginTransaction()
        //ẩn fm cũ
        if (stackFm.isNotEmpty()) ft.hide(stackFm.peek())
        //show fm mới
        stackFm.push(fm)
        // Fragments are added and hidden, never replaced, so earlier steps keep their views and
        // state for when they are shown again.
        ft.add(solnoria.com.splitapp.ktshanoi.R.id.flContent, fm)
        ft.commit()

        // DiscountMyProductFragment has no indicator step, so pushing it leaves the indicator
        // where it is.
        if (fm !is DiscountMyProductFragment) stepAdapter.next()
    }

    override fun popFm() {
        // no step shown yet (payment check still pending)
        if (stackFm.isEmpty()) {
            super.onBackPressed()
            return
        }
        //xóa fm hiện tại
        val removeFm = stackFm.pop()
        //nếu không còn fm nào
        if (stackFm.isEmpty()) {
            supportFragmentManager.beginTransaction()
                .remove(removeFm).commit()
            super.onBackPressed()
        } else {
            //show fm trước đó
            currentFragment = stackFm.peek()
            supportFragmentManager.beginTransaction()
                .hide(removeFm)
                .remove(removeFm)
                .show(stackFm.peek())
                .commit()
            if (removeFm !is DiscountMyProductFragment) stepAdapter.previous()
        }
    }

    private fun popFms(count: Int) {
        // At least one fragment must stay. With five on the stack, count 2 pops the fragments at
        // indices 4 and 3 and shows index 2. A count equal to or greater than the size does
        // nothing.
        if (count < stackFm.size) {
            val ft = supportFragmentManager.beginTransaction()
            for (i in 1..count) {
                stackFm.pop().apply {
                    ft.hide(this)
                    ft.remove(this)
                }
            }
            currentFragment = stackFm.peek()
            ft.show(stackFm.peek())
            ft.commitAllowingStateLoss()
            // The indicator is set from the non-MyProduct fragments left. For example, [Category,
            // ConfigProduct, MyProduct] gives 2 - 1 = 1.
            stepAdapter.step(stackFm.count { it !is DiscountMyProductFragment } - 1)
        }
    }

    private fun pushFms(fms: List<DiscountFragment>) {
        val ft = supportFragmentManager.beginTransaction()
        if (stackFm.isNotEmpty()) ft.hide(stackFm.peek())
        // With several fragments, all are added, all but the last are hidden, and the last becomes
        // current. A single fragment is simply added and shown.
        when (fms.size) {
            1 -> {
                currentFragment = fms.first()
                stackFm.push(currentFragment)
                ft.add(solnoria.com.splitapp.ktshanoi.R.id.flContent, currentFragment)
            }
            else -> for (i in 0..(fms.size - 1)) {
                stackFm.push(fms[i])
                ft.add(solnoria.com.splitapp.ktshanoi.R.id.flContent, fms[i])
                if (i < fms.lastIndex) ft.hide(fms[i])
                else currentFragment = fms[i]
            }
        }
        ft.commitAllowingStateLoss()
        // DiscountMyProductFragment is never counted as a step by pushFm, so the indicator follows
        // the number of other fragments on the stack.
        stepAdapter.step(stackFm.count { it !is DiscountMyProductFragment } - 1)
    }

    /**
     * All stacked fragments are removed in one transaction, but stackFm and currentFragment are
     * left as they are.
     */
    override fun clearAllFm() {
        if (stackFm.isNotEmpty()) {
            val ft = supportFragmentManager.beginTransaction()
            stackFm.forEach {
                ft.remove(it)
            }
            ft.commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 156) {
            // If "id" is missing it defaults to 0, which getIndexStep maps to the category step at
            // index 0.
            if (resultCode == Activity.RESULT_OK && data != null) {
                //change step
                showTargetStep(data.getIntExtra("id", 0))
            } else if (resultCode == 156) {
                //createDisCountSuccess
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Example: with lastIndex 2 and a target at index 5, getStep(3), getStep(4) and getStep(5) are
     * pushed together. A target of -1 means popFms(3) on a stack of size 3, which does nothing.
     */
    private fun showTargetStep(targetId: Int) {
        val newStep = getIndexStep(targetId)
        val currentStep = stackFm.lastIndex

        if (newStep == currentStep) return
        var currentStepCount = stackFm.size
        if (newStep < currentStep) popFms(currentStep - newStep)
        else if (newStep > currentStep) {
            val fms = ArrayList<DiscountFragment>()
            while (currentStepCount <= newStep) {
                fms.add(getStep(currentStepCount))
                currentStepCount++
            }
            pushFms(fms)
        }
    }

    /**
     * With sellType 1 and scope 1 the flow has seven classes, matching the seven indicator slots.
     * With sellType 2, userType 2 and another scope it has eight, but MyProduct is not counted,
     * which leaves seven.
     */
    private fun createFlow(): List<Class<out DiscountFragment>> {
        val listFlow = ArrayList<Class<out DiscountFragment>>()
        listFlow.add(DiscountCategoryFragment::class.java)
        if (postData.sellType == 2) {
            listFlow.add(WhoGivenFragment::class.java)
            if (postData.userType == 2)
                listFlow.add(ChoosePeopleFragment::class.java)
        }
        listFlow.add(DiscountConfigProductFragment::class.java)
        if (postData.scope != 1)
            listFlow.add(DiscountMyProductFragment::class.java)
        listFlow.add(DiscountInputSumFragment::class.java)
        listFlow.add(DiscountConfigReduceFragment::class.java)
        listFlow.add(DiscountInputTimeFragment::class.java)
        if (postData.sellType == 1) {
            listFlow.add(DiscountConfigAffiliateFragment::class.java)
            listFlow.add(DiscountInputPriceFragment::class.java)
        }

        return listFlow
    }

    private fun getStep(index: Int): DiscountFragment {
        val cls = createFlow().getOrNull(index)
        // Reflection needs a public no-argument constructor. An index past the end of the flow
        // throws ClassNotFoundException.
        return cls?.newInstance() ?: throw ClassNotFoundException("Not found screen at index $index")
    }

    /**
     * Review labels map to the step that edits them, and unknown ids fall back to the category
     * step. The result is -1 when that class is not in the current flow, for example sell_help
     * when sellType is not 1.
     */
    private fun getIndexStep(targetId: Int): Int {
        val scope = when (targetId) {
            R.string.sell_help -> DiscountConfigAffiliateFragment::class.java
            R.string.who_given -> WhoGivenFragment::class.java
            R.string.sum -> DiscountInputSumFragment::class.java
            R.string.discount_price, R.string.listed_price,
            R.string.bonus_for_distributor, R.string.bonus_for_merchant, R.string.bonus_for_master_merchant -> DiscountInputPriceFragment::class.java
            R.string.discount_code -> DiscountConfigReduceFragment::class.java
            R.string.apply_for_every_product, R.string.apply_for_all_product -> DiscountConfigProductFragment::class.java
            R.string.time_apply -> DiscountInputTimeFragment::class.java
            else -> DiscountCategoryFragment::class.java
        }
        // The flow is rebuilt on each call, so it always reflects postData at that moment.
        createFlow().forEachIndexed { index, cls ->
            if (cls == scope) return index
        }
        return -1
    }

}
