/*
 * Shows one user's branches. It reads the user id from the launching intent and asks
 * BranchListViewModel to fetch the list. Each time the view model's LiveData emits, it redraws a
 * count label and a RecyclerView. The back button closes the screen, and the add-branch row opens
 * branch creation through Navigator.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_list

import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.branch_list.Branch
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

import kotlinx.android.synthetic.main.activity_branch_list.*

class BranchListActivity : BaseActivityViewModel<BranchListViewModel>(), BranchListAdapter.OnClickItem {
    override fun getLayoutId(): Int = R.layout.activity_branch_list


    override fun getToolbar(): ViewGroup? = null

    private var branchListAdapter: BranchListAdapter? = null
    private var userId: Long? = null

    private var isShop: Boolean? = null

    override fun init() {
        intent?.let {
            // A missing extra yields 0L, so the fetch below still runs, using user id 0.
            userId = it.getLongExtra("user_id", 0L)
            isShop = it.getBooleanExtra("is_shop", false)
        }

        cbItem.gone()
        ivFastChoose.gone()
        tv_title_menu.asyncText(getStringMultiLanguage(R.string.shop_management_31))

        img_back.setOnClickListener {
            finish()
        }

        llAddBranch.setTouchableOpacity()
        llAddBranch.setOnClickListener {
            Navigator.openCreatingBranch(this)
        }

        branchListAdapter = BranchListAdapter(layoutInflater, this)

        // The fetch starts before the observer is attached. LiveData delivers its latest value
        // once observing begins, so a quick result is not lost.
        viewModel.getBranchList(userId!!)
        viewModel.branchList().observe(this, Observer { list ->
            tvTotalBranch.asyncText(getStringMultiLanguage(R.string.shop_management_branch_list_2)?.let {
                formatStringMultiLanguage(it, "${list.countBranch}")
            }.value())

            // Each emission replaces the adapter's data and reassigns both the adapter and a new
            // LinearLayoutManager, so the whole list is rebuilt rather than patched.
            rvBranches.apply {
                branchListAdapter!!.setDataSource(list.listBranch.value())
                adapter = branchListAdapter
                layoutManager = LinearLayoutManager(context)
            }
        })
    }

    override fun getClassViewModel(): Class<BranchListViewModel> {
        return BranchListViewModel::class.java
    }

    override fun onSelectedItem(item: Branch) {
    }

}
