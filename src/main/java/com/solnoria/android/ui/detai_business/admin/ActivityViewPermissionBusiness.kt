/*
 * Lets an admin choose which permissions to grant one user. The user id comes from the "user_id"
 * extra, falling back to 0 when the extra is missing. The view model loads that user's
 * permissions, and its LiveData fills the single list section. Edits from the binder are written
 * back by position, and Done sends the checked permissions. When the view model reports the
 * result, the screen finishes with RESULT_OK, so the list screen reloads.
 */
package com.solnoria.android.ui.detai_business.admin

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.api.request.IDStatusRequest
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.business_detail.admin.Permission
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.admin.binder.PermissionBinder
import kotlinx.android.synthetic.main.activity_view_permission_business.*

class ActivityViewPermissionBusiness : BaseActivityViewModel<BusinessAdminViewModel>() {

	private lateinit var mAdapter: MultiViewAdapter
	private lateinit var permissionBinder: PermissionBinder
	private lateinit var dataListMember: ListSection<Permission>
	private var userID : Long ?= null

	override fun getClassViewModel(): Class<BusinessAdminViewModel> {
		return BusinessAdminViewModel::class.java
	}

	override fun getLayoutId(): Int {
		return R.layout.activity_view_permission_business
	}

	override fun getToolbar(): ViewGroup? {
		return findViewById(R.id.toolbar_normal)
	}

	override fun init() {
		intent?.let {
			userID      = it.getLongExtra("user_id", 0L)
		}
		// The list observer writes into dataListMember, which setUpRecyclerView creates;
		// getPermissionList must run after both so its result has somewhere to go.
		setupViewModel()
		setupToolbar()
		setUpRecyclerView()
		getPermissionList()
		tvDone.setOnClickListener {
			// Only permissions with invite set are sent, each paired with true, and unchecked ones
			// are left out. Example: 3 permissions with 2 checked send a list of 2 requests.
			val list : ArrayList<IDStatusRequest> = arrayListOf()
			for (item in dataListMember.getDataList()){
				if (item.invite) list.add(IDStatusRequest(item.id, true))
			}
			viewModel.addManager(userID.value(), list)
		}

	}

	private fun setupViewModel() {
		viewModel.listPermission().observe(this,{list ->
			dataListMember.set(list)
		})

		// Any emission ends the screen, and the OK result tells the list screen to reload its
		// data.
		viewModel.resultSetPermissionManager().observe(this,{
			setResult(Activity.RESULT_OK, Intent())
			finish()
		})
	}


	private fun getPermissionList() {
		viewModel.listManager(userID.value())
	}

	private fun setUpRecyclerView(){
		// Stores the edited item at its position in the section's data list, which the Done
		// handler later reads.
		permissionBinder = PermissionBinder(this, { item, index ->
			dataListMember.getDataList()[index] = item
		})
		mAdapter = MultiViewAdapter()
		mAdapter.registerItemBinders(permissionBinder)

		dataListMember = ListSection()
		mAdapter.addSection(dataListMember)

		rvListUser.layoutManager = LinearLayoutManager(rvListUser.context)
		rvListUser.adapter = mAdapter
	}

	fun setupToolbar(){
		tv_title_menu.text = getStringFromAPI(R.string.shop_page_general_30, R.string.setup_role)
		img_back.setOnClickListener {
			onBackPressed()
		}
	}
}
