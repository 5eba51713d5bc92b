/*
 * Shows a business's admin team as two lists, current members and pending invitees, in one
 * RecyclerView made of a header, a placeholder section and a row section for each list. init
 * creates the sections before setUpRecyclerView adds them to the adapter. getDataUser then zips
 * two server calls on the IO scheduler and fills the sections on the main thread. Each member row
 * opens an option menu that either opens the role screen for that user or asks the view model to
 * remove them and drops the row at once. Pull-to-refresh and an OK result for request code 1 both
 * reload the lists.
 */
package com.solnoria.android.ui.detai_business.admin

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.dialog.BaseDialogOptionMenu
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.business_detail.admin.PermissionUser
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.toast
import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.admin.binder.EmptyBinderAdmin
import com.solnoria.android.ui.detai_business.admin.binder.HeaderBinder
import com.solnoria.android.ui.detai_business.admin.binder.UserRoleBinder
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_list_admin.*

class ActivityListAdmin : BaseActivityViewModel<BusinessAdminViewModel>(),
	SwipeRefreshLayout.OnRefreshListener {

	private lateinit var binderHeader: HeaderBinder
	private lateinit var binderMember: UserRoleBinder
	private lateinit var emptyBinderAdmin: EmptyBinderAdmin
	// Assigned inside the zip combiner on an IO thread and read only in the main-thread success
	// callback; if a load fails they are never assigned by that load.
	private lateinit var listUserPending: List<PermissionUser>
	private lateinit var listUserAccepted: List<PermissionUser>
	// Each holds the "empty" item while its list has no rows and is cleared otherwise, so the
	// placeholder binder shows in place of member rows.
	private var emptySectionAccepted: ItemSection<String>? = null
	private var emptySectionPending: ItemSection<String>? = null
	var dataListAccepted: ListSection<PermissionUser>? = null
	var dataListPending: ListSection<PermissionUser>? = null

	private lateinit var mAdapter: MultiViewAdapter

	override fun getClassViewModel(): Class<BusinessAdminViewModel> {
		return BusinessAdminViewModel::class.java
	}

	override fun getLayoutId(): Int {
		return R.layout.activity_list_admin
	}

	override fun getToolbar(): ViewGroup? {
		return findViewById(R.id.toolbarListAdmin)
	}

	// Order matters: the sections must exist before setUpRecyclerView dereferences them with !!,
	// and the adapter must be attached before getDataUser fills them.
	override fun init() {
		dataListAccepted = ListSection()
		dataListPending = ListSection()
		emptySectionAccepted = ItemSection<String>()
		emptySectionPending = ItemSection<String>()
		setupToolbar()
		setUpRecyclerView()
		setupObserver()
		getDataUser()
		refreshLayout.setOnRefreshListener(this)
	}

	@SuppressLint("CheckResult")
	private fun setUpRecyclerView() {
		binderHeader = HeaderBinder()
		emptyBinderAdmin =
			EmptyBinderAdmin(getStringFromAPI(R.string.shop_page_general_26, R.string.empty_data))

		// The chosen entry is matched by its label text in onSelected, not by its position, so the
		// labels here and in the when branches must resolve to the same strings.
		val listMenu = arrayOf(
			getStringFromAPI(R.string.shop_page_general_30, R.string.specific_role),
			getStringFromAPI(R.string.shop_page_general_82, R.string.remove_from_admin)
		)

		binderMember =
			UserRoleBinder(this, { member, _ ->
				BaseDialogOptionMenu(
					this,
					listMenu,
					member.userFullName,
					object : BaseDialogOptionMenu.OnSelectedItem {
						override fun onSelected(position: Int, data: String) {
							when (listMenu[position]) {

								getStringFromAPI(R.string.shop_page_general_30) -> {
									startActivityForResult(
										Intent(
											this@ActivityListAdmin,
											ActivityViewPermissionBusiness::class.java
										).putExtra("user_id", member.userID), 1
									)
								}
								// Removal is local and immediate; it does not wait for the server,
								// whose reply only triggers the success toast through
								// setupObserver.
								getStringFromAPI(R.string.shop_page_general_82) -> {
									viewModel.removeInvitationManager(member.userID)
									// acceptedList is set only for rows from the accepted
									// response, so it picks which section loses the row.
									if (member.acceptedList) {
										dataListAccepted?.remove(member)
									} else dataListPending?.remove(member)
								}
							}
						}
					}).show()
			})

		mAdapter = MultiViewAdapter()
		mAdapter.registerItemBinders(binderHeader)
		mAdapter.registerItemBinders(binderMember)
		mAdapter.registerItemBinders(emptyBinderAdmin)

		// Adding order fixes the display: current-team header, its placeholder and its rows, then
		// the same three for pending users.
		mAdapter.addSection(ItemSection<String>(getStringFromAPI(R.string.shop_page_general_24, R.string.current_team)))
		mAdapter.addSection(emptySectionAccepted!!)
		mAdapter.addSection(dataListAccepted!!)

		mAdapter.addSection(ItemSection<String>(getStringFromAPI(R.string.shop_page_general_25, R.string.pending_users)))
		mAdapter.addSection(emptySectionPending!!)
		mAdapter.addSection(dataListPending!!)

		rvListUser.layoutManager = LinearLayoutManager(rvListUser.context)
		rvListUser.adapter = mAdapter
	}

	@SuppressLint("CheckResult")
	fun setupObserver(){
		viewModel.removeInvite().observe(this,{
			toast(getStringFromAPI(R.string.common_30, R.string.delete_success))
		})
	}

	private fun getDataUser() {
		// Stale rows are dropped before the reload, but the placeholders keep their state until
		// the response arrives.
		dataListAccepted?.clear()
		dataListPending?.clear()
		// zip emits only once both responses arrive; getListUserManager(1) feeds the accepted list
		// and getListUserManager(0) the pending one, and an error from either goes to the error
		// callback.
		Flowable.zip(
			BaseDependencies.serverAPI.getListUserManager(1).subscribeOn(Schedulers.io()),
			BaseDependencies.serverAPI.getListUserManager(0).subscribeOn(Schedulers.io()),
			{
					response, response2 ->
				listUserPending     = response2.body()?.data!!
				listUserAccepted    = response.body()?.data?.let {
					for (i in it) i.acceptedList = true
					it
				}!!


				// The combined value is ignored; only the two assignments above matter.
				true
			}
		).subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread()).subscribe({
				// Example: 0 accepted and 3 pending users give the accepted placeholder "empty",
				// while the pending placeholder is removed and its section gets the 3 rows.
				hideLoading()
				if (listUserAccepted.isEmpty()){
					emptySectionAccepted?.setItem("empty")
				} else{
					emptySectionAccepted?.removeItem()
					dataListAccepted?.set(listUserAccepted)
				}
				if (listUserPending.isEmpty()){
					emptySectionPending?.setItem("empty")
				} else{
					emptySectionPending?.removeItem()
					dataListPending?.set(listUserPending)
				}
			}, {
				it.printStackTrace()
				hideLoading()
				emptySectionAccepted?.setItem("empty")
				emptySectionPending?.setItem("empty")
			})

	}

	fun setupToolbar() {
		ivBack.setOnClickListener { onBackPressed() }
		tvTitle.text = getStringFromAPI(R.string.shop_page_general_23, R.string.admin_team)
		// Uses request code 1, the same as the role screen, so an OK result from either screen
		// reloads both lists.
		btnInvite.setOnClickListener {
			startActivityForResult(
				Intent(
					this@ActivityListAdmin,
					ActivityInviteManagePage::class.java
				), 1
			)
		}
	}

	// The swipe-refresh spinner doubles as the loading indicator.
	override fun showLoading() {
		refreshLayout.isRefreshing = true
	}

	override fun hideLoading() {
		refreshLayout.isRefreshing = false
	}

	override fun onRefresh() {
		getDataUser()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			getDataUser()
		}
	}
}
