/*
 * Bottom-anchored dialog showing ProductRootInfo entries in a RecyclerView backed by
 * ProductRootAdapter. The list travels from newInstance through the arguments bundle to init. init
 * stores it, marks the companion isShow flag and builds the adapter. setWindow then pins the
 * window to the bottom at full width over a transparent background.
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
import solnoria.com.core_app.data.model.product_detail.ProductRootInfo
import com.solnoria.android.R
import com.solnoria.android.ui.detail_product_new.adapter.ProductRootAdapter
import kotlinx.android.synthetic.main.dialog_info_product.*

class InfoProductDialog(val activity: BaseActivity? = null) : BaseBottomDialog() {

    private lateinit var adapter: ProductRootAdapter

    override fun getLayoutId() = R.layout.dialog_info_product

    // Set only when the arguments carry BUNDLE_INFO_PRODUCT, and it must be set before
    // setUpRecyclerView passes it to the adapter.
    private lateinit var data: List<ProductRootInfo>

    override fun init() {
        isShow = true
        arguments?.getParcelableArrayList<ProductRootInfo>(BUNDLE_INFO_PRODUCT)?.let {
            data = it
        }
        // Only a cancel, such as a back press or an outside tap, clears isShow, and the flag is
        // shared by every InfoProductDialog instance.
        dialog?.setOnCancelListener { isShow = false }
        setUpRecyclerView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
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
        adapter = ProductRootAdapter(LayoutInflater.from(context)).apply {
            // With no orientation given, LinearLayoutManager lays items out vertically from top to
            // bottom.
            val mLayoutManager = LinearLayoutManager(requireContext())
            rvInfo.layoutManager = mLayoutManager
            rvInfo.adapter = this
            setDataSource(data)
        }
    }

    companion object {
        private const val BUNDLE_INFO_PRODUCT = "bundle_info_product"
        var isShow: Boolean = false

        fun newInstance(activity: BaseActivity, info: List<ProductRootInfo>) =
                InfoProductDialog(activity).apply {
                    arguments = Bundle().apply {
                        // The cast holds only when callers pass an ArrayList, and the entries must
                        // be Parcelable to be written to the bundle.
                        putParcelableArrayList(BUNDLE_INFO_PRODUCT, info as ArrayList<out Parcelable>)
                    }
                }
    }
}
