/*
 * Bottom-anchored dialog that lists attached documents in a vertical RecyclerView. newInstance
 * puts the list into the arguments bundle. init reads it back, raises the shared isShow flag and
 * fills a DocumentAttachAdapter. setWindow stretches the window to full width over a transparent
 * background. The companion isShow flag is shared by every instance and is lowered only when a
 * dialog is cancelled.
 */
package com.solnoria.android.ui.detail_product_new.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.data.model.post_product.AttachFileDocument
import com.solnoria.android.R
import com.solnoria.android.ui.detail_product_new.adapter.DocumentAttachAdapter
import kotlinx.android.synthetic.main.dialog_document_attach.*

class DocumentAttachDialog(val activity: BaseActivity? = null) : BaseBottomDialog() {

    private lateinit var adapter: DocumentAttachAdapter

    override fun getLayoutId() = R.layout.dialog_document_attach

    // Assigned in init only when the arguments hold the list, which newInstance supplies, and
    // setUpRecyclerView reads it right after.
    private lateinit var data: List<AttachFileDocument>

    override fun init() {
        // Set here and cleared only by the cancel listener below, so it records across all
        // instances that one was opened and not yet cancelled.
        isShow = true
        arguments?.getParcelableArrayList<AttachFileDocument>(BUNDLE_ATTACH_DOCUMENT)?.let {
            data = it
        }
        dialog?.setOnCancelListener { isShow = false }
        setUpRecyclerView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A window feature has to be requested before the dialog's content is set, so it is
            // requested right after the base dialog is created.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun setWindow() {
        dialog?.window?.let { window ->
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun setUpRecyclerView() {
        adapter = DocumentAttachAdapter(LayoutInflater.from(context)).apply {
            rvDocumentInfo.layoutManager = LinearLayoutManager(this@DocumentAttachDialog.context, LinearLayoutManager.VERTICAL, false)
            rvDocumentInfo.adapter = this
            setDataSource(data)
        }
    }

    companion object {
        private const val BUNDLE_ATTACH_DOCUMENT = "bundle_attach_document"
        var isShow: Boolean = false

        fun newInstance(activity: BaseActivity, info: List<AttachFileDocument>) =
                DocumentAttachDialog(activity).apply {
                    arguments = Bundle().apply {
                        // The cast requires the passed List to be an ArrayList at runtime.
                        putParcelableArrayList(BUNDLE_ATTACH_DOCUMENT, info as ArrayList<out Parcelable>)
                    }
                }
    }
}
