/*
 * Shows the balance and revenue figures of one collaborator. init reads the affiliate type, parent
 * id and collaborator id from the intent, each defaulting to 0. It then registers the balance
 * observer and only afterwards asks the view model to load the data. The observer fills the six
 * figures and shows the content.
 */
package com.solnoria.android.affiliate.distributor

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.affiliate.R
import com.solnoria.android.utils.toFormatCurrency
import com.solnoria.android.utils.toNumber

import kotlinx.android.synthetic.main.activity_ctv_info.*

class CtvInfoActivity : BaseActivityViewModel<CtvInfoViewModel>() {

    private var ctvId: Int? = null
    private var typeAff: Int? = null
    private var parentId: Int? = null

    private val toolbarNormal: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)
    private val tvTitleMenu: FontTextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)
    private val imgBack: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.img_back)

    override fun getLayoutId(): Int = R.layout.activity_ctv_info
    override fun getToolbar(): ViewGroup? = toolbarNormal
    override fun getClassViewModel() = CtvInfoViewModel::class.java

    override fun init() {
        // Missing extras become 0 and are sent to the request as they are.
        typeAff = intent.getIntExtra("bundle_affiliate_type", 0)
        parentId = intent.getIntExtra("bundle_parent_id", 0)
        ctvId = intent.getIntExtra("id", 0)
        setUpToolbar()
        // svAll stays hidden until the first balance arrives, so empty figures are never shown.
        viewModel.balance.observe(this, Observer {
            svAll.visible()
            tvAvailableBalance.text = it.iTotalMoney.value().toFormatCurrency()
            tvAmountRequestWithdraw.text = it.iMoneyTransfer.value().toFormatCurrency()
            tvOrderNumber.text = it.iTotalOrder.value().toString()
            tvMemberNumber.text = it.iTotalUser.value().toString()
            // The monthly figure uses toNumber while the money totals use toFormatCurrency.
            tvRevenue.text = it.iMoneyMonth.value().toNumber()
            tvTotalRevenue.text = it.iOrderAmount.value().toFormatCurrency()
        })
        viewModel.getCtvInfo(typeAff.value(), parentId.value(), ctvId.value())
    }

    private fun setUpToolbar() {
        imgBack.setOnClickListener { onBackPressed() }
        // The toolbar title comes straight from the caller's "title" extra.
        tvTitleMenu.text = intent.getStringExtra("title").value()
    }
}
