/*
 * Shows a paged, searchable list of consigned products for one status tab and lets the user
 * receive, deny, remove or edit them, one at a time or all at once. initEventAndData reads the
 * arguments, passes them to the view model, wires the UI and observers, then requests the first
 * page. Every page request goes through getProducts. The productListResponse observer replaces the
 * list while currentPage is 1 and appends to it otherwise. Status changes go to the view model:
 * its reloadList signal refreshes from page 1, and done finishes the activity.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.consign_product_list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.consign.ConsignProduct
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getIntValue
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.searchClick
import solnoria.com.core_app.utils.setMargin
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.ul.TitleListBottomSheetDialog
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.branch_firm.page_controller.consign.config_ctv_fee.ConfigCtvFeeActivity
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.toPx
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConsignProductListFragment :
    BaseFragmentViewModel<ConsignProductListViewModel>(),
    SwipeRefreshLayout.OnRefreshListener {
    override fun getLayoutId() = R.layout.fragment_consign_product_list

    companion object {
        /**
         * Status codes select the tab through the "status" argument and are also sent to the view
         * model as target statuses.
         */
        const val PENDING = 1
        const val RECEIVED = 2
        const val DENY = 3
        const val EXPIRED = 4
        const val INACTIVE = 5
        /**
         * EventBus payloads compared in updateProducts; each one marks a single tab as stale.
         */
        const val UPDATE_RECEIVE_TAB = "UPDATE_RECEIVE_TAB"
        const val UPDATE_CHECKING_TAB = "UPDATE_CHECKING_TAB"
        /**
         * The bundle keys must match the ones read back in initEventAndData.
         */
        fun newInstance(typeStore: Int, status: Int, userIdOther: Int) = ConsignProductListFragment().also {
            it.arguments = Bundle().apply {
                putInt("status", status)
                putInt("type", typeStore)
                putInt("user_id", userIdOther)
            }
        }
    }

    /**
     * Created in setupUI, so every use is null-safe in case the RecyclerView is missing.
     */
    private var mAdapter: ProductListConsignAdapter? = null
    private var productStatus: Int? = null
    private var typeStore: Int? = null
    private var userIdOther: Int? = null
    /**
     * A 1-based page index: refresh and search reset it to 1 and the adapter's loadMore increments
     * it. The response observer reads it to choose between replacing and appending, so it must be
     * set before getProducts is called.
     */
    private var currentPage = 1
    /**
     * Set by updateProducts and consumed in setUserVisibleHint, which delays the refresh until the
     * tab is shown.
     */
    private var shouldUpdate = false

    /**
     * Registration here is paired with unregistering in onDestroyView.
     */
    override fun initEventAndData(view: View) {
        EventBus.getDefault().register(this)
        productStatus = arguments?.getIntValue("status")
        typeStore = arguments?.getIntValue("type")
        userIdOther = arguments?.getIntValue("user_id")
        getViewModel().type = typeStore
        // Throws if the fragment was created without arguments, because arguments?. yields null.
        getViewModel().productStatus = productStatus!!

        // The order matters: the adapter and observers must exist before the first response
        // arrives.
        setupUI()
        setupViewModel()

        getProducts()
    }

    private fun setupViewModel() {
        // The header text picks a resource by tab status and fills it with the response total.
        getViewModel().productListResponse.observe(viewLifecycleOwner) { response ->
            view?.findViewById<TextView>(R.id.tvSumSelected)?.asyncText(
                getStringMultiLanguage(
                    when (productStatus) {
                        RECEIVED -> R.string.shop_management_sending_store_14
                        PENDING -> R.string.shop_management_sending_store_31
                        DENY -> R.string.shop_management_sending_store_33
                        EXPIRED -> R.string.shop_management_sending_store_32
                        INACTIVE -> R.string.shop_management_sending_store_34
                        else -> -1
                    }
                )?.formatStringMultiLanguage(response.total.value().toString())
            )
            // Only a first page decides whether the confirm bar appears: it shows on the PENDING
            // tab with non-empty data. With typeStore 1 only a full-width cancel button labelled
            // sending_store_16 remains, and it triggers removeSendAll. Otherwise save is labelled
            // receiving_store_34 (receive all) and cancel receiving_store_32 (deny all). The click
            // handlers in setupUI choose the action by comparing these labels, so the strings act
            // as switches.
            if (currentPage == 1) {
                mAdapter?.setDataSource(response.data.value())
                if (productStatus == PENDING && response.data.isNotNullAndEmpty()) {
                    view?.findViewById<View>(R.id.layoutConfirm)?.visible()
                    when (typeStore) {
                        1 -> {
                            view?.findViewById<View>(R.id.tvSave)?.gone()
                            view?.findViewById<FontTextView>(R.id.tvCancel)?.text =
                                getStringMultiLanguage(R.string.shop_management_sending_store_16)
                            view?.findViewById<FontTextView>(R.id.tvCancel)?.layoutParams?.width =
                                ViewGroup.LayoutParams.MATCH_PARENT
                            view?.findViewById<View>(R.id.tvCancel)?.setMargin(
                                end = 25.toPx(),
                                top = 25.toPx()
                            )
                        }
                        else -> {
                            view?.findViewById<FontTextView>(R.id.tvSave)?.text =
                                getStringMultiLanguage(R.string.shop_management_receiving_store_34)

                            view?.findViewById<FontTextView>(R.id.tvCancel)?.text =
                                getStringMultiLanguage(R.string.shop_management_receiving_store_32)
                        }
                    }
                } else {
                    view?.findViewById<View>(R.id.layoutConfirm)?.gone()
                }
            } else {
                mAdapter?.appendItems(response.data.value())
            }
            // The adapter is told whether another page can be loaded, based on nextPage being
            // non-null.
            mAdapter?.loadNext(response.nextPage != null)
        }
        // Fired after a status change: shows a toast, then reloads from page 1.
        getViewModel().reloadList.observe(viewLifecycleOwner) {
            toast(getStringMultiLanguage(R.string.common_76).value())
            this@ConsignProductListFragment.onRefresh()
        }
        getViewModel().done.observe(viewLifecycleOwner) {
            toast(getStringMultiLanguage(R.string.common_76).value())
            // RESULT_OK lets the caller of the host activity know that data changed.
            activity?.apply {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    private fun getProducts() {
        // The current search text is read on every request, so loading later pages keeps the same
        // filter.
        getViewModel().getProducts(userIdOther!!, view?.findViewById<FontEditText>(R.id.etSearch)?.text.toString(), currentPage)
    }

    /**
     * Also called by the swipe gesture, because srlReload uses this fragment as its listener.
     */
    override fun onRefresh() {
        currentPage = 1
        getProducts()
    }

    private fun setupUI() {
        view?.findViewById<SwipeRefreshLayout>(R.id.srlReload)?.setOnRefreshListener(this)
        view?.findViewById<EditText>(R.id.etSearch)?.run {
            // A search restarts paging from page 1.
            searchClick {
                currentPage = 1
                getProducts()
            }
        }
        view?.findViewById<FontTextView>(R.id.tvSave)?.run {
            setOnClickListener {
                // Acts only when the label equals receiving_store_34, which the observer sets for
                // every typeStore except 1.
                val status = view?.findViewById<FontTextView>(R.id.tvSave)?.text.toString()
                if (status == getStringMultiLanguage(R.string.shop_management_receiving_store_34)) {
                    receiveAll(RECEIVED)
                }
            }
        }
        view?.findViewById<FontTextView>(R.id.tvCancel)?.setOnClickListener {
            val status = view?.findViewById<FontTextView>(R.id.tvCancel)?.text.toString()
            if (status == getStringMultiLanguage(R.string.shop_management_receiving_store_32)) {
                receiveAll(DENY)
            } else if (status == getStringMultiLanguage(R.string.shop_management_sending_store_16)) {
                removeSendAll()
            }
        }

        view?.findViewById<RecyclerView>(R.id.rvProducts)?.run {
            // The row callbacks route to the same helpers used by the bulk buttons and the
            // bottom-sheet menu.
            mAdapter = ProductListConsignAdapter(
                inflater = layoutInflater,
                loadMore = {
                    currentPage++
                    getProducts()
                },
                clickMenu = {
                    val menu = DataFactory.getMenuSettingConsignProduct(typeStore.value(), productStatus.value())
                    TitleListBottomSheetDialog(
                        it.product?.name.value(),
                        menu
                    ) { selected ->
                        when (selected) {
                            getStringMultiLanguage(R.string.shop_management_receiving_store_18)
                                .value() -> {
                                startActivity(
                                    Intent(context, ConfigCtvFeeActivity::class.java)
                                        .putExtra("bundle_consign_product", it)
                                )
                            }

                            getStringMultiLanguage(R.string.shop_management_receiving_store_15).value() -> {
                                denyReceiveConsign(it)
                            }

                            getStringMultiLanguage(R.string.shop_management_receiving_store_16)
                                .value() -> {
                                receiveAll(DENY)
                            }

                            getStringMultiLanguage(R.string.shop_management_sending_store_15)
                                .value() -> {
                                removeSendProduct(it)
                            }

                            getStringMultiLanguage(R.string.shop_management_sending_store_16) -> {
                                removeSendAll()
                            }

                            getStringMultiLanguage(R.string.shop_management_sending_store_17)
                                .value() -> {
                                openEditConsign(it)
                            }

                            getStringMultiLanguage(R.string.shop_management_receiving_store_56)
                                .value() -> {
                                openEditConsign(it)
                            }
                        }
                    }.show(childFragmentManager, "")
                },
                onReceive = {
                    setStatusReceiveProduct(it, RECEIVED, null)
                },
                onReject = {
                    denyReceiveConsign(it)
                },
                onEdit = {
                    openEditConsign(it)
                },
                onRemoveSending = {
                    removeSendProduct(it)
                }
            ).also {
                // The adapter receives tab status and store type after construction, before it is
                // attached below.
                it.productStatus = productStatus
                it.typeStore = typeStore
            }
            adapter = mAdapter
        }
    }

    private fun removeSendAll() {
        // Asks for confirmation, then sets all of this user's sent products on the current tab to
        // INACTIVE.
        DialogFactory.showConfirmDialog(
            requireContext(),
            getStringMultiLanguage(R.string.shop_management_sending_store_41).value()
        ) {
            getViewModel().setStatusSendAllProduct(
                userIdOther!!,
                INACTIVE,
                productStatus!!
            )
        }
    }

    /**
     * DENY needs a confirmation and then a typed reason. Any other status is sent at once with a
     * null reason.
     */
    private fun receiveAll(status: Int) {
        if (status == DENY) {
            DialogFactory.showConfirmDialog(
                requireContext(),
                getStringMultiLanguage(R.string.shop_management_receiving_store_57).value(),
            ) {
                showInputReason { reason ->
                    getViewModel().setStatusReceiveAllProduct(
                        userIdOther!!,
                        status,
                        productStatus!!,
                        reason
                    )
                }
            }
        } else {
            getViewModel().setStatusReceiveAllProduct(
                userIdOther!!,
                status,
                productStatus!!,
                null
            )
        }
    }

    private fun removeSendProduct(consignProduct: ConsignProduct) {
        // Removing a single sent product means setting its status to INACTIVE.
        getViewModel().setStatusSendProduct(consignProduct.id.value(), INACTIVE)
    }

    private fun setStatusReceiveProduct(consignProduct: ConsignProduct, status: Int, reason: String?) {
        getViewModel().setStatusReceiveProduct(consignProduct.id.value(), status, reason)
    }

    private fun openEditConsign(consignProduct: ConsignProduct) {
        // Opens the editor for this single product and refreshes from page 1 only when it returns
        // RESULT_OK. userIdReceive!! throws if the product has no receiver.
        startActivityForResult(
            Navigator.openConsignProduct(
                context = requireContext(),
                userIdReceive = consignProduct.userIdReceive!!,
                proType = consignProduct.product?.proType.value(),
                products = listOf(consignProduct)
            )
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                onRefresh()
            }
        }
    }

    private fun denyReceiveConsign(consignProduct: ConsignProduct) {
        // The literal 3 equals DENY; the request is sent only after a non-empty reason is entered.
        showInputReason { reason ->
            setStatusReceiveProduct(consignProduct, 3, reason)
        }
    }

    override fun getClassViewModel() = ConsignProductListViewModel::class.java

    override fun showLoading() {
        // The swipe-refresh spinner serves as the loading indicator for every request.
        view?.findViewById<SwipeRefreshLayout>(R.id.srlReload)?.isRefreshing = true
    }

    override fun hideLoading() {
        view?.findViewById<SwipeRefreshLayout>(R.id.srlReload)?.isRefreshing = false
    }

    /**
     * Delivered on the main thread for any posted String. UPDATE_RECEIVE_TAB marks only the
     * RECEIVED tab (2), and UPDATE_CHECKING_TAB marks only the PENDING tab (1).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProducts(event: String) {
        if (event == UPDATE_RECEIVE_TAB && productStatus == 2) {
            shouldUpdate = true
        } else if (event == UPDATE_CHECKING_TAB && productStatus == 1) {
            shouldUpdate = true
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A deferred refresh runs once, when the tab becomes visible, and the flag is cleared so
        // it does not repeat.
        if (isVisibleToUser && shouldUpdate) {
            onRefresh()
            shouldUpdate = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Unregistering here matches registering in initEventAndData, both tied to the view
        // lifecycle.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Shows a custom reject dialog and passes the trimmed reason to reject.
     */
    private fun showInputReason(reject: (String) -> Unit) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_consign_reject_receive_product, null).apply {
            (this as? ViewGroup)?.setTextForViews()
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .show()

        view.findViewById<FontTextView>(com.solnoria.chatv2.R.id.btnPositive).setOnClickListener {
            val reason = view.findViewById<FontEditText>(R.id.etInputReason).text.toString().trim()
            // A blank entry such as "  " trims to empty, so the dialog stays open and nothing is
            // sent.
            if (reason.isNotEmpty()) {
                dialog.dismiss()
                reject(reason)
            }
        }

        view.findViewById<FontTextView>(com.solnoria.chatv2.R.id.btnNegative).setOnClickListener {
            dialog.dismiss()
        }
    }
}
