/*
 * Shows a paged, pull-to-refresh list of discount codes filtered by a give type and an effective
 * status taken from the fragment arguments. initEventAndData reads the arguments, sets up the
 * observers and the list, then asks the view model for page 1. Responses arrive through
 * voucherResponse: page 1 replaces the list and later pages are appended. The page field is shared
 * state: the infinite-loading callback raises it before each request, onRefresh sets it back to 1,
 * and the observer reads it when a response arrives. Any reloadResponse emission triggers a full
 * refresh.
 */
package com.solnoria.android.ui.shop_backend.discount_management.manage

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.utils.loadAnimation
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.ManageDiscountCodeBinder
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.toPx
import kotlinx.android.synthetic.main.fragment_manage_discount.*

class ManageDiscountFragment : BaseFragmentViewModel<ManageDiscountViewModel>(),
    SwipeRefreshLayout.OnRefreshListener, ManageDiscountCodeBinder.Listener {

    companion object {
        /**
         * Writes both values under the "type" and "status" keys that initEventAndData reads back.
         * Every request unwraps them with !!, so both must be supplied.
         */
        fun newInstance(giveType:Int, effectiveStatus:Int): ManageDiscountFragment {
            val args = Bundle()
            args.putInt("type", giveType)
            args.putInt("status", effectiveStatus)

            val fragment = ManageDiscountFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getClassViewModel(): Class<ManageDiscountViewModel> = ManageDiscountViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_manage_discount

    // Null until initEventAndData copies them from the arguments.
    private var giveType: Int? = null
    private var effectiveStatus: Int? = null
    private lateinit var infiniteLoadingHelper: InfiniteLoadingHelper
    // One-based number of the most recently requested page. The observer uses it to choose between
    // replacing and appending.
    private var page = 1
    private var listDataManager: ListSection<BusinessDiscountCode>? = null

    override fun initEventAndData(view: View) {
        if(arguments?.containsKey("type").value()){
            giveType = arguments?.getInt("type")
        }

        if(arguments?.containsKey("status").value()){
            effectiveStatus = arguments?.getInt("status")
        }
        // Both setup steps must run before the request below. The observer uses listDataManager
        // and the lateinit infiniteLoadingHelper, which initViews creates.
        setupViewModel()
        initViews()

        viewModel.getVouchersSaved(giveType!!, effectiveStatus!!, page)
    }

    private fun setupViewModel() {
        viewModel.voucherResponse.observe(this, {
            it.data?.forEach { data -> data.isFullSize = true }
            // For example, refreshing while on page 3 sets page to 1, so the response replaces the
            // list instead of being added after the old items.
            if(page == 1){
                listDataManager?.set(it.data.value())
                // Deferred by delay(150) so the new items can be laid out first. It scrolls back
                // to the top only when the first fully visible item is past position 0.
                delay(150) {
                    if ((rvItems.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() > 0) {
                        rvItems.scrollToPosition(0)
                    }
                }
                rvItems.loadAnimation()
            }else{
                listDataManager?.addAll(it.data.value())
            }
            // The loading footer stays on only while the response reports a nextPage. A null
            // nextPage ends the paging.
            infiniteLoadingHelper.showLoading(it.nextPage != null)
        })

        viewModel.reloadResponse.observe(this, {
            onRefresh()
        })
    }

    private fun initViews() {
        srlReload.setOnRefreshListener(this)
        infiniteLoadingHelper = object : InfiniteLoadingHelper(rvItems) {
            override fun onLoadNextPage(mPage: Int) {
                // The helper's mPage argument is not used; the fragment's own counter decides
                // which page is requested next.
                page++
                viewModel.getVouchersSaved(giveType!!, effectiveStatus!!, page)

            }

            override fun onTryAgain(className: String) {}
        }

        val multiViewAdapter = MultiViewAdapter()
        multiViewAdapter.registerItemBinders(
            ManageDiscountCodeBinder(
                this,
                null
            )
        )
        // This single section holds every loaded code, and the observer's set and addAll calls
        // work on it.
        listDataManager = ListSection()
        multiViewAdapter.addSection(listDataManager!!)
        multiViewAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
        rvItems.adapter = multiViewAdapter
        rvItems.addItemDecoration(SpacingDecoration(16.toPx(), 1))
    }

    // Runs both on a swipe gesture and on any reloadResponse emission. The page reset makes the
    // next response replace the list.
    override fun onRefresh() {
        page = 1
        viewModel.getVouchersSaved(giveType!!, effectiveStatus!!, page)
    }

    override fun hideLoading() {
        srlReload.isRefreshing = false
    }

    override fun showLoading() {
        // Sets the indicator only when it is not already showing, so a refresh started by a swipe
        // keeps running as it is.
        if(srlReload.isRefreshing.not()){
            srlReload.isRefreshing = true
        }
    }

    override fun onItemClick(position: Int, discountCode: BusinessDiscountCode) {
        Navigator.openDetailDiscountCode(
            requireContext(),
            discountCode.id.value(),
            2
        )
    }

    override fun onTypeProductItemClick(position: Int, discountCode: BusinessDiscountCode) {
        // The current user's ID is converted to Long for the navigator. onBuyClick below opens the
        // same screen with the same arguments.
        Navigator.openListProductOfDiscountCode(requireContext(), discountCode, Solnoria.getInstance().userID.toLong())
    }

    override fun onTypeOrderItemClick(position: Int, discountCode: BusinessDiscountCode) {
        // Opens the shop of the user who owns the code, not the current user's shop.
        Navigator.openBusinessShop(requireContext(), discountCode.userId.value())
    }

    override fun onBuyClick(position: Int, discountCode: BusinessDiscountCode) {
        Navigator.openListProductOfDiscountCode(requireContext(), discountCode, Solnoria.getInstance().userID.toLong())
    }
}
