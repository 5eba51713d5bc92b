/*
 * Shows a store-management menu whose entries depend on the broker role passed in the fragment
 * arguments, and routes each tapped entry to a screen, dialog or request. A role read back in
 * initEventAndData picks which header and ManageStore sections publishData adds to a
 * MultiViewAdapter; ManageStoreBinder passes each tap to onClick. Most entries open a screen at
 * once. The three cash-flow entries instead record the choice in manageStoreSelected, set isClick
 * and call getFindMyOperatorOnwer; the observer then uses that stored choice to open cash-flow
 * management or run the withdrawal check. hide later clears the app ID and operator flag that the
 * observer set.
 */
package com.solnoria.android.broker.omnichannel_seller.manage_store

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.BrokerConstant
import solnoria.com.core_app.api.setAPP_ID
import solnoria.com.core_app.api.setOperator
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.broker.BrokerRole
import solnoria.com.core_app.utils.bundleOf
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.getStringFromAPI

import com.solnoria.android.broker.BrokerNavigator
import com.solnoria.android.broker.R
import com.solnoria.android.broker.config_commission.DialogConfigCommissionForAllBroker
import com.solnoria.android.broker.goods_management.BrokerGoodsManagementActivity
import com.solnoria.android.broker.omnichannel_seller.list_store_broker.ListStoreBrokerActivity
import com.solnoria.android.broker.omnichannel_seller.list_store_operator.ListStoreOperatorActivity
import com.solnoria.android.ui.cash_flow.CashFlowMainViewModel
import com.solnoria.android.ui.cash_flow.cash_flow.CashFlowManagementActivity
import com.solnoria.android.ui.cash_flow.dialog.InvalidateNoAccountBankDialog
import com.solnoria.android.ui.cash_flow.dialog.OptionAddAccountDialog
import com.solnoria.android.ui.cash_flow.withdrawal.WithdrawalActivity

import java.lang.ref.WeakReference

class ManageStoreFragment : BaseFragmentViewModel<CashFlowMainViewModel>() {

    /**
     * Role read back from the arguments in initEventAndData; null when no role was supplied, which
     * leaves the menu empty.
     */
    private var brokerRole: BrokerRole? = null
    /**
     * Tap guard: true while an operator-owner request or account check is pending, so repeated
     * taps start no second request; cleared by the observer, the account callback and showError.
     */
    var isClick = false
    /**
     * Entry last tapped; the operator-owner observer reads it to decide what to open, so onClick
     * must set it before the request starts.
     */
    private var manageStoreSelected: ManageStore? = null

    private val sectionManageStore by lazy {
        ListSection<ManageStore>()
    }

    companion object {

        /**
         * Stores the role as its ordinal, for example ordinal 1 saved as the int 1; a null role
         * leaves the bundle empty.
         */
        fun newInstance(
            brokerRole: BrokerRole?
        ): ManageStoreFragment {
            return ManageStoreFragment().apply {

                val bd = Bundle()
                brokerRole?.let {
                    bd.putInt(value(BrokerRole::class.qualifiedName), it.ordinal)
                }

                arguments = bd
            }
        }

    }

    override fun getClassViewModel(): Class<CashFlowMainViewModel> =
        CashFlowMainViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_manage_store

