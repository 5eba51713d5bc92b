/*
 * Hosts a vertical list of editable WholeSale entries, created through newsInstance with an
 * arguments bundle and a delete callback. On setup the adapter is built first and its promotion
 * type is picked from the "position" argument. Only after that is the initial list loaded from the
 * "list-promotion" argument. The host then adds rows, reads the adapter's list back, clears it,
 * scrolls and reaches individual row holders through the public methods.
 */
package com.solnoria.android.ui.post_product.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.data.model.post_product.WholeSale

import com.solnoria.android.R
import com.solnoria.android.ui.post_product.adapter.WholeSaleConfigAdapter

import kotlinx.android.synthetic.main.layout_whosale_type.*

class FragmentWholeSale : BaseFragment() {
    // Assigned only in setupAdapter, so every public method that touches the adapter must wait
    // until initEventAndData has run, or Kotlin throws UninitializedPropertyAccessException.
    private lateinit var wholeSaleAdapter: WholeSaleConfigAdapter
    // Set only by newsInstance; when it is null, a delete in the adapter is not forwarded to the
    // host.
    private var onDelete: ((WholeSale) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.layout_whosale_type
    }

    override fun initEventAndData(view: View) {
        // The adapter must exist before setData assigns its dataSource, so these two calls cannot
        // be swapped.
        setupAdapter()
        setData()
    }

    companion object {
        fun newsInstance(bundle: Bundle, onDelete: (WholeSale) -> Unit): FragmentWholeSale {
            val frag = FragmentWholeSale()
            frag.arguments = bundle
            frag.onDelete = onDelete
            return frag
        }
    }

    fun addWholeSale() {
        // Appends a blank WholeSale for the user to fill in; scrollToLastPosition can then bring
        // it into view.
        wholeSaleAdapter.appendItem(WholeSale())
    }

    private fun setupAdapter() {
        wholeSaleAdapter = WholeSaleConfigAdapter(LayoutInflater.from(context)).apply {
            setListener(object : WholeSaleConfigAdapter.Listener {
                override fun onDeleted(data: WholeSale) {
                    onDelete?.invoke(data)
                }
            })

            // Position 0 selects type 1; any other position or missing arguments select type 2
            val promotionType = if (arguments?.getInt("position", 0) == 0) 1 else 2
            this.promotionType = promotionType
        }
        rvWholesale.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvWholesale.adapter = wholeSaleAdapter
    }

    // getDataWholeSale and getData both hand back the adapter's dataSource, differing only in
    // declared type.
    fun getDataWholeSale(): ArrayList<WholeSale> {
        return wholeSaleAdapter.dataSource
    }

    fun clearData() {
        wholeSaleAdapter.dataSource = ArrayList(emptyList())
    }

    fun setData() {
        // Each element is cast to WholeSale, so any other Parcelable type throws
        // ClassCastException; a missing key leaves the adapter's list as it was.
        val data = arguments?.getParcelableArray("list-promotion")?.map {
            it as WholeSale
        }
        if (data != null) {
            wholeSaleAdapter.dataSource = ArrayList(data)
        }
    }

    fun getData(): List<WholeSale> {
        return wholeSaleAdapter.dataSource
    }

    fun getWholeSaleViewHolder(position: Int): WholeSaleConfigAdapter.WholeSaleVh? {
        // Null when the row at that position is not currently laid out, or when its holder is not
        // a WholeSaleVh.
        return rvWholesale.findViewHolderForAdapterPosition(position) as? WholeSaleConfigAdapter.WholeSaleVh
    }

    fun scrollToPosition(position: Int) {
        rvWholesale.smoothScrollToPosition(position)
    }

    fun scrollToLastPosition() {
        rvWholesale.smoothScrollToPosition(wholeSaleAdapter.dataSource.lastIndex)
    }

}
