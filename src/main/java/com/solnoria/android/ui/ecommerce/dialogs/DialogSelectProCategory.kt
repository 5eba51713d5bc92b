/*
 * Shows a bottom-sheet dialog that loads product categories for one market and returns the user's
 * pick. `newInstance` packs the IDs, market type and product type into the arguments, and keeps
 * the callback on the instance. `init` reads those arguments back, wires the Done button and
 * starts the request. The response fills a single-choice list, with the current category
 * preselected. The request is disposed when the dialog is destroyed.
 */
package com.solnoria.android.ui.ecommerce.dialogs

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.ChoiceAdapter
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value
import com.solnoria.android.Dependencies
import com.solnoria.android.R
import com.solnoria.android.ui.main.group.products.MarketType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.max

class DialogSelectProCategory : BaseBottomDialog() {
    private var disposable: Disposable? = null
    private var groupId: Int? = null
    private var brokerUserId: Int? = null
    private var shopUserId: Int? = null
    private var cateId: Int = -1
    private var proType: Int = 0
    private var listener: ((Topic?) -> Unit)? = null
    private var mAdapter: ChoiceAdapter? = null
    private var marketType = MarketType.GROUP
    override fun init() {
        // The market type is stored as an enum ordinal under the class's qualified name. A missing
        // key reads as -1, which falls back to GROUP. Otherwise the ordinal indexes
        // `enumConstants`.
        marketType = arguments?.getInt(MarketType::class.qualifiedName, -1)?.takeIf { it != -1 }?.let { pos ->
            MarketType::class.java.enumConstants?.get(pos)
        } ?: MarketType.GROUP

        // The ID fields stay null unless their keys were put. `newInstance` only puts them for
        // non-null arguments.
        if (arguments?.containsKey("group_id").value(false)) {
            groupId = arguments?.getInt("group_id").value(0)
        }
        if (arguments?.containsKey("user_id").value(false)) {
            shopUserId = arguments?.getInt("user_id").value(0)
        }
        if (arguments?.containsKey("bundle_broker").value(false)) {
            brokerUserId = arguments?.getInt("bundle_broker")
        }
        // `Bundle.getInt` returns 0 for a missing key, so an absent category ID becomes 0 here,
        // not the field's initial -1.
        cateId = arguments?.getInt("bundle_cate_id").value(0)
        proType = arguments?.getInt("type-product").value(0)
        view?.findViewById<FontTextView>(R.id.tvDone)!!.setOnClickListener {
            // The adapter's choice is a (`Topic`, name) pair, and its first element is handed
            // back. The result is null if the list never loaded.
            listener?.invoke(mAdapter?.getChoice()?.first as? Topic)
            dismiss()
        }
        getListCategory()
    }

    private fun getListCategory() {
        // Each market type picks its own category endpoint. Only BROKER passes the broker user ID
        // as an extra argument. GROUP is keyed by group ID, and the others by shop user ID.
        disposable = when (marketType) {
            MarketType.GROUP -> BaseDependencies.groupAPI.getCategory(
                groupId.value(0), proType, null
            )
            MarketType.AFFILIATE -> Dependencies.marketAPI.getShopCategory(
                shopUserId.value(0), proType, null
            )
            MarketType.CONSIGN -> BaseDependencies.consignAPI.getConsignCategory(
                shopUserId.value(0), proType, null
            )
            MarketType.ECOMMERCE -> Dependencies.marketAPI.getCategory(
                shopUserId.value(0), proType, null
            )
            MarketType.BROKER -> Dependencies.marketAPI.getCategory(
                shopUserId.value(0), proType, null, brokerUserId
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val listTopic = it.body()?.data
                // The preselected row is the index of the topic whose `catID` matches `cateId`.
                // For example, a match at position 3 gives `ChoiceAdapter(3)`. No match gives
                // `indexOfFirst` -1, and `max` turns that into 0, so the first row is selected.
                val selectTopic = listTopic?.firstOrNull { it.catID == cateId }
                mAdapter = ChoiceAdapter(max(listTopic?.indexOfFirst {
                    it == selectTopic
                }.value(0), 0))
                mAdapter?.setData(listTopic?.map { it to it.catName }.value())
                view?.findViewById<RecyclerView>(R.id.rvCategory)!!.adapter = mAdapter
                view?.findViewById<RecyclerView>(R.id.rvCategory)!!.layoutManager =
                    LinearLayoutManager(context)
            }, {
                // Errors are only printed, so the list stays empty.
                it.printStackTrace()
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops a late response from reaching the destroyed dialog's views.
        disposable?.dispose()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_select_pro_category
    }

    companion object {
        fun newInstance(
            marketType: MarketType,
            groupId: Int?,
            shopUserId: Int?,
            proType: Int,
            cateId: Int?,
            brokerUserId: Int?,
            callback: (Topic?) -> Unit
        ): DialogSelectProCategory {
            val dialog = DialogSelectProCategory()
            val bundle = Bundle()
            // `proType` and the market ordinal are always written. Null IDs are left out, so
            // `init` can tell them apart from real values.
            bundle.putInt(MarketType::class.qualifiedName.value(), marketType.ordinal)
            groupId?.let {

                bundle.putInt("group_id", it)
            }
            shopUserId?.let {

                bundle.putInt("user_id", it)
            }
            brokerUserId?.let {
                bundle.putInt("bundle_broker", it)
            }
            bundle.putInt("type-product", proType)
            cateId?.let {

                bundle.putInt("bundle_cate_id", it)
            }
            dialog.listener = callback
            dialog.arguments = bundle
            return dialog
        }
    }
}
