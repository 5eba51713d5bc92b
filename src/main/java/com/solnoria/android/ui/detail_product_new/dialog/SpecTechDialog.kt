/*
 * Shows a list of ProductRootInfo entries in a bottom dialog. newInstance packs the list into the
 * fragment arguments; init reads it back, raises the shared isShow flag and fills a RecyclerView
 * through ProductRootAdapter. onCreateDialog drops the title bar, and setWindow pins the window to
 * the bottom at full width over a transparent background. isShow lives in the companion, so every
 * instance shares it; it turns false only through the cancel listener, not on a plain dismiss.
 */
package com.solnoria.android.ui.detail_product_new.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.data.model.product_detail.ProductRootInfo
import com.solnoria.android.R
import com.solnoria.android.ui.detail_product_new.adapter.ProductRootAdapter
import kotlinx.android.synthetic.main.dialog_spec_tech.*

class SpecTechDialog(private val activity: BaseActivity? = null) : BaseBottomDialog() {

    private lateinit var adapter: ProductRootAdapter
    private lateinit var data: List<ProductRootInfo>

    companion object {

        private const val BUNDLE_INFO_PRODUCT = "bundle_info_product"

        fun newInstance(activity: BaseActivity,info: List<ProductRootInfo>): SpecTechDialog {
            val dialog = SpecTechDialog(activity)
            val bundle = Bundle()
            // The list must be an ArrayList at runtime because putParcelableArrayList takes one;
            // any other List implementation makes this cast throw ClassCastException.
            val input = info as ArrayList<ProductRootInfo>
            bundle.putParcelableArrayList(BUNDLE_INFO_PRODUCT, input)
            dialog.arguments = bundle
            return dialog
        }

        var isShow = false
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_spec_tech
    }

    override fun init() {
        isShow = true
        // With no list in the arguments, data stays uninitialized and setUpRecyclerView throws
        // when it reads it, so the dialog has to be built through newInstance.
        arguments?.getParcelableArrayList<ProductRootInfo>(BUNDLE_INFO_PRODUCT)?.let {
            data = it
        }
        dialog?.setOnCancelListener {
            isShow = false
        }
        setUpRecyclerView()
    }

    private fun setUpRecyclerView() {
        val inflate = LayoutInflater.from(context)
        adapter = ProductRootAdapter(inflate)
        with(rvSpecTech!!) {
            layoutManager = LinearLayoutManager(requireContext())
            // Inside with, a bare adapter means RecyclerView.adapter, so the label is needed to
            // reach the dialog's own field.
            adapter = this@SpecTechDialog.adapter
            this@SpecTechDialog.adapter.setDataSource(data)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature must run before any content is set on the window, which is why it sits
        // here, right after the dialog is created.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun setWindow() {
        dialog?.window?.apply {
            val sizeX = ViewGroup.LayoutParams.MATCH_PARENT
            val sizeY = ViewGroup.LayoutParams.WRAP_CONTENT
            setGravity(Gravity.BOTTOM)
            setLayout(sizeX, sizeY)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    // Returns null when the dialog was built without an activity, including any re-creation
    // through the default constructor.
    fun getBaseActivity() = activity
}
