/*
 * Shows the current business's header and a list in which the business's own shop comes first,
 * followed by its branches. The create-agency button is shown only when the business is a shop.
 * Tapping it first asks the view model whether a branch may be created, then opens
 * CreateBranchActivity. The page reloads after a successful creation and on pull-to-refresh.
 */
package com.solnoria.android.ui.branch_firm.tabs.my_page

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.seller.Shop
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.branch_firm.creating.CreateBranchActivity
import kotlinx.android.synthetic.main.fragment_my_page.*

class MyPageFragment : BaseFragmentViewModel<MyPageFragmentViewModel>(), MyPageAdapter.OnClickItem {

    override fun getLayoutId(): Int = layoutId

    private val layoutId = R.layout.fragment_my_page

    override fun getClassViewModel(): Class<MyPageFragmentViewModel> {
        return MyPageFragmentViewModel::class.java
    }

    // The adapter is lazy, so layoutInflater is read only in initEventAndData, once the fragment
    // has a view.
    private val myPageAdapter by lazy { MyPageAdapter(layoutInflater, this) }

    override fun initEventAndData(view: View) {
        rvFirms.adapter = myPageAdapter
        rvFirms.layoutManager = LinearLayoutManager(rvFirms.context)

        // The request starts before the observer is added. LiveData still delivers the latest
        // value to an observer that subscribes later.
        viewModel.getPageBusiness()
        viewModel.myPageBusiness().observe(this, Observer { business ->
            business.apply {
                // When shop is null, the whole block is skipped, and the header, the button and
                // the list all keep their previous state.
                if (business.shop != null) {
                    civAvatar.loadFromUrl(business.shop?.logoShop.value())
                    tvNamePersonal.asyncText(business.shop?.shopName)

                    // The business-level flag is copied into the shop so that the first adapter
                    // row passes it to openControllerPage.
                    business.shop!!.isShop = business.isShop.value()

                    if (business.shop!!.isShop)
                        llCreateAgency.visible()
                    else
                        llCreateAgency.gone()

                    // When listBranch is null, the adapter keeps its old data, even after a
                    // refresh.
                    if (business.listBranch != null) {
                        // Example: branches [B1, B2] become [shop, B1, B2]. An empty branch list
                        // gives [shop].
                        var listData: MutableList<Shop>? = null
                        business.listBranch?.let {
                            listData = it.toMutableList()
                            listData!!.add(0, business.shop!!)
                        }
                        myPageAdapter.setDataSource(listData.value())
                    }


                }
            }
        })
        // A refresh reruns the same request. The spinner is cleared in hideLoading.
        refreshLayout.setOnRefreshListener { viewModel.getPageBusiness() }

        llCreateAgency.setTouchableOpacity()
        llCreateAgency.setOnClickListener { layout ->
            val callbackSuccess = MutableLiveData<Any>()
            callbackSuccess.observe(this, Observer {
                val intent = Intent(layout.context, CreateBranchActivity::class.java)
                intent.putExtra("bundle_go_home", false)
                // The page is reloaded only when the creation screen returns RESULT_OK.
                startActivityForResult(intent) {
                    if (it.resultCode == RESULT_OK) {
                        viewModel.getPageBusiness()
                    }
                }
            })
            val callbackFail = MutableLiveData<ErrorModel>()
            callbackFail.observe(this, Observer {
                // A toast appears only for this exact server message. Any other failure shows
                // nothing here.
                if ("Chi nhánh không được phép tạo" == it.msg) {
                    Toast.makeText(layout.context, getString(R.string.not_bought_branches), Toast.LENGTH_SHORT).show()
                }
            })
            viewModel.checkCreatingBranch(callbackSuccess, callbackFail)
        }
    }

    // The pull-to-refresh indicator stops whenever the base class ends loading.
    override fun hideLoading() {
        super.hideLoading()
        refreshLayout.isRefreshing = false
    }

    // The fragment passes itself to the adapter as this listener.
    override fun onSelectedItem(oldPosition: Int, position: Int) {

    }

}
