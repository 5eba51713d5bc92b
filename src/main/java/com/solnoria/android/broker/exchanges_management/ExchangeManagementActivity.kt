/*
 * Builds a menu screen of grouped actions whose contents depend on a broker role read from the
 * launching intent. init reads the role, builds the label map, sets the toolbar and binds a
 * RecyclerView to one ListSection. For EXCHANGE it fills that section right away from a fixed
 * list; for OMNICHANNEL_SELLER it fills it when the view model's infoBroker LiveData emits a
 * non-null Broker. Each entry pairs a string resource id, used as the action key, with a localized
 * label, and the onClick lambda switches on that id to open an activity, a dialog or a
 * BrokerNavigator route.
 */
package com.solnoria.android.broker.exchanges_management

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.BrokerConstant
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.data.model.broker.BrokerRole
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.broker.BrokerNavigator
import com.solnoria.android.broker.config_commission.DialogConfigCommissionForAllBroker
import com.solnoria.android.broker.config_commission.DialogConfigCommissionForAllShop
import com.solnoria.android.broker.exchanges_management.binders.ExchangesManagementBinder
import com.solnoria.android.broker.goods_management.BrokerGoodsManagementActivity
import com.solnoria.android.broker.income_management.BrokerIncomeActivity
import com.solnoria.android.broker.orders_management.BrokerOrderActivity
import com.solnoria.android.broker.revenue_management.BrokerRevenueActivity
import com.solnoria.android.broker.shop_management.BrokerShopActivity
import com.solnoria.android.common.ul.LinearVerticalSpaceDecorator
import com.solnoria.android.ui.main.group.statistical.binders.Type
import com.solnoria.android.ui.statistical.GroupStatisticalActivity

