/*
 * Lets the user pick friends for a discount post: pages of friends come from viewModel.getFriends
 * through listMembers into ChoosePeopleAdapter, and the checked count enables or disables Next.
 * Query state sits in mPage and mKeyword; page 1 replaces the list and later pages append to it.
 * Selections persist in postData.userIds: selectedIds writes them before every refresh and on
 * Next, and each incoming page marks rows whose id is in userIds as checked. This lets choices
 * survive a new search that drops those rows from the list.
 */
package com.solnoria.android.ui.post_discount.fragment.choose_people

import android.view.View

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.searchClick
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.post_discount.fragment.DiscountConfigProductFragment
import com.solnoria.android.ui.post_discount.fragment.DiscountFragment
import com.solnoria.android.utils.delay

import kotlinx.android.synthetic.main.fragment_choose_people.*

class ChoosePeopleFragment : DiscountFragment(), SwipeRefreshLayout.OnRefreshListener {
    private lateinit var userAdapter: ChoosePeopleAdapter
    // Reset to 1 by onRefresh; the loadMore callback increments it before requesting.
    private var mPage = 1
    private var mKeyword = ""
    // Counts checked rows in the loaded list only, not ids kept in userIds from earlier searches.
    private var currentSum = 0

    override fun getLayoutId() = R.layout.fragment_choose_people

    override fun isShowReview() = false

    override fun onNext() {
        // Ids come from the checked loaded rows plus earlier selections outside the current list.
        postData.userIds = selectedIds()
        pushFm(DiscountConfigProductFragment())
    }

    // Example: userIds [5, 9], loaded rows 5 and 7, only 7 checked. Then kept is [9], and the
    // result is [9, 7]. Id 5 is dropped because it was visible and unchecked.
    private fun selectedIds(): IntArray {
        val loadedIds = userAdapter.dataSource.map { it.useId.value() }
        val kept = postData.userIds?.filter { it !in loadedIds }.orEmpty()
        return (kept + userAdapter.dataSource.filter { it.isChecked }.map { it.useId.value() }).toIntArray()
    }

    override fun getTitle(): String {
        return getStringFromAPI(R.string.shop_management_post_coupon_8)
    }

    override fun initEventAndData(view: View) {
        super.initEventAndData(view)
        srlReload.setOnRefreshListener(this)
        setupAdapter()
        event()
        delay(400) {
            viewModel.getFriends(mPage, mKeyword)
        }
        setTextView()
    }

    private fun validate() {
        // Next is enabled only when at least one loaded row is checked.
        isNextSelected(currentSum > 0)
    }

    private fun updateSumSelected() {
        val sumSelected = userAdapter.dataSource.filter { it.isChecked }
        currentSum = sumSelected.size
        // The count is substituted for the key placeholder with a trailing space, e.g. "3 ".
        tvSumSelected.asyncText(replaceKeyContent(getStringFromAPI(R.string.shop_management_post_coupon_9).value(), getString(R.string.solnoria_key_0) to "$currentSum "))

    }

    private fun setupAdapter() {
        // Pre-increment, so page 1 loaded leads to a request for page 2.
        userAdapter = ChoosePeopleAdapter(layoutInflater, loadMore = {
            viewModel.getFriends(++mPage, mKeyword)
        }) {
            // Runs after the adapter has already flipped the item, so the recount sees the new
            // state.
            updateSumSelected()
            validate()
        }
        rvUsers.adapter = userAdapter

    }

    private fun event() {
        viewModel.listMembers.observe(this@ChoosePeopleFragment, Observer { result ->
            postData.userIds?.forEach {
                result.data?.firstOrNull { member -> member.useId == it }?.isChecked = true
            }
            // A first page replaces the list and shows the total and select-all controls; an empty
            // first page hides them and clears the list.
            if (mPage == 1) {
               if (result.data.isNotNullAndEmpty()) {
                   userAdapter.dataSource = ArrayList(result.data!!)
                   tvSum.visible()
                   tvTextAll.visible()
                   cbAll.visible()
                   tvSum.text = replaceKeyContent(getStringFromAPI(R.string.shop_management_post_coupon_11).value(), getString(R.string.solnoria_key_0) to result.total.value().toString())
               } else {
                   tvSum.gone()
                   tvTextAll.gone()
                   cbAll.gone()
                   userAdapter.dataSource = ArrayList(emptyList())
               }
            } else {
                // An empty later page appends nothing.
                if (result.data.isNotNullAndEmpty())
                userAdapter.appendItems(result.data!!)
            }
            updateSumSelected()
            validate()
            userAdapter.loadNext(result.nextPage)
        })

        edtSearch.searchClick {
            onRefresh()
        }


        imgSearch.setOnClickListener {
            onRefresh()
        }

        // userType is 1 when all are selected, otherwise 2. Only rows whose state differs are
        // updated and redrawn.
        cbAll.setOnCheckedChangeListener { buttonView, isChecked ->
            postData.userType = if (isChecked) {
                1
            } else 2
            userAdapter.dataSource.forEachIndexed { index, item ->
                if (item.isChecked != isChecked) {
                    item.isChecked = isChecked
                    userAdapter.updateItem(index, item)
                }
            }
            updateSumSelected()
            validate()
        }
    }

    private fun setTextView() {
        // Sets the initial label to 0 before any page has loaded.
        tvSumSelected.asyncText(replaceKeyContent(getStringFromAPI(R.string.shop_management_post_coupon_9).value(), getString(R.string.solnoria_key_0) to "0 "))

    }

    override fun onRefresh() {
        // Selections are saved first, because the page-1 result replaces dataSource. The observer
        // then re-checks the saved rows.
        postData.userIds = selectedIds()
        mPage = 1
        // The trimmed search text becomes the keyword for this and all later pages.
        mKeyword = edtSearch.text.toString().trim()
        viewModel.getFriends(mPage, mKeyword)
    }

    override fun showLoading() {
        srlReload.isRefreshing = true
    }

    override fun hideLoading() {
        srlReload.isRefreshing = false
    }

    override fun onReShow() {
        super.onReShow()
        // Re-evaluates Next when the fragment is shown again, using the last counted currentSum.
        validate()
    }

}
