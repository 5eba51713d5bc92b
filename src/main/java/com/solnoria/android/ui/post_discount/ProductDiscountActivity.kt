/*
 * Shows a paged, searchable list of products fetched for a user id and voucher id taken from the
 * launching intent. The view model is asked for pages, and the observer on its product data either
 * replaces the list (page 1) or appends to it (later pages), then tells the endless-scroll adapter
 * whether another page exists. A search restarts paging at page 1 with the trimmed keyword, and
 * scrolling to the end requests the next page with that same keyword.
 */
package com.solnoria.android.ui.post_discount

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.post_discount.adapter.ProductDiscountAdapter
import com.solnoria.android.utils.delay
import kotlinx.android.synthetic.main.activity_product_discount.*

class ProductDiscountActivity : BaseActivityViewModel<PostDiscountViewModel>(),
    EndlessRecyclerViewAdapter.RequestToLoadMoreListener {

    private lateinit var productAdapter: ProductDiscountAdapter
    private lateinit var loadMoreAdapter: EndlessRecyclerViewAdapter

    private var userId = 0L
    private var voucherId = 0L
    private var mKeyword = ""

    // Page of the latest request; the observer reads it to choose between replacing and appending,
    // so it must be set before each request is sent.
    private var mPage = 1

    override fun getClassViewModel(): Class<PostDiscountViewModel> {
        return PostDiscountViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_product_discount
    }

    override fun onTryAgain(className: String) {

    }

    override fun getToolbar(): ViewGroup? {
        return findViewById<Toolbar>(R.id.header)
    }

    override fun init() {
        setupAdapter()

        event()

        // Missing extras fall back to 0.
        userId = intent.getLongExtra("id", 0L)
        voucherId = intent.getLongExtra("voucher-id", 0L)

        // First load uses an empty keyword and page 1, which matches the initial mPage.
        delay(400L) {
            viewModel.getDiscountProduct(userId, voucherId, "", 1)
        }
    }

    private fun setupAdapter() {
        productAdapter = ProductDiscountAdapter(LayoutInflater.from(this))

        rvProduct.layoutManager = LinearLayoutManager(this)
        loadMoreAdapter = EndlessRecyclerViewAdapter(this, rvProduct,productAdapter, this)
        rvProduct.adapter = productAdapter
    }

    private fun event(){
        viewModel.myProductData.observe(this){
            if (mPage == 1) {
                // value() is applied to the page's data before it is handed to the adapter.
                productAdapter.setDataSource(it.data.value())

                tvSumProduct.text = getStringMultiLanguage(R.string.shop_management_coupon_detail_5)
                    ?.formatStringMultiLanguage(it.total.toString())
            } else {
                productAdapter.appendItems(it.data.value())
            }

            // Passes true only when the response has a non-empty next-page value, which controls
            // whether more pages can be loaded.
            loadMoreAdapter.onDataReady(it.nextPage.isNotNullAndEmpty())
        }
        ivBack.setOnClickListener {
            finish()
        }

        imgSearch.setOnClickListener {
            search()
        }
        edtSearch.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    search()
                    // Returning true consumes the search key; other editor actions get default
                    // handling.
                    true
                }
                else -> false
            }
        }
    }

    private fun search(){
        mKeyword = edtSearch.text.toString().trim()
        // Reset before the request so its response replaces the list instead of appending.
        mPage = 1
        viewModel.getDiscountProduct(userId, voucherId, mKeyword, 1)
    }

    override fun onLoadMoreRequested() {
        // Pre-increment stores the new page before the request, e.g. 1 becomes 2, so the observer
        // appends the result.
        viewModel.getDiscountProduct(userId, voucherId, mKeyword,++mPage)
    }
}
