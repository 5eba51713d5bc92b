/*
 * Shows a provisional-income breakdown (total, shop, affiliate, consignment and broker amounts)
 * and routes taps on each card to a detail screen. The fragment is built around the view model:
 * displayProvisionalIncome asks it for totals and fills the amount fields in a callback, while an
 * affiliate list it publishes as LiveData decides whether a tap opens the branch list or an
 * access-denied dialog. Which cards and links show depends on isOperator() and APP_ID. The host
 * activity's scroll listener is attached in onResume and detached in onPause.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.provisional_income

import androidx.core.widget.NestedScrollView
import android.view.View
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.api.APP_ID
import solnoria.com.core_app.api.isOperator
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.ShadowLayout
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.toFormatCurrencyWithDot
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.cash_flow.cash_flow.CashFlowManagementActivity
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder

class ProvisionalIncomeFragment : BaseFragmentViewModel<ProvisionalIncomeViewModel>() {
    override fun getLayoutId() = R.layout.fragment_cash_flow_provisional_income

    override fun getClassViewModel() = ProvisionalIncomeViewModel::class.java

    /**
     * addListeners runs before the observer is set up, so the click handlers and the visibility
     * rules are in place first. The observer only reacts to results requested by
     * onAffiliateShopIncomeClicked. A non-empty list opens the branch list. An empty list opens
     * the dialog only when the user's affiliate_level is 0, with the two placeholder keys in the
     * message replaced by the phone and email contacts. Any other level does nothing.
     */
    override fun initEventAndData(view: View) {
        addListeners()
        viewModel.listAffiliate().observe(this, Observer {
            if (it.data.isNotNullAndEmpty()) {
                Navigator.openListBranchAff(requireContext())
            } else if (Solnoria.instance.user?.affiliate_level == 0) {
                DialogFactory.showSimpleDialog(requireContext(), getStringFromAPI(R.string.menu_37).value()
                    .replaceKeyContent(getString(R.string.solnoria_key_0) to getString(R.string.phone_contact))
                    .replaceKeyContent(getString(R.string.solnoria_key_1) to getString(R.string.email_contact)),
                    getString(R.string.access_deny))
            }
        })
    }

    /**
     * Registration only happens when the host is a CashFlowManagementActivity. Data reloads on
     * every resume, so the amounts are refreshed after returning from a detail screen.
     */
    override fun onResume() {
        super.onResume()
        (activity as? CashFlowManagementActivity)?.registerOnScrollChangeListener(requireView().findViewById<NestedScrollView>(R.id.scrollView))
        displayProvisionalIncome()
    }

    /**
     * Undoes the registration from onResume, so the activity never keeps a listener for a scroll
     * view this fragment no longer shows.
     */
    override fun onPause() {
        super.onPause()
        (activity as? CashFlowManagementActivity)?.unregisterOnScrollChangeListener(requireView().findViewById<NestedScrollView>(R.id.scrollView))
    }

    /**
     * Wires the cards and the pull-to-refresh, then applies the visibility rules. The order of the
     * two isOperator blocks matters.
     */
    private fun addListeners() {
        // set touch listeners
        requireView().findViewById<View>(R.id.layoutShopIncome).setTouchableOpacity()
        requireView().findViewById<View>(R.id.layoutAffiliateSolnoriaIncome).setTouchableOpacity()
        requireView().findViewById<View>(R.id.layoutAffiliateShopIncome).setTouchableOpacity()
        requireView().findViewById<View>(R.id.layoutConsignmentIncome).setTouchableOpacity()
        requireView().findViewById<View>(R.id.layoutBrokerIncome).setTouchableOpacity()

        // set listeners
        requireView().findViewById<ShadowLayout>(R.id.layoutShopIncome).setOnClickListener { onShopIncomeClicked(it) }
        requireView().findViewById<ShadowLayout>(R.id.layoutAffiliateSolnoriaIncome).setOnClickListener { onAffiliateSolnoriaIncomeClicked(it) }
        requireView().findViewById<ShadowLayout>(R.id.layoutAffiliateShopIncome).setOnClickListener { onAffiliateShopIncomeClicked(it) }
        requireView().findViewById<ShadowLayout>(R.id.layoutConsignmentIncome).setOnClickListener { onConsignmentIncomeClicked(it) }
        requireView().findViewById<ShadowLayout>(R.id.layoutBrokerIncome).setOnClickListener { onBrokerInComeClicked(it) }
        requireView()
            .findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { displayProvisionalIncome() }
        // tvDetails3 is hidden for every user, but it keeps its space because it is invisible
        // rather than gone.
        requireView().findViewById<View>(R.id.tvDetails3).invisible()
        // For operators under any other APP_ID, these detail links are hidden but still take up
        // layout space.
        if (isOperator() && APP_ID != "solnoria.com.splitapp.ktshanoi") {
            requireView().findViewById<View>(R.id.tvDetails1).invisible()
            requireView().findViewById<View>(R.id.tvDetails2).invisible()
            requireView().findViewById<View>(R.id.tvDetails4).invisible()
            requireView().findViewById<View>(R.id.tvDetails5).invisible()
            requireView().findViewById<View>(R.id.tvDetails6).invisible()
        }
        // Runs after the block above, so for operators tvDetails6 always ends up visible. The
        // income summary and four cards are removed, which leaves the broker card as the only one
        // shown.
        if (isOperator()) {
            requireView().findViewById<View>(R.id.tvDetails6).visible()
            requireView().findViewById<View>(R.id.slIncome).gone()
            requireView().findViewById<View>(R.id.layoutShopIncome).gone()
            requireView().findViewById<View>(R.id.layoutAffiliateSolnoriaIncome).gone()
            requireView().findViewById<View>(R.id.layoutAffiliateShopIncome).gone()
            requireView().findViewById<View>(R.id.layoutConsignmentIncome).gone()
        }


    }

    /**
     * The amounts are set asynchronously in the callback. The labels below are set straight away
     * on each call, whether or not the callback has run yet.
     */
    private fun displayProvisionalIncome() {
        viewModel.getTotalShopIncome {
            // When the result or a field is null, the safe calls pass null, which leaves these
            // five fields blank.
            requireView().findViewById<FontTextView>(R.id.tvIncome).text =
                it?.totalIncome?.toFormatCurrencyWithDot()
            requireView().findViewById<FontTextView>(R.id.tvShopIncome).text =
                it?.shopIncome?.toFormatCurrencyWithDot()
            requireView().findViewById<FontTextView>(R.id.tvAffiliateSolnoriaIncome).text =
                it?.affiliateSolnoriaIncome?.toFormatCurrencyWithDot()
            requireView().findViewById<FontTextView>(R.id.tvAffiliateShopIncome).text =
                it?.affiliateShopIncome?.toFormatCurrencyWithDot()
            requireView().findViewById<FontTextView>(R.id.tvConsignmentIncome).text =
                it?.consignmentIncome?.toFormatCurrencyWithDot()
            // Unlike the fields above, a null broker amount falls back to 0.0 and is formatted
            // with toFormatCurrency. The broker field therefore shows a formatted zero instead of
            // staying blank.
            requireView().findViewById<FontTextView>(R.id.tvBrokerIncome).text = it?.brokerIncome.value(0.0).toFormatCurrency()
        }


        requireView().findViewById<FontTextView>(R.id.tvIncomeLabel).text =
            getStringFromAPI(R.string.cash_flow_management_15).value()
        requireView().findViewById<FontTextView>(R.id.tvShopIncomeLabel).text =
            getStringFromAPI(R.string.cash_flow_management_16).value()
        // The placeholder named by solnoria_key_0 in the API string is replaced with the app name.
        // With no format arguments, String.format returns that name as it is.
        requireView().findViewById<FontTextView>(R.id.tvAffiliateSolnoriaIncomeLabel).text =
            getStringFromAPI(R.string.cash_flow_management_17).value()
                .replaceKeyContent(
                    getString(R.string.solnoria_key_0) to java.lang.String.format(getString(R.string.app_name))
                )
        requireView().findViewById<FontTextView>(R.id.tvAffiliateShopIncomeLabel).text =
            getStringFromAPI(R.string.cash_flow_management_18).value()
        requireView().findViewById<FontTextView>(R.id.tvConsignmentIncomeLabel).text =
            getStringFromAPI(R.string.cash_flow_management_19).value()
        requireView().findViewById<FontTextView>(R.id.tvBrokerIncomeLabel).text =
            getStringFromAPI(R.string.cash_flow_management_20).value()
        // All six detail links share the same API text, followed by " >>>".
        requireView().findViewById<FontTextView>(R.id.tvDetails1).text =
            getStringFromAPI(R.string.cash_flow_management_21).value() + " >>>"
        requireView().findViewById<FontTextView>(R.id.tvDetails2).text =
            getStringFromAPI(R.string.cash_flow_management_21).value() + " >>>"
        requireView().findViewById<FontTextView>(R.id.tvDetails3).text =
            getStringFromAPI(R.string.cash_flow_management_21).value() + " >>>"
        requireView().findViewById<FontTextView>(R.id.tvDetails4).text =
            getStringFromAPI(R.string.cash_flow_management_21).value() + " >>>"
        requireView().findViewById<FontTextView>(R.id.tvDetails5).text =
            getStringFromAPI(R.string.cash_flow_management_21).value() + " >>>"
        requireView().findViewById<FontTextView>(R.id.tvDetails6).text =
            getStringFromAPI(R.string.cash_flow_management_21).value() + " >>>"
    }

    private fun onAffiliateSolnoriaIncomeClicked(view: View) {}

    /**
     * Opens the shop order list for the current user only under the one APP_ID checked here. Under
     * any other APP_ID the tap does nothing.
     */
    private fun onShopIncomeClicked(view: View) {
        if (APP_ID == "solnoria.com.splitapp.ktshanoi") {
            Navigator.openOrderManagement(requireContext(), TypeOrder.SHOP, Solnoria.instance.userID, 0)
        }
    }

    /**
     * Only starts the affiliate-list request. Navigation or the dialog follows later, in the
     * observer set up in initEventAndData.
     */
    private fun onAffiliateShopIncomeClicked(view: View) {
        if (APP_ID == "solnoria.com.splitapp.ktshanoi") {
            viewModel.getListAffiliate(Solnoria.instance.userID, null, null)
        }
    }

    private fun onConsignmentIncomeClicked(view: View) {
        if (APP_ID == "solnoria.com.splitapp.ktshanoi") {
            Navigator.openOrderConsign(requireContext())
        }
    }

    /**
     * Uses context?.let, so a tap that arrives after the fragment is detached is ignored instead
     * of throwing.
     */
    private fun onBrokerInComeClicked(view: View) {
        context?.let {
            if (APP_ID == "solnoria.com.splitapp.ktshanoi") {
                Navigator.openBrokerRevenueActivity(it)
            }
        }
    }

    companion object {
        fun newInstance() = ProvisionalIncomeFragment()
    }

    /**
     * Drives the same SwipeRefreshLayout spinner whose pull gesture calls
     * displayProvisionalIncome.
     */
    override fun showLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true
    }

    override fun hideLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
    }
}
