/*
 * Shows a dialog of affiliate (AffInfo) earnings or, when a consign order is passed, that order's
 * total revenue instead. newInstance packs both inputs into the fragment arguments, and init reads
 * them back. It fills the list through CtvAdapter and swaps in the consign panel when an order is
 * present. AffInfoViewHolder turns each entry's level into an icon and a description and
 * highlights the formatted amount in pink.
 */
package com.solnoria.android.ui.shop_backend.order_detail

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.data.model.consign.ConsignOrder
import solnoria.com.core_app.data.model.shop_backend.order_management.AffInfo
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.makeLinks
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.utils.toFormatCurrency
import kotlinx.android.synthetic.main.dialog_ctv.*
import kotlinx.android.synthetic.main.item_aff_info.*

class CtvDialog() : BaseBottomDialog() {
    companion object {
        private const val BUNDLE_AFF_INFO = "bundle_aff_info"
        private const val BUNDLE_CONSIGN_ORDER = "bundle_consign_order"

        fun newInstance(affInfos: List<AffInfo>, consignOrder: ConsignOrder?): CtvDialog {
            val frg = CtvDialog()
            val bundle = Bundle()
            // The consign order is stored only when it is non-null, so its absence in init is what
            // keeps the list view showing.
            consignOrder?.let {
                bundle.putParcelable(BUNDLE_CONSIGN_ORDER, it)
            }
            // The affiliate list is always stored, even when it is empty.
            bundle.putParcelableArrayList(BUNDLE_AFF_INFO, ArrayList(affInfos))
            frg.arguments = bundle
            return frg
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.dialog_ctv
    }

    // Lazy, so the adapter is built on its first use in init rather than when the dialog object is
    // constructed.
    private val mAdapter: BaseAdapter<AffInfo, AffInfoViewHolder> by lazy { CtvAdapter(layoutInflater) }

    override fun init() {
        btnClose.setOnClickListener { dialog?.dismiss() }

        // The adapter is attached before any data arrives; setDataSource below fills it.
        rvListAffInfo.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        // handle data
        arguments?.getParcelableArrayList<AffInfo>(BUNDLE_AFF_INFO)?.let {
            mAdapter.setDataSource(it)
        }
        // When a consign order exists, its panel replaces the list, even though the list was
        // already filled above.
        arguments?.getParcelable<ConsignOrder>(BUNDLE_CONSIGN_ORDER)?.let {
            clConsign.visible()
            rvListAffInfo.gone()
            // The same formatted string goes into the label and into makeLinks, so the highlight
            // finds exactly the text that was written.
            val txt = it.totalRevenue.value().toFormatCurrency()
            // If the localized label is null, the let is skipped and the text comes only from
            // value(), so the amount is not shown.
            tvConsignRevenue.text = getStringMultiLanguage(R.string.shop_management_order_detail_product_58)?.let {
                it + ": " + txt
            }.value()
            tvConsignRevenue.makeLinks(Triple(txt, R.color.pink, null))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            // requestFeature has to run before the dialog's content is set, which is why it is
            // called right after creation.
            requestFeature(Window.FEATURE_NO_TITLE)
            setWindowAnimations(R.style.DialogBottomAnimation)
        }
        return dialog
    }

    override fun setWindow() {
        dialog?.window?.let { window ->
            window.setGravity(Gravity.CENTER)
            // Centered and full width, with the height wrapping the content, even though a bottom
            // animation is set above.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    class AffInfoViewHolder(view: View) : BaseHolder<AffInfo>(view) {
        override fun bind(data: AffInfo, position: Int) {
            super.bind(data, position)
            ivIcon.setImageDrawable(getIconCtv(data.level.value()))
            tv1.text = "${data.useFullName.value()}: ${data.totalAffPrice.value().toFormatCurrency()}"
            // The amount is formatted again here so that it matches the substring written on the
            // line above.
            tv1.makeLinks(Triple(data.totalAffPrice.value().toFormatCurrency(), R.color.pink, null))
            tv2.text = getDesCtv(data.level.value())
        }

        /**
         * Levels 1 to 3 have their own icons; any other level falls back to no_image.
         */
        private fun getIconCtv(level: Int): Drawable? {
            return when (level) {
                1 -> getDrawable(R.drawable.ic_ctv_d1)
                2 -> getDrawable(R.drawable.ic_ctv_d2)
                3 -> getDrawable(R.drawable.ic_ctv_d3)
                else -> getDrawable(R.drawable.no_image)
            }
        }

        /**
         * Levels outside 1 to 3 get an empty description.
         */
        private fun getDesCtv(level: Int): String? {
            return when (level) {
                1 -> getStringMultiLanguage(R.string.shop_management_order_detail_product_30)
                2 -> getStringMultiLanguage(R.string.shop_management_order_detail_product_31)
                3 -> getStringMultiLanguage(R.string.shop_management_order_detail_product_32)
                else -> ""
            }.value()
        }
    }
}
