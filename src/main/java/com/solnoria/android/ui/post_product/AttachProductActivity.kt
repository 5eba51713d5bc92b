/*
 * A product picker: the user searches a paged list, toggles products on and off, and returns the
 * chosen set with Done. The selection lives in mapSelected, keyed by product id. It is seeded from
 * the "list-product-id" extra and returned under that same key. search() and onLoadMoreRequested
 * set mPage before asking the view model. The single observer reads mPage to decide whether to
 * replace or append the list. ProductSelectedActivity (request 150) can shrink the selection, and
 * onActivityResult drops any ids that are missing from its returned array.
 */
package com.solnoria.android.ui.post_product

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.post_product.adapter.ProductShortAdapter
import com.solnoria.android.utils.delay
import kotlinx.android.synthetic.main.activity_attach_product.*

class AttachProductActivity : BaseActivityViewModel<PostProductViewModel>(),
    EndlessRecyclerViewAdapter.RequestToLoadMoreListener {

    override fun getToolbar(): ViewGroup = findViewById<Toolbar>(R.id.header)

    override fun getClassViewModel() = PostProductViewModel::class.java

    override fun getLayoutId() = R.layout.activity_attach_product

    override fun onTryAgain(className: String) {

    }

    private var productType: Int = 0
    // This is the page most recently requested, not the page last received. The observer depends
    // on it being set before each request.
    private var mPage: Int = 1
    // Load-more requests reuse the last submitted keyword, so edits to the search box count only
    // after search() runs.
    private var mKeyword: String = ""
    internal lateinit var productAdapter: ProductShortAdapter
    private lateinit var loadMoreAdapter: EndlessRecyclerViewAdapter

    // The adapter is handed this same map in init(), so toggling in the click listener changes the
    // selection state the adapter was given.
    internal lateinit var mapSelected: HashMap<Int, Product>

    override fun init() {
        setupAdapter()
        event()
        mapSelected = hashMapOf()
        productAdapter.setDataChecked(mapSelected)
        // This defaults to 0 when the extra is absent. It is sent with every search and load-more
        // request.
        productType = this.intent.getIntExtra("type-product", 0)
        val listProduct = this.intent.getParcelableArrayExtra("list-product-id")
        // An id that appears twice collapses into one entry, and the later item wins.
        listProduct?.map { it as Product }?.forEach { item ->
            mapSelected[item.id.value()] = item
        }
        tvSumSelected.text = mapSelected.size.toString()
        // The first fetch uses an empty keyword and page 1, which matches the initial mPage, so
        // the observer replaces the list.
        delay(300L) { viewModel.searchProduct("", productType, 1) }
    }

    private fun event() {
        viewModel.productResponse().observe(this, { response ->
            if (response.data.isNotNullAndEmpty()) {
                // For example, after two load-mores mPage is 3, so that response is appended
                // rather than replacing the list.
                if (mPage == 1) {
                    productAdapter.setDataSource(response.data!!)
                    rvProduct.scrollToPosition(0)
                } else {
                    productAdapter.appendItems(response.data!!)
                }
                loadMoreAdapter.onDataReady(response.hasNextProduct())
            } else {
                // An empty first page clears the list, while an empty later page keeps what is
                // shown. Either way, further loading stops.
                if (mPage == 1) {
                    productAdapter.setDataSource(emptyList())
                }
                loadMoreAdapter.onDataReady(false)
            }
        })

        ivBack.setOnClickListener {
            finish()
        }

        tvDone.setOnClickListener {
            val intentDone = Intent()
            // The map's values go back as an array under the key init() reads, so a caller can
            // pass the result straight back in.
            setResult(Activity.RESULT_OK, intentDone.putExtra("list-product-id", mapSelected.values.toTypedArray()))
            finish()
        }

        imgSearch.setOnClickListener { search() }
        edtSearch.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    search()
                    true
                }
                else -> false
            }
        }

        layoutSelected.setOnClickListener {
            // An empty selection opens nothing.
            if (mapSelected.isNotEmpty()) {
                val intent = Intent(this, ProductSelectedActivity::class.java)
                startActivityForResult(intent.putExtra("list-product-id", mapSelected.values.toTypedArray()), 150)
            }
        }
        productAdapter.setListener(object : BaseListener.ItemClick<Product> {
            override fun onItemClick(data: Product, position: Int) {
                run {
                    // Tapping a row toggles it: a selected row is removed and any other is added.
                    if (mapSelected.containsKey(data.id)) {
                        mapSelected.remove(data.id)
                    } else {
                        mapSelected[data.id.value()] = data
                    }
                    runOnUiThread {
                        // The payload argument rebinds only the tapped row rather than the whole
                        // list.
                        productAdapter.notifyItemChanged(position, "payload")
                        tvSumSelected.text = mapSelected.size.toString()
                    }
                }
            }
        })
    }

    private fun search() {
        mKeyword = edtSearch.text.toString()
        // Resetting before the request makes the observer replace the list instead of appending to
        // the old results.
        mPage = 1
        viewModel.searchProduct(mKeyword, productType, 1)
    }

    private fun setupAdapter() {
        productAdapter = ProductShortAdapter(LayoutInflater.from(this))
        rvProduct.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        loadMoreAdapter = EndlessRecyclerViewAdapter(this, rvProduct, productAdapter, this)
        rvProduct.adapter = loadMoreAdapter
    }

    override fun onLoadMoreRequested() {
        // The prefix increment stores and sends the next page, so from page 1 this requests page
        // 2.
        viewModel.searchProduct(mKeyword, productType, ++mPage)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            150 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val arrayProduct = data.getParcelableArrayExtra("list-product-id")
                    arrayProduct?.let { array ->
                        if (array.size != mapSelected.size) {
                            // Drop the selections that are no longer in the returned list
                            run {
                                val newList: List<Product> = array.map { it as Product }
                                if (newList.isEmpty()) {
                                    mapSelected.clear()
                                } else {
                                    // Keys are collected first and removed afterwards, because
                                    // removing from a HashMap while iterating it throws
                                    // ConcurrentModificationException. For example, with {1,2,3}
                                    // selected and [1,3] returned, 2 is removed and the counter
                                    // shows 2.
                                    val keySelectedNotHave = arrayListOf<Int>()
                                    mapSelected.forEach { (key, value) ->
                                        if (newList.firstOrNull { it.id == key } == null) {
                                            keySelectedNotHave.add(key)
                                        }
                                    }
                                    keySelectedNotHave.forEach { key ->
                                        mapSelected.remove(key)
                                    }
                                }
                                runOnUiThread {
                                    tvSumSelected.text = mapSelected.size.toString()
                                    // Removed products can be anywhere in the list, so every row
                                    // is rebound.
                                    productAdapter.notifyDataSetChanged()
                                }
                            }

                        }
                    }
                }

            }
            else -> {
                // Any request code other than 150 falls through to the superclass.
                super.onActivityResult(requestCode, resultCode, data)

            }
        }
    }
}