    override fun initEventAndData(view: View) {

        // A missing key gives the default -1, mapped to null; any other int indexes
        // BrokerRole.values(), so a stored 1 comes back as values()[1]. Null arguments also give
        // null.
        brokerRole = arguments?.getInt(BrokerRole::class.qualifiedName, -1)
            ?.let {
                if (it != -1) {
                    BrokerRole.values()[it]
                } else {
                    null
                }
            }

        // The adapter must exist before publishData, which looks it up on the same RecyclerView.
        setRecyclerView()
        publishData()

        // Receives the operator-owner result requested by onClick for the overview,
        // receiving-account and withdraw entries.
        viewModel.findMyOperatorOnwer().observe(this@ManageStoreFragment) {
            // Clears the guard before dispatching, so the withdraw branch below can set it again
            // for its own account check.
            isClick = false

            // Stores the returned app ID; hide sets it back to null.
            setAPP_ID(it.appID)

            when (manageStoreSelected) {
                ManageStore.RECEIVING_ACCOUNT,
                ManageStore.OVERVIEW_DATA -> {
                    val fullName = it?.userInfo?.use_fullname
                        ?: getStringFromAPI(
                            com.solnoria.android.R.string.cash_flow_management_1,
                            com.solnoria.android.R.string.cash_flow_management
                        )
                    startActivity(
                        CashFlowManagementActivity.newInstance(
                            requireContext(),
                            fullName,
                            if (manageStoreSelected == ManageStore.RECEIVING_ACCOUNT) 3 else 0,
                            true
                        )
                    )
                }
                ManageStore.WITHDRAW_MONEY -> {
                    // Operator flag stays on until hide turns it off.
                    setOperator(true)
                    // ignore repeated clicks
                    if (!isClick) {
                        isClick = true
                        viewModel.anyAccountExists {
                            isClick = false
                            // A true result from the callback shows the dialog whose confirm
                            // action opens the add-account flow and closes the dialog; false opens
                            // the withdrawal screen.
                            if (it) {
                                InvalidateNoAccountBankDialog(requireContext()) {
                                    OptionAddAccountDialog(
                                        WeakReference(activityMe)
                                    ).onNewAccountClicked()
                                    // Here it is the dialog passed to the confirm lambda, not the
                                    // boolean result above.
                                    it.dismiss()
                                }.show()
                            } else {
                                startActivity(WithdrawalActivity.newInstance(requireContext()))
                            }
                        }
                    }
                }
                else -> {}
            }
        }

    }

    /**
     * Resets the tap guard on any reported error, so a failed request does not block later taps.
     */
    override fun showError(msg: String) {
        super.showError(msg)
        isClick = false
    }

    /**
     * Click handler given to ManageStoreBinder; it stores the tapped entry first, so the observer
     * can act on it.
     */
    private val onClick: (ManageStore) -> Unit = {
        manageStoreSelected = it
        when (it) {
            ManageStore.INTRODUCING_STORE_OPENING -> {
                BrokerNavigator.openCreateBroker(
                    requireContext(),
                    BrokerConstant.RoleCreated.ROLE_SHOP,
                    BrokerConstant.BrokerRole.OPERATOR_INVITE_OMNICHANNEL.value
                )
            }
            ManageStore.LIST_OF_STORE -> {
                // Omnichannel sellers and resource operators get different store-list screens; any
                // other role gets no action.
                if (brokerRole == BrokerRole.OMNICHANNEL_SELLER) {
                    startActivity(
                        Intent(
                            requireContext(),
                            ListStoreBrokerActivity::class.java
                        )
                    )
                } else if (brokerRole == BrokerRole.RESOURCE_OPERATOR) {
                    startActivity(
                        Intent(
                            requireContext(),
                            ListStoreOperatorActivity::class.java
                        )
                    )
                }
            }
            ManageStore.LIST_OF_PRODUCTS -> {
                val intent = Intent(
                    requireContext(),
                    BrokerGoodsManagementActivity::class.java
                )
                // The extra holds the role's value, or null when no role was read.
                intent.putExtra("bundle_type_role", brokerRole?.value)
                startActivity(intent)
            }
            // These three share one request; the observer branches on manageStoreSelected to
            // finish the action.
            ManageStore.RECEIVING_ACCOUNT, ManageStore.OVERVIEW_DATA, ManageStore.WITHDRAW_MONEY -> {
                if (!isClick) {
                    isClick = true
                    viewModel.getFindMyOperatorOnwer()
                }
            }

            ManageStore.CREATE_OMNICHANNEL_SELLER -> {
                BrokerNavigator.openCreateBroker(
                    requireContext(),
                    BrokerConstant.RoleCreated.ROLE_OMNICHANNEL_SELLER,
                    BrokerConstant.BrokerRole.OPERATOR_INVITE_OMNICHANNEL.value
                )
            }
            ManageStore.CONFIG_COMMON_COMMISSION -> {
                // Title and content come from resources, the content being two strings joined by a
                // newline; the role key carries OMNICHANNEL_SELLER's ordinal.
                val bundle = bundleOf(
                    "title" to getStringFromAPI(solnoria.com.resources_app.R.string.broker_73),
                    "content" to getStringFromAPI(solnoria.com.resources_app.R.string.broker_74) + "\n" + getStringFromAPI(solnoria.com.resources_app.R.string.broker_75)
                ).apply {
                    putInt(
                        value(BrokerConstant.ROLE::class.qualifiedName),
                        BrokerConstant.ROLE.OMNICHANNEL_SELLER.ordinal
                    )
                }
                // Passes an empty callback, so nothing here reacts when the dialog finishes.
                DialogConfigCommissionForAllBroker.newInstance(bundle) {}
                    .showDialog(childFragmentManager)
            }
            ManageStore.LIST_OF_OMNICHANNEL_SELLER -> {
                BrokerNavigator.openListChildOperator(
                    requireContext(),
                    BrokerConstant.DataChildOperator.OMNI_SELLER
                )
            }
            else -> {}
        }
    }

