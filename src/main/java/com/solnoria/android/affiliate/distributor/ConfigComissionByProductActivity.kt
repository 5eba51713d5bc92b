/*
 * Shows the discount codes of one affiliate member in a RecyclerView and lets the user edit each
 * code's commission in a dialog. init reads the member and affiliate type from the intent. It then
 * builds the header and the list before it requests data, because the observer writes into
 * commissionManager, which stays null until setUpRecyclerView runs. When the dialog returns an
 * edited code, the entry with the same id is replaced in the list.
 */
package com.solnoria.android.affiliate.distributor

import android.util.Log
import android.util.TypedValue
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.data.model.affiliate.DiscountCode
import solnoria.com.core_app.data.model.affiliate.MemberAffiliate
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.value

import com.solnoria.android.affiliate.R
import com.solnoria.android.affiliate.distributor.binder.CommissionProductBinder
import com.solnoria.android.affiliate.distributor.dialog.ConfigCommissionByProductUserDialog
import com.solnoria.android.ui.affiliate.distributor.DistributorViewModel
import com.solnoria.android.utils.searchAllIndex

import kotlinx.android.synthetic.main.activity_single_list.*

class ConfigComissionByProductActivity :
        BaseActivityViewModel<DistributorViewModel>(),
        CommissionProductBinder.AffServiceListener {
    private var memberAff: MemberAffiliate? = null
    // Used when the intent has no "type" extra; the value goes to the binder, the list request and
    // the dialog bundle.
    private var affType = 1

    // Null until setUpRecyclerView runs; every call on it uses ?. so nothing happens before then.
    private var commissionManager: DataListManager<DiscountCode>? = null
    private lateinit var serviceAdapter: RecyclerAdapter
    private var commissionBinder: CommissionProductBinder? = null

    private val toolbarNormal: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)
    private val tvTitleMenu: FontTextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)
    private val imgBack: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.img_back)

    override fun getLayoutId(): Int = R.layout.activity_single_list
    override fun getToolbar(): ViewGroup? = toolbarNormal
    override fun getClassViewModel(): Class<DistributorViewModel> = DistributorViewModel::class.java
    override fun init() {
        memberAff = intent.getParcelableExtra("commission_product")
        if (intent.hasExtra("type")) affType = intent.getIntExtra("type", 1).value()
        setUpHeader()
        setUpRecyclerView()
        // Member ids come from the parcelable read above; they are passed through value() because
        // memberAff may be null.
        viewModel.getListService(
            memberAff?.use_id.value(),
            memberAff?.parent_id.value(),
            affType,
            1
        )
        // Each emission replaces the whole list rather than appending to it.
        viewModel.listDiscountCode().observe(this, Observer { commissionManager?.set(it) })
    }

    private fun setUpHeader() {
        // If memberAff is null, String.format renders the name argument as "null".
        tvTitleMenu.text = String.format(
            getString(com.solnoria.android.R.string.config_commission_for),
            memberAff?.use_fullname
        )
        tvTitleMenu.alpha = 0.5F
        // Sets the size in raw pixels from getDimen, so the dimension is not scaled a second time.
        tvTitleMenu.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(com.solnoria.android.R.dimen._16sp))
        imgBack.setOnClickListener { finish() }
    }

    private fun setUpRecyclerView() {
        serviceAdapter = RecyclerAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = serviceAdapter
        // The manager feeds the adapter, and the binder tells it how to draw DiscountCode rows.
        commissionManager = DataListManager(serviceAdapter)
        // Passing this makes the activity receive the row clicks through AffServiceListener.
        commissionBinder = CommissionProductBinder(this, affType)
        // The binder must be registered before the manager adds its items, so the rows can be
        // drawn.
        serviceAdapter.registerBinder(commissionBinder)
        serviceAdapter.addDataManager(commissionManager)
    }

    override fun onClickService(order: DiscountCode) {
        Log.d("a", "b")
    }

    // Hands the clicked code, the member and the affiliate type to the dialog in one bundle. The
    // row to update is later found by id rather than by position.
    override fun onClickConfigCommission(order: DiscountCode, position: Int) {
        val bundle = Bundle()
        bundle.putParcelable("discount-code", order)
        bundle.putParcelable("member_aff", memberAff)
        bundle.putInt("type", affType)
        ConfigCommissionByProductUserDialog.newInstance(bundle) { response: DiscountCode ->
            // Replace the edited code in the list at the index matching its id
            viewModel.searchAllIndex(
                commissionManager?.dataList.value(),
                { item: DiscountCode -> item.id == response.id })
                .subscribe({ index -> commissionManager?.set(index, response) }, { e ->
                    e.printStackTrace()
                })
        }.showDialog(supportFragmentManager)
    }
}
