/*
 * Lists the discounts posted for the user id in the launching intent, loading them through
 * PostDiscountViewModel.getListDiscount via the delay helper and again on every swipe refresh.
 * Each listDiscount emission replaces the adapter's rows and stops the refresh spinner. Tapping a
 * row opens DetailDiscountActivity with that row's id as voucher-id and the same user id, and the
 * add button opens PostDiscountActivity with the user id.
 */
package com.solnoria.android.ui.post_discount

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.post_discount.Discount

import com.solnoria.android.R
import com.solnoria.android.ui.post_discount.adapter.DiscountAdapter
import com.solnoria.android.utils.delay

import kotlinx.android.synthetic.main.activity_discount_posted.*

class DiscountPostedActivity : BaseActivityViewModel<PostDiscountViewModel>() {
    override fun getClassViewModel() = PostDiscountViewModel::class.java

    override fun getLayoutId() = R.layout.activity_discount_posted

    override fun getToolbar(): ViewGroup? = header

    private var userId = 0L
    // setupAdapter must run before event, because event calls setListener on the lateinit adapter,
    // which would throw if it were still unassigned.
    override fun init() {
        setupAdapter()
        event()
        userId = intent.getLongExtra("id", 0L)
        delay(400){
            viewModel.getListDiscount(userId)
        }
    }

    private lateinit var adapter: DiscountAdapter

    private fun event() {
        adapter.setListener(object : BaseListener.ItemClick<Discount> {
            // The user id is passed along so the detail screen can open the owner's page or
            // product list.
            override fun onItemClick(data: Discount, position: Int) {
                startActivity(
                    Intent(
                        this@DiscountPostedActivity,
                        DetailDiscountActivity::class.java
                    ).putExtra
                        (
                        "voucher-id",
                        data.id
                    ).putExtra("id", userId)
                )
            }
        })
        llAdd.setOnClickListener {
            startActivity(Intent(this, PostDiscountActivity::class.java).putExtra("id", userId))
        }
        // Each emission replaces the whole list, and it also ends any refresh spinner started by a
        // pull or by showLoading.
        viewModel.listDiscount.observe(this) {
            srRefresh.isRefreshing = false
            adapter.setDataSource(it)
        }

        ivBack.setOnClickListener { finish() }

        srRefresh.setOnRefreshListener {
            viewModel.getListDiscount(userId)
        }
    }

    // The swipe spinner serves as the loading indicator, and showError also clears it before the
    // base error handling runs.
    override fun showLoading() {
        srRefresh.isRefreshing = true
    }

    override fun hideLoading() {
        srRefresh.isRefreshing = false
    }

    override fun showError(msg: String?) {
        srRefresh.isRefreshing = false
        super.showError(msg)
    }

    private fun setupAdapter() {
        val layoutInflater = LayoutInflater.from(this)
        adapter = DiscountAdapter(layoutInflater)
        rvDiscount.layoutManager = LinearLayoutManager(this)
        rvDiscount.adapter = adapter
    }
}
