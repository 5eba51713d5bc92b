/*
 * Shows a pageable list of deposit products for one receiving user and lets the user pick some of
 * them for consignment. The arguments give the receiver id and product type; setupUI builds the
 * adapter, setupViewModel starts observing productResponse, and reload then fetches page 1. The
 * page field is shared by reload, the load-more callback and the observer, which replaces the list
 * on page 1 and appends on later pages. The count of checked rows is pushed to the host
 * SelectProductActivity's bottom bar, and a RESULT_OK from the consign screen reloads the list.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.select_product

import android.app.Activity
import android.os.Bundle
import android.view.View
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.consign.ConsignProduct
import solnoria.com.core_app.utils.getIntValue
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.TitleListBottomSheetDialog
import com.solnoria.android.common.utils.Navigator
import kotlinx.android.synthetic.main.fragment_select_goods.*

class SelectProductFragment : BaseFragmentViewModel<SelectProductViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_select_goods

    override fun getClassViewModel(): Class<SelectProductViewModel> = SelectProductViewModel::class.java

    // The adapter's dataSource items hold the checked flag that drives the selection, the counts
    // and the consign list.
    private var mAdapter: ProductSelectConsignAdapter? = null
    private var userIdReceive: Int? = null
    private var proType: Int? = null
    // One-based page of the latest request: reload resets it to 1, and each load-more adds 1
    // before fetching.
    private var page: Int = 1

    /** 发送寄卖请求 */
    val eventPositive: (View) -> Unit = {
        openConsign(mAdapter!!.dataSource.filter { it.checked }.map {
            // Each checked item becomes one ConsignProduct with the same receiver id, so three
            // ticked rows send three entries to openConsign.
            ConsignProduct(userIdReceive = userIdReceive, product = it)
        })
    }
    /** 全部取消选中 */
    val eventNegative: (View) -> Unit = {
        mAdapter?.dataSource?.forEachIndexed { index, product ->
            if (product.checked) {
                // Only rows that were checked are cleared and redrawn; the bottom count is then
                // set to 0.
                product.checked = false
                mAdapter?.updateItem(index, product)
            }
        }
        (activity as? SelectProductActivity)?.setBottom(0)
    }

    // The arguments must be read before the first fetch, because getProducts sends userIdReceive
    // and proType.
    override fun initEventAndData(view: View) {
        userIdReceive = arguments?.getIntValue("user_id_receive")
        proType = arguments?.getIntValue("type-product")
        setupUI()
        setupViewModel()
        reload()
    }

    private fun setupViewModel() {
        viewModel.productResponse.observe(this) {
            // A first-page response replaces the list and zeroes the bottom count, since the
            // earlier checks are gone; later pages are added after the existing rows.
            if (page == 1) {
                (activity as? SelectProductActivity)?.setBottom(0)
                mAdapter?.setDataSource(it.data.value())
            } else {
                mAdapter?.appendItems(it.data.value())
            }
            // Load-more stays active only while the response names a next page.
            mAdapter?.loadNext(it.nextPage != null)
        }
    }

    private fun setupUI() {
        srlReload.setOnRefreshListener {
            reload()
        }

        mAdapter = ProductSelectConsignAdapter(layoutInflater, loadMore = {
            page += 1
            getProducts()
        }, clickMenu = { product ->
            var dialog: TitleListBottomSheetDialog? = null
            dialog = TitleListBottomSheetDialog(title = product.name.value(), list = listOf(
                getStringMultiLanguage(R.string.shop_page_consignment_11).value(),
                getStringMultiLanguage(R.string.shop_page_consignment_12).value()
            ), onClick = {
                when (it) {
                    // The tapped label is matched against the same localized strings that built
                    // the dialog list. The second label consigns only this product, and the first
                    // opens its detail page when it has an id.
                    getStringMultiLanguage(R.string.shop_page_consignment_12).value() -> {
                        openConsign(listOf(ConsignProduct(userIdReceive = userIdReceive, product = product)))
                    }
                    getStringMultiLanguage(R.string.shop_page_consignment_11).value() -> {
                        product.id?.let { id ->
                            Navigator.openDetailProduct(rvProducts.context, id.toLong())
                        }
                    }
                }
                dialog?.dismiss()
            })
            dialog.show(childFragmentManager, "")
        }, onSwitch = { _ ->
            val count = mAdapter?.dataSource?.count { it.checked }
            (activity as? SelectProductActivity)?.setBottom(count.value())
        })
        rvProducts.adapter = mAdapter
    }

    /** 获取配送商品个数 */
    fun getCount(): Int {
        // Counts the checked rows and passes the nullable result through value() for the case
        // where there is no adapter.
        return mAdapter?.dataSource?.count { it.checked }.value()
    }

    // ================================= ACTION =====================
    fun reload() {
        // Setting page to 1 makes the observer replace the list instead of appending to it.
        page = 1
        getProducts()
    }

    /** 显示更新配送界面 */
    private fun openConsign(consignProducts: List<ConsignProduct>) {
        context?.let {
            // The consign screen gets the receiver id, the product type and the chosen products;
            // RESULT_OK reloads from page 1 so the list shows the change.
            startActivityForResult(Navigator.openConsignProduct(it, userIdReceive.value(), proType.value(), consignProducts)) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    reload()
                }
            }
        }
    }

    override fun showLoading() {
        srlReload.isRefreshing = true
    }

    override fun hideLoading() {
        srlReload.isRefreshing = false
    }

    /** 获取商品列表 */
    private fun getProducts() {
        // The search title comes from the activity's keys: index 0 when proType is 0, and index 1
        // for any other type, so proType 2 reads keys[1].
        viewModel.getProducts(
            userId = Solnoria.getInstance().userID, userIdDeposit = userIdReceive.value(),
            title = (activity as? SelectProductActivity)?.keys?.get(if (proType == 0) 0 else 1),
            proType = proType.value(), page = page
        )
    }

    companion object {
        /** @param userIdReceive: id người nhận đặt hàng
         * */
        fun newInstance(userIdReceive: Int, proType: Int): SelectProductFragment {
            // Stores values under the same keys that initEventAndData reads back.
            val fragment = SelectProductFragment()
            val bundle = Bundle()
            bundle.putInt("user_id_receive", userIdReceive)
            bundle.putInt("type-product", proType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