    private fun setRecyclerView() {
        // Uses !!, so it throws if the fragment view does not exist yet; initEventAndData calls it
        // only after receiving the view.
        view?.findViewById<RecyclerView>(R.id.rvManageStore)!!.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = MultiViewAdapter().apply {
                // ManageStoreBinder renders the ManageStore entries and forwards their taps;
                // LabelBinder renders the text headers.
                registerItemBinders(ManageStoreBinder(onClick))
                registerItemBinders(LabelBinder())
            }
        }
    }

    /**
     * Appends header and list sections to the adapter in the order they should appear; calling it
     * again would append a second copy.
     */
    private fun publishData() {

        (view?.findViewById<RecyclerView>(R.id.rvManageStore)!!.adapter as? MultiViewAdapter)?.let {
            when (brokerRole) {
                // Seller menu: a store-management header with three entries, then a cash-flow
                // header with overview, receiving account and withdraw.
                BrokerRole.OMNICHANNEL_SELLER -> {
                    it.addSection(
                        ItemSection<Any>().apply {
                            setItem(
                                getStringFromAPI(
                                    com.solnoria.android.R.string.broker_40,
                                    solnoria.com.resources_app.R.string.store_management
                                )
                            )
                        }
                    )
                    it.addSection(
                        ListSection<ManageStore>().apply {
                            set(
                                listOf(
                                    ManageStore.INTRODUCING_STORE_OPENING,
                                    ManageStore.LIST_OF_STORE,
                                    ManageStore.LIST_OF_PRODUCTS
                                )
                            )
                        }
                    )

                    it.addSection(
                        ItemSection(
                            getStringFromAPI(
                                com.solnoria.android.R.string.cash_flow_management_1,
                                solnoria.com.resources_app.R.string.cash_flow_management
                            )
                        )
                    )

                    it.addSection(
                        ListSection<ManageStore>().apply {
                            set(
                                listOf(
                                    ManageStore.OVERVIEW_DATA,
                                    ManageStore.RECEIVING_ACCOUNT,
                                    ManageStore.WITHDRAW_MONEY
                                )
                            )
                        }
                    )

                }
                // Operator menu: a store-management header with store list and products, then an
                // omnichannel-seller header with create, list and commission entries.
                BrokerRole.RESOURCE_OPERATOR -> {
                    it.addSection(
                        ItemSection<Any>().apply {
                            setItem(
                                getStringFromAPI(
                                    com.solnoria.android.R.string.broker_40,
                                    solnoria.com.resources_app.R.string.store_management
                                )
                            )
                        }
                    )
                    it.addSection(
                        ListSection<ManageStore>().apply {
                            set(
                                listOf(
                                    ManageStore.LIST_OF_STORE,
                                    ManageStore.LIST_OF_PRODUCTS
                                )
                            )
                        }
                    )

                    it.addSection(
                        ItemSection(
                            getStringFromAPI(
                                com.solnoria.android.R.string.broker_57,
                                solnoria.com.resources_app.R.string.omi_channel_seller_management
                            )
                        )
                    )
                    it.addSection(
                        ListSection<ManageStore>().apply {
                            set(
                                listOf(
                                    ManageStore.CREATE_OMNICHANNEL_SELLER,
                                    ManageStore.LIST_OF_OMNICHANNEL_SELLER,
                                    ManageStore.CONFIG_COMMON_COMMISSION
                                )
                            )
                        }
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Undoes what the observer set: turns the operator flag off and clears the app ID.
     */
    override fun hide() {
        super.hide()
        setOperator(false)
        setAPP_ID(null)
    }
}
