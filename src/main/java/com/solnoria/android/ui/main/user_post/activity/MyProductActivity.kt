/*
 * Lets the user search their own products in a paged list and pick one to return to the calling
 * screen. doSearch and loadMoreProduct both go through viewModel.searchProduct, and the single
 * observer in init reads the shared page field to decide whether a response replaces the list or
 * extends it. keyWord is saved only when a search runs, so later pages keep using the last
 * submitted text even after the field is edited. Tapping a product asks for confirmation and, on
 * yes, finishes with RESULT_OK carrying that product under "product".
 */
package com.solnoria.android.ui.main.user_post.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.api.response.SearchProductResponse
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.utils.isNotNullAndEmpty
import com.solnoria.android.R
import com.solnoria.android.ui.main.user_post.MyProductViewModel
import com.solnoria.android.ui.main.user_post.adapter.MyProductAdapter
import com.solnoria.android.utils.delay
import kotlinx.android.synthetic.main.activity_my_product.*

class MyProductActivity : BaseActivityViewModel<MyProductViewModel>(),
    EndlessRecyclerViewAdapter.RequestToLoadMoreListener {
    // Page of the latest request, starting at 1; it is set before the request is sent and read
    // when the response arrives.
    private var page: Int = 1
    private lateinit var loadMoreAdapter: EndlessRecyclerViewAdapter
    private var keyWord = ""

    override fun getToolbar(): ViewGroup? {
        return header
    }

    private lateinit var productAdapter: MyProductAdapter

    override fun init() {
        setupAdapter()
        bindToolbar()

        // change listener for view model
        viewModel.listProductListener().observe(this, Observer<SearchProductResponse> { response ->

            if (isNotNullAndEmpty(response.data)) {
                // Page 1 replaces the list and later pages append; for example, a search followed
                // by two load-mores reaches page 3 with three batches shown.
                if (page == 1)
                    productAdapter.setDataSource(response.data!!)
                else
                    productAdapter.appendItems(response.data!!)

                // The endless adapter is told whether the response reports more products, so it
                // asks for another page only in that case.
                loadMoreAdapter.onDataReady(response.hasNextProduct())
            } else {
                // An empty result stops further paging; on page 1 it also clears old rows, while
                // on later pages the rows already loaded stay.
                loadMoreAdapter.onDataReady(false)
                if (page == 1)
                    productAdapter.clearAllData()
            }
        })

        edtSearch.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch()
                return@OnEditorActionListener true
            }
            // Editor actions other than search are not consumed and keep their default handling.
            false
        })

        imgSearch.setOnClickListener {
            doSearch()
        }

        // Runs after the observer above is registered, so the first page loads with the field's
        // current text and its response is handled.
        delay(200) {
            doSearch()
        }
    }

    private fun setupAdapter() {
        val layoutInflater = LayoutInflater.from(this@MyProductActivity)
        productAdapter = MyProductAdapter(layoutInflater)
        rvProduct.layoutManager = LinearLayoutManager(this)

        loadMoreAdapter = EndlessRecyclerViewAdapter(this, rvProduct, productAdapter, this)
        rvProduct.adapter = loadMoreAdapter

        productAdapter.setListener(object : MyProductAdapter.Listener {
            override fun onItemClick(product: Product) {
                DialogFactory.showYesNoDialog(
                    this@MyProductActivity,
                    getString(R.string.ms_confirm_choose_product),
                    "",
                    {
                        // Only the confirm callback returns the product; the cancel callback does
                        // nothing and leaves the screen open.
                        setResult(Activity.RESULT_OK, Intent().putExtra("product", product))
                        finish()
                    },
                    {

                    }
                )
            }

        })
    }

    override fun getLayoutId() = R.layout.activity_my_product


    private fun doSearch() {
        page = 1
        keyWord = edtSearch.text.toString().trim()

        viewModel.searchProduct(keyWord, 1, true)
    }

    private fun loadMoreProduct() {
        // Advanced before the request is sent, so the observer sees the new page number when this
        // response arrives.
        page++
        viewModel.searchProduct(keyWord, page, false)
    }

    override fun onLoadMoreRequested() {
        loadMoreProduct()
    }


    override fun onTryAgain(className: String) {

    }

    override fun getClassViewModel(): Class<MyProductViewModel> {
        return MyProductViewModel::class.java
    }

    private fun bindToolbar() {
        ivBack.setOnClickListener {
            onBackPressed()
        }
    }

}
