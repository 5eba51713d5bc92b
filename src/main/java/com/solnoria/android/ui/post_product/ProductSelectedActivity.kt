/*
 * Shows the products passed under "list-product-id" in a two-column grid and lets the user remove
 * them one by one or all at once, keeping the count label in step. Both the back arrow and system
 * back return the remaining list with RESULT_OK under the same key, even when nothing changed.
 */
package com.solnoria.android.ui.post_product

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.utils.isNotNullAndEmpty
import com.solnoria.android.R
import com.solnoria.android.ui.post_product.adapter.ProductSelectedAdapter
import kotlinx.android.synthetic.main.activity_product_selected.*

class ProductSelectedActivity : BaseActivity() {
    private lateinit var productAdapter: ProductSelectedAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_product_selected
    }

    override fun init() {
        setupAdapter()
        event()
        val listProductId = intent.getParcelableArrayExtra("list-product-id")
        // A null or empty array leaves the adapter's default list and the count label untouched.
        if (listProductId != null && listProductId.isNotNullAndEmpty()) {
            productAdapter.dataSource = ArrayList(listProductId.map { it as Product })
            tvSumSelected.text = listProductId.size.toString()
        }
    }

    private fun event() {
        ivBack.setOnClickListener {
            onBackPressed()
        }
        layoutDelete.setOnClickListener {
            // Replacing the list is followed by an explicit notifyDataSetChanged so that the grid
            // redraws empty, and the count is reset to match.
            productAdapter.dataSource = arrayListOf()
            productAdapter.notifyDataSetChanged()
            tvSumSelected.text = "0"
        }
        productAdapter.setListener(object : ProductSelectedAdapter.Listener {
            override fun onRemoved() {
                // The label is recomputed from the current list size after each single removal; 5
                // products minus one shows "4".
                tvSumSelected.text = productAdapter.dataSource.size.toString()
            }
        })
    }

    private fun setupAdapter() {
        productAdapter = ProductSelectedAdapter(LayoutInflater.from(this))
        rvProduct.layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        rvProduct.adapter = productAdapter
    }

    override fun onBackPressed() {
        // The result must be set before finish() so that the caller receives it on both exit
        // paths.
        setResult(
            Activity.RESULT_OK, Intent().putExtra(
                "list-product-id", productAdapter.dataSource.toTypedArray()
            )
        )
        finish()
    }
}
