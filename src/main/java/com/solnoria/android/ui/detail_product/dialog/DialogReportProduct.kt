/*
 * Shows a dialog that lists report categories as single-choice rows and posts a report for the
 * product given in the product-id argument. init wires the adapter and click handlers, asks the
 * ViewModel for product categories, and rebuilds the rows each time listReportCategory emits.
 * Choosing a row stores its id in reportCategoryID, which tvSend needs before it posts; a posted
 * result shows a thank-you toast and closes the dialog.
 */
package com.solnoria.android.ui.detail_product.dialog

import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.utils.addMaxLength
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.detail_product.adapter.SingleChoiceAdapter
import com.solnoria.android.ui.report.ReportViewModel
import com.solnoria.android.ui.share.dialog.DialogFragmentBaseViewModel
import kotlinx.android.synthetic.main.dialog_report_product.*

class DialogReportProduct : DialogFragmentBaseViewModel<ReportViewModel>() {

    private lateinit var adapter:SingleChoiceAdapter

    var productID:Long = 0

    // Stays -1 until a row is chosen; while it is -1, tapping tvSend shows a toast instead of
    // posting.
    private var reportCategoryID = -1

    override fun getClassViewModel(): Class<ReportViewModel> {
        return ReportViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_report_product
    }

    override fun init() {
        // setupAdapter must run before event, since event calls setListener on the lateinit
        // adapter.
        setupAdapter()
        event()
        viewModel.getReportCategory("product")
        productID = arguments?.getLong("product-id").value()

        viewModel.listReportCategory.observe(this, Observer {list->
            adapter.setDataSource(ArrayList<CheckItem>().apply {
                list.forEach { re ->
                    add(CheckItem().apply {
                        isCheck = false
                        id = re.reportID
                        value = re.reportDesc
                    })
                }
            })
        })
        viewModel.resultPostReport().observe(this, Observer {
            getString(R.string.thanks_for_report).toast()
            dismiss()
        })
    }

    private fun event(){
        edtContent.addMaxLength(180,tvCount)

        tvSend.setOnClickListener {
            if(reportCategoryID != -1){
                viewModel.postReport(reportCategoryID,2,edtContent.text.toString(),productID.toInt())
            }else{
                getString(R.string.please_select_category).toast()
            }
        }

        adapter.setListener(object : SingleChoiceAdapter.Listener{
            override fun onItemChange(position: Int, data: CheckItem) {
                this@DialogReportProduct.reportCategoryID = data.id.value()
            }
        })
    }

    private fun setupAdapter(){
        val inflater = LayoutInflater.from(context)
        adapter = SingleChoiceAdapter(inflater)
        rvContent.layoutManager = LinearLayoutManager(context)
        rvContent.adapter = adapter
    }
}
