/*
 * Shows a shop's customers as a list that can be searched, filtered, refreshed and paged. init
 * reads user_id and builds one UserOrderRequest. Search, filter, refresh and load-more all change
 * its page or key and call getCustomers. The observer on userOrderResponse replaces the list for
 * page 1 and appends for later pages, then records loadedPage and canLoadMore. isMoreLoading tells
 * hideLoading whether to stop the bottom bar or the swipe spinner.
 */
package com.solnoria.android.ui.shop_backend.order_management.customer_list

import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.shop_backend.order_management.UserOrderRequest
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.searchClick
import solnoria.com.core_app.utils.setLoadMore
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import kotlinx.android.synthetic.main.activity_customer_list.*

class CustomerListActivity : BaseActivityViewModel<CustomerListViewModel>(),SwipeRefreshLayout.OnRefreshListener {
    override fun getLayoutId() = R.layout.activity_customer_list

    override fun getClassViewModel() = CustomerListViewModel::class.java

    private var mAdapter : CustomerAdapter? = null
    private var isMoreLoading = false
    private var canLoadMore = false
    private var loadedPage = 1
    var request : UserOrderRequest? = null
    // The JVM getter is named shopUserId instead of getUserId.
    @get:JvmName("shopUserId")
    var userId = 0

    override fun init() {
        // The extra is read as a Long and cut to Int; when it is missing, 0 is used.
        userId = intent.getLongExtra("user_id",0).toInt()
        request = UserOrderRequest(userId)
        setupViewModel()
        initViews()
        viewModel.getCustomers(request!!)
    }

    private fun setupViewModel() {
        viewModel.userOrderResponse.observe(this, Observer { response ->
            when(request!!.page){
                1 -> mAdapter?.dataSource = ArrayList(response.data.value())
                else -> mAdapter?.appendItems(response.data.value())
            }
            loadedPage = request!!.page
            // Paging stops as soon as a response carries no nextPage.
            canLoadMore = response.nextPage != null
        })
    }

    private fun initViews() {
        img_back.setOnClickListener { onBackPressed() }
        tv_title_menu.asyncText(getStringMultiLanguage(R.string.shop_management_customer_1))
        srlReload.setOnRefreshListener(this)
        etSearch.searchClick {
            // Going back to page 1 makes the observer replace the list instead of appending the
            // search results.
            request!!.page = 1
            request!!.key = etSearch.text.toString()
            viewModel.getCustomers(request!!)
        }
        ivFilter.setOnClickListener {
            // The static isShow flag keeps a second filter dialog from opening.
            if (GoodsFilterDialog.isShow) return@setOnClickListener
            GoodsFilterDialog.newsInstance(request!!).apply {
                // The dialog's request replaces the whole shared request, and the list reloads
                // from page 1.
                mResponse = {
                    request = it
                    onRefresh()
                }
            }.show(supportFragmentManager,"")
        }
        rvCustomers.apply {
            mAdapter = CustomerAdapter(layoutInflater){
                Navigator.openOrderManagement(context,TypeOrder.SHOP,userId,orderUser = it.orderUser)
            }
            adapter = mAdapter
            // Both guards stop duplicate page requests, either while one is still pending or when
            // no next page exists.
            setLoadMore {
                if (!isMoreLoading && canLoadMore) {
                    loadMore()
                }
            }
        }

    }

    override fun onRefresh() {
        request?.page = 1
        viewModel.getCustomers(request!!)
    }

    private fun loadMore() {
        isMoreLoading = true
        // The next page comes from the last loaded page; with loadedPage 2, page 3 is requested.
        request!!.page = loadedPage + 1
        viewModel.getCustomers(request!!)
        pbLoading.visible()
    }

    override fun hideLoading() {
        // When a load-more was pending, this clears its flag and bar; otherwise it ends the swipe
        // refresh.
        if(isMoreLoading){
            isMoreLoading = false
            pbLoading.gone()
        } else {
            srlReload.isRefreshing = false
        }
    }

    override fun showLoading() {
        if(!srlReload.isRefreshing){
            srlReload.isRefreshing = true
        }
    }

    override fun getToolbar(): ViewGroup? = null

}
