/*
 * Shows a paged, searchable list of shops for a broker, fetched through BrokerShopViewModel and
 * shown in a MultiViewAdapter with a shop section, an empty-state section and a load-more footer.
 * init reads the role from the intent, wires the toolbar, search, filter and pull-to-refresh,
 * registers observers, then calls reload to request page 1. Each listShop emission either replaces
 * the list (page 1) or appends to it, and moves page forward only when the response has a next
 * page. Each row's settings dialog edits commission, opens a chat or toggles blocking, and updated
 * shops are put back in place by matching id.
 */
package com.solnoria.android.broker.shop_management

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.data.model.broker.ShopBroker
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.broker.R
import com.solnoria.android.broker.broker_management.filter.BrokerFilterActivity
import com.solnoria.android.broker.config_commission.DialogConfigCommissionForShop
import com.solnoria.android.ui.dialog.DialogOptionValue
import com.solnoria.android.ui.dialog.DialogOptionValue.Value
import com.solnoria.android.utils.searchAllIndex
import kotlinx.android.synthetic.main.activity_broker_shop.*

class BrokerShopActivity : BaseActivityViewModel<BrokerShopViewModel>() {

	private val toolbar_normal_new: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal_new)
	private val ivBack: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.ivBack)
	private val tvTitle: TextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tvTitle)


	private var brokerRole: String? = null
	// Next page to request: reset to 1 by reload and incremented by the listShop observer only
	// when the response reports a next page.
	private var page = 1
	// Broker chosen on the filter screen; its userId scopes the shop query, and when it is null a
	// null id is passed.
	internal var parentBroker: Broker? = null

	internal val sectionShopBroker by lazy { ListSection<ShopBroker>() }
	private val sectionEmpty by lazy { object : InfiniteEmpty() {} }
	private val sectionLoadMore by lazy {
		object : InfiniteLoadingHelper(rvShopBroker) {
			/**
			 * The helper's page argument is ignored; callAPI uses the activity's page field, which
			 * the observer has already advanced.
			 */
			override fun onLoadNextPage(page: Int) {
				callAPI()
			}

			override fun onTryAgain(className: String) {
				callAPI()
			}
		}
	}

	override fun getLayoutId(): Int {
		return R.layout.activity_broker_shop
	}

	override fun getClassViewModel(): Class<BrokerShopViewModel> {
		return BrokerShopViewModel::class.java
	}

	override fun getToolbar(): ViewGroup {
		return toolbar_normal_new
	}

	override fun init() {
		// The role is only forwarded to BrokerFilterActivity.
		brokerRole = intent.getStringExtra("bundle_type_role")

		setToolbar()
		setView()
		setRecyclerView()
		observe()

		reload()
	}

	private fun setToolbar() {
		ivBack.setOnClickListener {
			onBackPressed()
		}
		tvTitle.text = getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_store_1)
	}

	private fun setView() {
		searchView.setOnDelay(400) { reload() }
		searchView.setFilterClick {
			startActivityForResult(
					Intent(this, BrokerFilterActivity::class.java).putExtra("bundle_broker", parentBroker).putExtra("bundle_type_role", brokerRole)
			) {
				if (it.resultCode == Activity.RESULT_OK) {
					// A missing extra on RESULT_OK sets the filter back to null before reloading.
					parentBroker = it.data?.getParcelableExtra("bundle_broker")
					reload()
				}
			}
		}
		srReload.setOnRefreshListener { reload() }
	}

	private fun observe() {
		viewModel.listShop.observe(this@BrokerShopActivity, Observer {
			// Page 1 with data replaces the list; page 1 without data clears it and shows the
			// empty state; later pages append. Example: page 1 returns with hasNext true, so the
			// list is set and page becomes 2, and the next load-more appends page 2.
			if (page == 1 && it.hasData()) {
				sectionEmpty.showEmpty(false)
				sectionShopBroker.set(it.data)
			} else if (page == 1) {
				sectionShopBroker.clear()
				sectionEmpty.showEmpty(true)
			} else {
				sectionShopBroker.addAll(it.data.value())
			}

			val hasNext = it.hasNext()
			if (hasNext) {
				page++
			}
			sectionLoadMore.showLoading(hasNext)
		})

		// The block/unblock result replaces the row whose id matches; a negative index means the
		// shop is no longer listed and nothing changes.
		viewModel.blockShopRes.observe(this@BrokerShopActivity, Observer { shopBroker ->
			viewModel.compositeDisposable.add(
					sectionShopBroker.data.searchAllIndex { it.id == shopBroker.id }
							.subscribe { index ->
								if (index >= 0)
									sectionShopBroker[index] = shopBroker
							})
		})
	}

	private fun setRecyclerView() {
		rvShopBroker.layoutManager = LinearLayoutManager(this)
		rvShopBroker.adapter = MultiViewAdapter().apply {
			registerItemBinders(ShopBrokerBinder(object : ShopBrokerClickListener {
				override fun onSettingClick(item: ShopBroker) {
					// Option 3's label depends on blockStatus == 1, so it reflects the shop's
					// current block state.
					DialogOptionValue.newsInstance(listOf(
							Value(1, getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_14).value()),
							Value(2, getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_store_10).value()),
							Value(3, if (item.blockStatus == 1) getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_store_11).value() else getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_store_12).value())
					)) {
						when (it.id) {
							1 -> {
								DialogConfigCommissionForShop.newInstance(item) {
									// The dialog hands back the updated shop, which replaces the
									// row with the same id.
									viewModel.compositeDisposable.add(
											sectionShopBroker.data.searchAllIndex { index -> index.id == it.id }
													.subscribe { index ->
														if (index >= 0)
															sectionShopBroker[index] = it
													})
								}.show(this@BrokerShopActivity.supportFragmentManager, null)
							}
							2 -> {
								DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(
										this@BrokerShopActivity,
										item.userId?.toLong().value(),
										item.shopName.value(),
										item.shopLogo.value(),
										null,
										1
								)
							}
							3 -> {
								// The updated shop comes back through the blockShopRes observer.
								viewModel.toggleBlockShopOperator(item)
							}
						}
					}.showDialog(supportFragmentManager)
				}

				override fun onItemClick(item: ShopBroker) {
				}
			}))
			addSection(sectionShopBroker)
			setInfiniteEmpty(sectionEmpty)
			setInfiniteLoadingHelper(sectionLoadMore)
		}
	}

	// The footer is hidden until the new first page reports whether a next page exists.
	internal fun reload() {
		page = 1
		sectionLoadMore.showLoading(false)
		callAPI()
	}

	internal fun callAPI() {
		// Sends the current page, the search text and the filter broker's userId.
		viewModel.getListShopByExchange(page, searchView.getText(), parentBroker?.userId)
	}

	override fun showLoading() {
		srReload.isRefreshing = true
	}

	override fun hideLoading() {
		srReload.isRefreshing = false
	}

}
