/*
 * Shows a single-choice list of order statuses and returns the picked one to the caller. init
 * reads the current status from the "status" extra before building the list, so the matching row
 * can be preselected. Tapping a row sets RESULT_OK with the chosen status under the same key and
 * closes the screen.
 */
package com.solnoria.android.broker.orders_management

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.adapter.ChoiceAdapter
import solnoria.com.core_app.utils.bindView
import com.solnoria.android.broker.R
import com.solnoria.android.utils.DataFactory

class FilterOrderStatusActivity : BaseActivity() {
    private val toolbarNormalNew
            by bindView<ViewGroup>(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal_new)


    private val ivBack by bindView<View>(solnoria.com.splitapp.ktshanoi.R.id.ivBack)
    private val tvTitle by bindView<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvTitle)

    private var currentStatus: String? = null

    // "All" entry (null status) followed by every known order status
    private val listOrderStatus by lazy {
        val result = mutableListOf<Pair<String?, String>>()
        result.add(null to getString(solnoria.com.resources_app.R.string.all))
        result.addAll(DataFactory.getListOrderStatus())
        result
    }

    override fun getLayoutId(): Int = R.layout.activity_filter_order_status
    override fun init() {
        currentStatus = intent?.getStringExtra("status")
        setToolbar()
        setRecyclerView()
    }

    private fun setToolbar() {
        ivBack.setOnClickListener { onBackPressed() }
        tvTitle.text = getString(solnoria.com.resources_app.R.string.filter_by_status)
    }

    private fun setRecyclerView() {
        with(findViewById<RecyclerView>(R.id.rvOrderStatus)) {
            layoutManager = LinearLayoutManager(context)
            val adapter = ChoiceAdapter { item ->
                setResult(Activity.RESULT_OK, Intent().putExtra("status", item.first as? String))
                onBackPressed()
            }
            adapter.setData(listOrderStatus)
            // A null currentStatus matches the All row at index 0; a status missing from the list
            // makes indexOfFirst return -1.
            adapter.setSelectedPos(listOrderStatus.indexOfFirst { it.first == currentStatus })
            this.adapter = adapter
        }
    }

}
