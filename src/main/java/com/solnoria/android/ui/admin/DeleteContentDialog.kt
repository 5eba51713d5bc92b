/*
 * Shows a full-screen admin dialog that deletes the content whose media id is in its arguments,
 * and can also send a notice with a chosen report category and a note. init wires everything up.
 * It asks AdminViewModel for the categories that match report_type and feeds them to
 * ReportCategoryAdapter. It then observes the delete result. Tapping a category goes through
 * onClickItem, which stores it and activates the delete button. The checkbox shows or hides the
 * category list and note field, and a delete result toasts, calls listener and dismisses the
 * dialog.
 */
package com.solnoria.android.ui.admin

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import solnoria.com.core_app.common.solnoria_interface.OnClickItem
import solnoria.com.core_app.data.model.report.ReportCategory
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.report.ReportCategoryAdapter
import com.solnoria.android.ui.share.dialog.DialogFragmentBaseViewModel
import com.solnoria.android.utils.SpacingCustomLinkDecoration

class DeleteContentDialog(listener: () -> Unit = {}) : DialogFragmentBaseViewModel<AdminViewModel>(),
    OnClickItem<ReportCategory> {

    // Set by newInstance, and invoked only when a delete result arrives, just before the dialog
    // closes.
    var listener: (() -> Unit)? = null

    companion object {
        /**
         * Packs media_id and report_type into the arguments that init reads back, and assigns the
         * listener property.
         */
        fun newInstance(
            idContent: Int,
            reportType: Int,
            listener: () -> Unit
        ) = DeleteContentDialog(listener).apply {
            arguments = Bundle().apply {
                putInt("media_id", idContent)
                putInt("report_type", reportType)
            }
            this.listener = listener
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_delete_content

    override fun getClassViewModel(): Class<AdminViewModel> = AdminViewModel::class.java

    // Centres the window, gives it the bg_dialog_bottom background and stretches it to fill the
    // screen in both directions.
    override fun setWindow() {
        dialog?.window?.let {
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    context!!,
                    R.drawable.bg_dialog_bottom
                )
            )
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

    }
    var reportCategoryAdapter: ReportCategoryAdapter? = null
    // Builds a vertical category list with this dialog as click handler, so each tap reaches
    // onClickItem. Change animations are switched off on its item animator.
    private fun setupAdapter() {
        reportCategoryAdapter = ReportCategoryAdapter(LayoutInflater.from(activity), this)

        requireView().findViewById<RecyclerView>(R.id.rvReportCategory).apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            addItemDecoration(
                SpacingCustomLinkDecoration(
                    getDimen(R.dimen._6dp).toInt(),
                    1
                )
            )
            adapter = reportCategoryAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    // Category tapped most recently. It stays null until onClickItem runs, and each later tap
    // replaces it.
    var reportCategory : ReportCategory? = null
    // Makes the delete button active whenever a category is picked: enabled, white text, pink
    // background.
    override fun onClickItem(item: ReportCategory) {
        requireView().findViewById<AppCompatButton>(R.id.btnDelete).isEnabled = true
        requireView().findViewById<AppCompatButton>(R.id.btnDelete).setTextColor(Color.WHITE)
        requireView().findViewById<AppCompatButton>(R.id.btnDelete).setBackgroundResource(R.drawable.bg_fill_pink_corner)
        reportCategory = item
    }

    override fun init() {
        setToolbar()
        // getInt gives 0 when media_id is absent, and the check further down treats 0 as nothing
        // to delete.
        val mediaID = arguments?.getInt("media_id")
        val reportType = arguments?.getInt("report_type", 1)
        // Only report_type 2 maps to product. Type 1, which is also the default when the key is
        // missing, and any other value map to content.
        val reportFor = if(reportType == 2) "product" else "content"
        setupAdapter()
        // The categories come back through listReportCategory, observed just below, and each
        // emission replaces the adapter's data.
        viewModel.getReportCategory(reportFor)
        viewModel.listReportCategory.observe(this, Observer {
            reportCategoryAdapter?.setDataSource(it)
        })

        // Unticking hides the list and note again but keeps any chosen category and typed note.
        requireView().findViewById<CheckBox>(R.id.checkboxSendNotify).setOnCheckedChangeListener { _, isChecked ->
            if(isChecked) {
                requireView().findViewById<View>(R.id.rvReportCategory).visible()
                requireView().findViewById<View>(R.id.reportNote).visible()
            }else {
                requireView().findViewById<View>(R.id.rvReportCategory).gone()
                requireView().findViewById<View>(R.id.reportNote).gone()

            }
        }

        // Every emission, whatever its value, is treated as success.
        viewModel.deleteContentResult().observe(this,{
            toast(getString(R.string.delete_content_success))
            listener?.invoke()
            dismiss()
        })

        // When the media id is 0 no click handler is attached, so the delete button does nothing.
        if (mediaID != 0) {
            requireView().findViewById<AppCompatButton>(R.id.btnDelete).setOnClickListener {
                // Notify is sent as 1 when ticked and 0 otherwise. The category and note are sent
                // either way, even while hidden.
                val statusNotify = if(requireView().findViewById<CheckBox>(R.id.checkboxSendNotify).isChecked) 1 else 0
                val category = value(reportCategory?.reportID)

                viewModel.deleteContentByAdmin(mediaID,statusNotify,category,requireView().findViewById<FontEditText>(R.id.reportNote).text.toString() )
            }
        }
    }

    private fun setToolbar() {
        requireView().findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<FontTextView>(R.id.tv_title_menu).text =
            getString(R.string.report_title)
    }
}