class ExchangeManagementActivity : BaseActivityViewModel<ExchangeManagementViewModel>() {
    private val toolbar_normal_new: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal_new)
    private val ivBack: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.ivBack)
    private val tvTitle: TextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tvTitle)
    /**
     * Keyed by the same R.string ids that act as action keys, valued with localized text. Because
     * it is lateinit, reading it before getMapLanguage runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mapLanguage: HashMap<Int, String>
    /**
     * Stays null when the intent carried no role. In that case publishData shows nothing and the
     * title falls back to the broker_management label.
     */
    private var brokerRole: BrokerRole? = null
    /**
     * The only section in the adapter, shared by publishData and the infoBroker observer; each set
     * call replaces its whole content.
     */
    private val sectionExchangesManagement by lazy { ListSection<ExchangeItem>() }
    /**
     * Receives the (resource id, label) pair of the tapped entry and matches only on the id; an id
     * with no branch here does nothing. Every id that either item list produces has a branch.
     */
    private val onClick: (Pair<Int, String>) -> Unit = {
        when (it.first) {
            R.string.income -> startActivity(Intent(this, BrokerIncomeActivity::class.java))
            R.string.revenue -> startActivity(Intent(this, BrokerRevenueActivity::class.java))
            R.string.order -> startActivity(Intent(this, BrokerOrderActivity::class.java))
            // Passes Type.BROKER as its ordinal under Type's qualified class name, so the
            // receiving screen must decode it against the same enum order.
            R.string.statistic -> startActivity(Intent(this, GroupStatisticalActivity::class.java).putExtra(Type::class.qualifiedName, Type.BROKER.ordinal))
            R.string.list_of_brokers -> BrokerNavigator.openBrokerManagement(this)
            R.string.set_up_general_commissions_for_brokers -> DialogConfigCommissionForAllBroker().show(supportFragmentManager, null)

            // This tags the shop list with the current role, falling back to EXCHANGE when no
            // role is set.
            R.string.list_of_shops -> startActivity(Intent(this, BrokerShopActivity::class.java).putExtra("bundle_type_role", (brokerRole ?: BrokerRole.EXCHANGE).value))
            R.string.goods_list -> startActivity(Intent(this, BrokerGoodsManagementActivity::class.java))
            R.string.config_commission_for_shop -> DialogConfigCommissionForAllShop().show(supportFragmentManager, null)

            // Reachable only from the broker menu, because getItemForExchange never lists
            // open_store.
            R.string.open_store -> BrokerNavigator.openCreateBroker(this, BrokerConstant.RoleCreated.ROLE_SHOP, BrokerConstant.BrokerRole.EXCHANGE_INVITE_OPERATOR.value)
        }
    }

    override fun getLayoutId(): Int = com.solnoria.android.broker.R.layout.activity_exchange_management

    override fun getToolbar(): ViewGroup? = toolbar_normal_new

    override fun getClassViewModel() = ExchangeManagementViewModel::class.java

    override fun init() {
        // The role arrives as a BrokerRole ordinal, with -1 meaning absent. For example, code 0
        // maps to the first declared BrokerRole constant, while a code at or beyond values().size
        // throws ArrayIndexOutOfBoundsException.
        val brokerRoleCode = intent.getIntExtra(BrokerRole::class.qualifiedName, -1)
        brokerRole = if (brokerRoleCode == -1) null else BrokerRole.values()[brokerRoleCode]
        // Must run before setToolbar and publishData, since both read mapLanguage.
        getMapLanguage()
        setToolbar()
        val rvExchangesManagement = findViewById<RecyclerView>(com.solnoria.android.broker.R.id.rvExchangesManagement)
        rvExchangesManagement.layoutManager = LinearLayoutManager(rvExchangesManagement.context)
        val multiViewAdapter = MultiViewAdapter()
        multiViewAdapter.registerItemBinders(ExchangesManagementBinder(onClick))
        multiViewAdapter.addSection(sectionExchangesManagement)
        rvExchangesManagement.adapter = multiViewAdapter
        rvExchangesManagement.addItemDecoration(LinearVerticalSpaceDecorator(8))
        // For EXCHANGE this fills the list synchronously; for OMNICHANNEL_SELLER it only starts
        // the request, and observe registers for the result next. An active LiveData observer
        // still receives the latest value.
        publishData()
        observe()
    }

    private fun setToolbar() {
        ivBack.setOnClickListener { onBackPressed() }
        // Only EXCHANGE gets the exchange_management title; every other role, and a null role,
        // gets broker_management.
        tvTitle.text = if (brokerRole == BrokerRole.EXCHANGE) mapLanguage[R.string.exchange_management] else mapLanguage[R.string.broker_management]
    }

    private fun observe() {
        viewModel.infoBroker.observe(this, Observer {
            // A null emission leaves whatever the section already shows.
            if (it != null) {
                val listItem = getItemForBroker(it)
                sectionExchangesManagement.set(listItem)
            }
        })
    }

    private fun publishData() {
        // Any role other than these two, or no role, leaves the section empty.
        when (brokerRole) {
            BrokerRole.OMNICHANNEL_SELLER -> viewModel.getInfoBroker(Solnoria.getInstance().getBrokerOwnerId(), Solnoria.getInstance().userID)
            BrokerRole.EXCHANGE -> {
                sectionExchangesManagement.set(getItemForExchange())
            }
            else -> {
            }
        }
    }

    /**
     * Returns three groups in a fixed order: transactions (income, revenue, order, statistic),
     * brokers (broker list, general broker commission) and stores (shop list, goods list, shop
     * commission). The group order here is the on-screen order.
     */
    private fun getItemForExchange(): List<ExchangeItem> {
        val itemsTransactionManagement =
            listOf(Pair(R.string.income, mapLanguage[R.string.income].value()),Pair(R.string.revenue, mapLanguage[R.string.revenue].value()),Pair(R.string.order, mapLanguage[R.string.order].value()), Pair(R.string.statistic, mapLanguage[R.string.statistic].value()))
        val itemsBrokerManagement =
            listOf(Pair(R.string.list_of_brokers, mapLanguage[R.string.list_of_brokers].value()), Pair(R.string.set_up_general_commissions_for_brokers, mapLanguage[R.string.set_up_general_commissions_for_brokers].value()))
        val itemsStoreManagement =
            listOf(Pair(R.string.list_of_shops, mapLanguage[R.string.list_of_shops].value()), Pair(R.string.goods_list, mapLanguage[R.string.goods_list].value()), Pair(R.string.config_commission_for_shop, mapLanguage[R.string.config_commission_for_shop].value()))
        val result = listOf(
            ExchangeItem(mapLanguage[R.string.transaction_management], itemsTransactionManagement),
            ExchangeItem(mapLanguage[R.string.broker_management].value(), itemsBrokerManagement),
            ExchangeItem(mapLanguage[R.string.store_management].value(), itemsStoreManagement))
        return result
    }

    /**
     * Returns two groups: the same four transaction entries, then stores led by open_store,
     * followed by the shop list and goods list. It has no broker group and no shop commission
     * entry, so a broker cannot reach those actions from this screen.
     */
    private fun getItemForBroker(broker: Broker): List<ExchangeItem> {
        val result = mutableListOf<ExchangeItem>()
        val itemsTransactionManagement =
            listOf(Pair(R.string.income, mapLanguage[R.string.income].value()), Pair(R.string.revenue, mapLanguage[R.string.revenue].value()), Pair(R.string.order, mapLanguage[R.string.order].value()), Pair(R.string.statistic, mapLanguage[R.string.statistic].value()))
        result.add(ExchangeItem(mapLanguage[R.string.transaction_management], itemsTransactionManagement))
        val itemsStoreManagement =
            listOf(Pair(R.string.open_store, mapLanguage[R.string.open_store].value()), Pair(R.string.list_of_shops, mapLanguage[R.string.list_of_shops].value()),  Pair(R.string.goods_list, mapLanguage[R.string.goods_list].value()))
        result.add(ExchangeItem(mapLanguage[R.string.store_management], itemsStoreManagement))
        return result
    }

    /**
     * Maps each action id to the localized text of a broker_N resource. Any new menu entry needs a
     * key here, or its lookups return null.
     */
    private fun getMapLanguage() {
        mapLanguage = hashMapOf(
            R.string.exchange_management to getStringMultiLanguage(R.string.broker_1).value(),
            R.string.transaction_management to getStringMultiLanguage(R.string.broker_2).value(),
            R.string.income to getStringMultiLanguage(R.string.broker_3).value(),
            R.string.revenue to getStringMultiLanguage(R.string.broker_4).value(),
            R.string.order to getStringMultiLanguage(R.string.broker_5).value(),
            R.string.statistic to getStringMultiLanguage(R.string.broker_6).value(),
            R.string.broker_management to getStringMultiLanguage(R.string.broker_7).value(),
            R.string.list_of_brokers to getStringMultiLanguage(R.string.broker_9).value(),
            R.string.set_up_general_commissions_for_brokers to getStringMultiLanguage(R.string.broker_10).value(),
            R.string.store_management to getStringMultiLanguage(R.string.broker_11).value(),
            R.string.list_of_shops to getStringMultiLanguage(R.string.broker_12).value(),
            R.string.goods_list to getStringMultiLanguage(R.string.broker_13).value(),
            R.string.config_commission_for_shop to getStringMultiLanguage(R.string.broker_14).value(),
            R.string.open_store to getStringMultiLanguage(R.string.broker_34).value()
        )
    }
}
