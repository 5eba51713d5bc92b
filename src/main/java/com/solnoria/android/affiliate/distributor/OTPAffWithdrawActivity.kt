/*
 * Confirms a withdrawal with an SMS token. The transaction id comes from the launching intent. The
 * typed token and that id go to DistributorViewModel.verifySMS. When the view model publishes a
 * verify result, a confirmation dialog is shown, and dismissing it closes the screen.
 */
package com.solnoria.android.affiliate.distributor

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.affiliate.R
import com.solnoria.android.ui.affiliate.distributor.DistributorViewModel

class OTPAffWithdrawActivity : BaseActivityViewModel<DistributorViewModel>() {
    private val toolbar_normal by bindView<ViewGroup>(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)

    private val tv_title_menu by bindView<FontTextView>(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)
    private val img_back by bindView<View>(solnoria.com.splitapp.ktshanoi.R.id.img_back)

    var transactionID : Long = 0

    override fun getToolbar(): ViewGroup? {
        return toolbar_normal
    }

    override fun init() {
        bindToolbar()
        // Reads the "id" extra. If the intent has no such extra, transactionID is 0.
        transactionID = intent.getLongExtra("id",0)
        // The result observer is registered before the button listener, so it is in place before
        // any verification can be sent.
        initData()
        initEvent()

    }
    private fun bindToolbar() {
        img_back.setOnClickListener { onBackPressed() }
        tv_title_menu.text = LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.affiliate_103))
    }

    private fun initData(){
        // Every emitted result shows the same dialog. The emitted value itself is not read here.
        viewModel.resultVerifySMS().observe(this, Observer {
            DialogFactory.showConfirmDialog(this@OTPAffWithdrawActivity, LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.affiliate_120)).value()){
                onBackPressed()
            }
        })
    }

    private fun initEvent(){
        findViewById<FontTextView>(R.id.btnConfirmWithdraw).setOnClickListener {
            val token = findViewById<FontEditText>(R.id.editTextToken).text.toString()
            // Only a zero-length token is rejected. A token made only of spaces is not empty, so
            // it is still sent.
            if (token.isEmpty()){
                toast(getString(com.solnoria.android.R.string.empty_token))
            }else{
                viewModel.verifySMS(transactionID, token)
            }
        }
    }

    override fun getLayoutId(): Int {
        return  R.layout.activity_otp_aff_withdraw
    }

    override fun getClassViewModel(): Class<DistributorViewModel> {
        return  DistributorViewModel::class.java
    }
}
