/*
 * Shows a paged, searchable list of brokers whose data source depends on a DataChildOperator value
 * read from the launching intent. init calls receiveData, setupView, event, initData and callApi
 * in that order, so typeData and title are set before the item binder is built and before the
 * first request goes out. Responses come back through the view model's brokers LiveData.
 * currentPage is shared by the search callback, the infinite-loading helper and that observer, and
 * it decides whether a response replaces the list or is appended to it. Each row's menu can toggle
 * product sending, configure commission or open a chat.
 */
package com.solnoria.android.broker.resource_operator

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.BrokerConstant
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.ConfirmDialog
import solnoria.com.core_app.common.dialog.OptionHasTitleDialog
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.ul.SearchView
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.bundleOf
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.DynamicFeatureChat
import com.solnoria.android.broker.BrokerNavigator
import com.solnoria.android.broker.R
import com.solnoria.android.broker.broker_management.BrokerManagementViewModel
import com.solnoria.android.broker.config_commission.DialogConfigCommissionForAllBroker
import com.solnoria.android.broker.resource_operator.binder.OmniChannelBinder
import kotlin.math.abs
import solnoria.com.resources_app.R as ResourcesR
import solnoria.com.splitapp.ktshanoi.R as SplitAppR

class ListOmniChannelSellerActivity :
    BaseActivityViewModel<BrokerManagementViewModel>(),
    OmniChannelBinder.Listener {

    private val ivBack by bindView<View>(SplitAppR.id.ivBack)
    private val tvTitle by bindView<TextView>(SplitAppR.id.tvTitle)

    /**
     * Only a default; receiveData overwrites it before anything else reads it.
     */
    private var typeData: BrokerConstant.DataChildOperator = BrokerConstant.DataChildOperator.OMNI_SELLER
    private var title: String = ""
    private val omniListSection = ListSection<Broker>()
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    /**
     * A 1-based page counter. Search resets it to 1 and the loading helper increments it, then the
     * brokers observer reads it to choose between replacing and appending.
     */
    var currentPage = 1

    override fun init() {
        receiveData()
        setupView()
        event()
        initData()
        callApi()
    }

    private fun receiveData() {
        // The extra holds the enum ordinal, and -1 means the extra was absent.
        val position = intent.getIntExtra(
            BrokerConstant.DataChildOperator::class.qualifiedName, -1
        )
        // An absent extra falls back to OMNI_SELLER. Otherwise the ordinal is mapped back through
        // values().
        typeData =
            (if (position == -1) null else BrokerConstant.DataChildOperator.values()[position])
                ?: BrokerConstant.DataChildOperator.OMNI_SELLER
        // OMNI_SELLER and OMNI_SELLER_COMMISSION share the broker_58 title, and any other mode
        // gets an empty title.
        title = when (typeData) {
            BrokerConstant.DataChildOperator.OMNI_SELLER -> {
                getStringFromAPI(ResourcesR.string.broker_58)
            }

            BrokerConstant.DataChildOperator.OMNI_SELLER_COMMISSION -> {
                getStringFromAPI(ResourcesR.string.broker_58)
            }

            BrokerConstant.DataChildOperator.EXCHANGE_SENDING -> {
                getStringFromAPI(ResourcesR.string.broker_70)
            }

            else -> ""
        }
    }


    private fun setupView() {
        val multiViewAdapter = MultiViewAdapter()
        // The binder receives typeData, which is why setupView must run after receiveData.
        multiViewAdapter.registerItemBinders(OmniChannelBinder(typeData, this))
        multiViewAdapter.addSection(omniListSection)
        infiniteLoadingHelper =
            object : InfiniteLoadingHelper(findViewById(R.id.rvOmniChannel)) {
                // The page argument is ignored and the activity's own counter is advanced instead,
                // so the observer sees currentPage > 1 and appends.
                override fun onLoadNextPage(page: Int) {
                    currentPage++
                    callApi()
                }

                override fun onTryAgain(className: String?) {
                }
            }
        // Not null here because it was assigned just above.
        multiViewAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper!!)
        findViewById<RecyclerView>(R.id.rvOmniChannel).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvOmniChannel).adapter = multiViewAdapter
    }

    private fun event() {
        ivBack.setOnClickListener {
            finish()
        }
        // Resetting to page 1 before the request makes the observer replace the list instead of
        // appending search results to the old ones.
        findViewById<SearchView>(R.id.searchView).setOnDelay(400) {
            currentPage = 1
            callApi()
        }
        // On page 1 the header shows the total, for example a title "Sellers" and a total of 25
        // give "Sellers (25)". An empty page shows the bare title. Later pages are appended, and
        // hasNext controls whether the loading footer stays.
        viewModel.brokers.observe(this) {
            if (currentPage == 1) {
                if (it.data.isNotNullAndEmpty()) {
                    tvTitle.text = title + " (" + it.total + ")"
                } else {
                    tvTitle.text = title
                }
                omniListSection.set(it.data.value())
            } else {
                omniListSection.addAll(it.data.value())
            }
            infiniteLoadingHelper?.showLoading(it.hasNext())
        }
        // Every emission only shows a toast; the list is not reloaded, so rows keep their old
        // isSend until the next fetch.
        viewModel.onOffSendProduct.observe(this) {
            toast(getStringMultiLanguage(ResourcesR.string.common_76).value())
        }
    }

    private fun initData() {
        findViewById<SearchView>(R.id.searchView).showFilter(
            false
        )
        // A placeholder header until the first page-1 response replaces it with title.
        tvTitle.text = getStringMultiLanguage(ResourcesR.string.broker_58)
    }

    /**
     * Reads the current search text and currentPage on every call, so callers set currentPage
     * first.
     */
    fun callApi() {
        when (typeData) {
            BrokerConstant.DataChildOperator.OMNI_SELLER -> {
                viewModel.getChildOperators(
                    intent.getStringExtra("bundle_app_owner"),
                    findViewById<SearchView>(R.id.searchView).getText(),
                    currentPage
                )
            }

            // Makes the same request as OMNI_SELLER and differs only in the mode passed to the
            // binder.
            BrokerConstant.DataChildOperator.OMNI_SELLER_COMMISSION -> {
                viewModel.getChildOperators(
                    intent.getStringExtra("bundle_app_owner"),
                    findViewById<SearchView>(R.id.searchView).getText(),
                    currentPage
                )
            }

            BrokerConstant.DataChildOperator.EXCHANGE_SENDING -> {
                // The role arrives as an ordinal. -1 sends a null role value.
                val roleData = intent.getIntExtra(
                    BrokerConstant.ROLE::class.qualifiedName, -1
                )


                // user_id is stored as a Long with default 0 and is narrowed to Int for this call.
                viewModel.getAppChildOperators(
                    intent.getLongExtra("user_id", 0).toInt(),
                    if (roleData == -1) null else BrokerConstant.ROLE.values()[roleData]?.value,
                    findViewById<SearchView>(R.id.searchView).getText(),
                    currentPage
                )
            }

            else -> {}
        }
    }

    /**
     * Each option is keyed by a string resource ID, and the selection callback receives that same
     * ID back as codePosition.
     */
    override fun onMenuClick(item: Broker) {
        OptionHasTitleDialog.newInstance(
            item.brokerName.value(),
            listOf(
                Pair(
                    ResourcesR.string.on_off_send_commodity,
                    getStringFromAPI(
                        if (item.isSend == 1) ResourcesR.string.broker_83 else ResourcesR.string.broker_82
                    )
                ),
                Pair(
                    ResourcesR.string.config_commission,
                    getStringFromAPI(ResourcesR.string.broker_list_11)
                ),
                Pair(
                    ResourcesR.string.message,
                    getStringFromAPI(ResourcesR.string.broker_list_17)
                )
            )
        ) { codePosition ->
            when (codePosition) {
                ResourcesR.string.on_off_send_commodity -> {
                    ConfirmDialog.create().setTitle(getStringFromAPI(ResourcesR.string.broker_64)).setContent(
                        getStringFromAPI(if (item.isSend == 1) ResourcesR.string.broker_66 else ResourcesR.string.broker_65)
                    ).setPositiveClick {
                        // abs(isSend - 1) flips the flag: 1 becomes 0 and 0 becomes 1.
                        viewModel.onOffSendProduct(
                            item.userId.value().toLong(), abs(item.isSend.minus(1))
                        )
                    }.showDialog(supportFragmentManager)
                }

                ResourcesR.string.config_commission -> {
                    // Builds the arguments for the commission dialog, including the app owner
                    // forwarded from this activity's own intent.
                    val bundle = bundleOf(
                        "user_id" to item.userId.value().toLong(),
                        "title" to getStringFromAPI(ResourcesR.string.broker_67),
                        "content" to getStringFromAPI(
                            ResourcesR.string.broker_75,
                            ResourcesR.string.config_commission_for_onmiseller_channel_explain
                        ),
                        "bundle_app_owner" to intent.getStringExtra("bundle_app_owner"),
                    )
                    // The role is stored as an ordinal under the ROLE class name, the same key
                    // scheme callApi reads from its intent.
                    bundle.putInt(
                        BrokerConstant.ROLE::class.qualifiedName.value(),
                        BrokerConstant.ROLE.OMNICHANNEL_SELLER.ordinal
                    )
                    // The result callback is empty, so the list is not refreshed after the
                    // commission is configured.
                    DialogConfigCommissionForAllBroker.newInstance(
                        bundle,
                    ) { }.showDialog(supportFragmentManager)
                }

                ResourcesR.string.message -> {
                    // Opens a one-to-one chat with the row's user, passing its name and avatar.
                    DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(
                        this,
                        item.userId?.toLong().value(),
                        item.brokerName.value(),
                        item.avatar.value(),
                        null
                    )
                }
            }
        }.showDialog(supportFragmentManager)
    }

    /**
     * Only OMNI_SELLER rows react. They drill into the EXCHANGE_SENDING list for that seller's
     * user ID with the OMNICHANNEL_SELLER role.
     */
    override fun onDescribeClick(item: Broker) {
        when (typeData) {
            BrokerConstant.DataChildOperator.OMNI_SELLER -> {
                BrokerNavigator.openListChildOperator(
                    this,
                    BrokerConstant.DataChildOperator.EXCHANGE_SENDING,
                    item.userId.value().toLong(),
                    BrokerConstant.ROLE.OMNICHANNEL_SELLER
                )
            }

            else -> {}
        }
    }

    /**
     * Tells the base activity which view model class to provide as viewModel.
     */
    override fun getClassViewModel(): Class<BrokerManagementViewModel> {
        return BrokerManagementViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_list_omni_channel_seller
    }

    /**
     * No base toolbar is used; the layout supplies its own back button and title.
     */
    override fun getToolbar(): ViewGroup? {
        return null
    }
}
