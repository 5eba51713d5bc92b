/*
 * Shows the current affiliate's discount codes in a two-column grid and sends per-item actions to
 * a detail screen, a bonus settings dialog or a link share. initEventAndData reads the ids from
 * affUser before setupAdapter, so the first list request uses them. event then attaches the item
 * listener and observes the view model's list. The adapter outlives view recreation, so the first
 * page is requested once per fragment instance, and the observer refills the new view from the
 * list the view model already holds.
 */
package com.solnoria.android.affiliate.distributor.tab_store

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import solnoria.com.core_app.common.adapter.GridItemDecoration
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.affiliate.DiscountCode
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.affiliate.R
import com.solnoria.android.affiliate.distributor.DetailServiceActivity
import com.solnoria.android.affiliate.distributor.adapter.DiscountCodeAdapter
import com.solnoria.android.common.utils.AppUtils
import com.solnoria.android.ui.affiliate.distributor.DistributorViewModel
import com.solnoria.android.ui.affiliate.distributor.dialog.ConfigBonusDialog
import com.solnoria.android.utils.delay
import kotlinx.android.synthetic.main.fragment_discount_code.*

class StoreSolnoriaFragment :
BaseFragmentViewModel<DistributorViewModel>() {

    companion object {
        fun newInstance() = StoreSolnoriaFragment()
    }

    // Overwritten from affUser in initEventAndData; these initial values hold only until then.
    private var userId: Long = 0
    private var parentId: Long = 0
    private var typeAff = 1
    private var adapter: DiscountCodeAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_discount_code
    }

    override fun getClassViewModel(): Class<DistributorViewModel> {
        return DistributorViewModel::class.java
    }


    override fun initEventAndData(view: View) {
        val auth = Solnoria.getInstance().affUser
        userId = auth?.user_id.value()
        parentId = auth?.parent_id.value()
        typeAff = auth?.type_affiliate.value()
        setupAdapter()
        event()
    }

    private fun event() {
        adapter?.setListener(object : DiscountCodeAdapter.Listener {
            override fun onDetail(data: DiscountCode) {
                // The extra keys "id", "user_id" and "multiple-buy" must match what
                // DetailServiceActivity reads.
                val intent = Intent(context, DetailServiceActivity::class.java)
                intent.putExtra("id", data.id)
                intent.putExtra("user_id", userId)
                intent.putExtra("multiple-buy", data.iMultiBuy)
                startActivity(intent)
            }

            override fun onSetting(data: DiscountCode) {
                val bundle = Bundle()
                bundle.putParcelable("discount-code", data)
                // Shown through childFragmentManager, so the dialog belongs to this fragment
                // rather than to the activity.
                ConfigBonusDialog.newInstance(bundle)
                    .showDialog(childFragmentManager)
            }

            override fun onCopyToClipboard(data: DiscountCode) {
                val idData = data.id.value()
                // The link uses af_key and use_id from user, not the userId taken from affUser.
                AppUtils.shareLinkSolnoriaService(
                    idData,
                    Solnoria.getInstance().user?.af_key,
                    Solnoria.getInstance().user?.use_id
                )
            }
        })

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so
        // recreating the view does not stack observers.
        viewModel.listDiscountCode().observe(viewLifecycleOwner, Observer {
            adapter?.setDataSource(it)
        })
    }

    private fun setupAdapter() {
        // Created only once per fragment; a recreated view reattaches the existing adapter and its
        // data without sending a new request.
        if (adapter == null) {
            val inflater = LayoutInflater.from(context)
            adapter = DiscountCodeAdapter(inflater)

            delay(400) {
                viewModel.getListService(userId, parentId, typeAff, 1)
            }
        }
        // The layout manager, decoration and adapter are set on every call because each recreated
        // view has a new RecyclerView.
        rvDiscountCode.layoutManager = GridLayoutManager(context, 2)
        rvDiscountCode.addItemDecoration(GridItemDecoration(10, 2))
        rvDiscountCode.adapter = adapter
    }
}
