/*
 * Shows a searchable, paged, multi-select list of broker products and discount codes, and lets the
 * user block or unblock the selected items through an option dialog. initEventAndData reads the
 * arguments, wires the views and the adapter, subscribes to the view model, and then calls reload.
 * reload resets paging and calls callAPI, which requests the current page. Each list observer
 * either replaces its section when the page is 1 or appends to it on later pages, and then
 * advances the shared page counter. Block results are matched back to row indexes, and those rows
 * are replaced in place.
 */
package com.solnoria.android.broker.goods_management

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.data.model.broker.BrokerDiscountCode
import solnoria.com.core_app.data.model.broker.BrokerProduct
import solnoria.com.core_app.utils.eachIndexInList
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.broker.R
import com.solnoria.android.broker.goods_management.binders.BrokerDiscountCodeBinder
import com.solnoria.android.broker.goods_management.binders.BrokerProductBinder
import com.solnoria.android.common.ul.LinearVerticalSpaceDecorator
import com.solnoria.android.ui.dialog.DialogOptionValue
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_broker_goods_management.*

class BrokerGoodsManagementFragment : BaseFragmentViewModel<BrokerGoodsViewModel>() {

    // The next page to request. reload resets it to 1, and each list observer increments it
    // whenever a response reports a further page.
    private var page = 1
    private var proType: Int = 0
    val sectionProducts by lazy { ListSection<BrokerProduct>() }
    val sectionDiscountCodes by lazy { ListSection<BrokerDiscountCode>() }

    // Lazy because it needs the synthetic rvProducts view, which exists only after the layout is
    // inflated. The page argument is ignored; callAPI uses the fragment's page field.
    private val sectionLoadMore by lazy {
        object : InfiniteLoadingHelper(rvProducts) {
            override fun onLoadNextPage(page: Int) {
                callAPI()
            }

            override fun onTryAgain(className: String?) {
                callAPI()
            }
        }
    }

    private val sectionEmpty by lazy {
        object : InfiniteEmpty() {
        }
    }

    private var typeRole: String? = null
    private var appOwner: String? = null
    private var shouldShowOption: Boolean = false

    override fun initEventAndData(view: View) {
        // Only arguments set by newInstance supply these values. A missing type falls back through
        // value(), and a missing role or owner stays null.
        proType = arguments?.getInt("type-product").value()
        typeRole = arguments?.getString("bundle_type_role")
        appOwner = arguments?.getString("bundle_app_owner")
        // The block/unblock option group is offered only when no role argument was passed.
        shouldShowOption = typeRole == null
        setView()
        setRecyclerView()
        observe()
        reload()
    }

    private fun setView() {
        // Each debounced search change restarts from page 1 with the new text.
        searchView.setOnDelay(400) {
            reload()
        }
        searchView.showFilter(false)
        srReload.setOnRefreshListener { reload() }
        // Toggles only the rows already loaded in both sections. Rows appended later are handled
        // by setCheckedItemLoadMore while the box stays checked.
        cbxSelectAll.setOnCheckedChangeListener { buttonView, isChecked ->
            sectionProducts.data.isNotNullAndEmpty {
                it.indices.forEach { index ->
                    sectionProducts.toggleItemSection(index, isChecked)
                }
            }

            sectionDiscountCodes.data.isNotNullAndEmpty {
                it.indices.forEach { index ->
                    sectionDiscountCodes.toggleItemSection(index, isChecked)
                }
            }
        }

        // performClick changes the checkbox state, so the select-all listener above runs.
        tvSelectAll.setOnClickListener { cbxSelectAll.performClick() }
        tvOption.setOnClickListener {
            DialogOptionValue.newsInstance(
                listOf(
                    DialogOptionValue.Value(1, getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_product_7).value()),
                    DialogOptionValue.Value(2, getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_product_8).value())
                )
            ) {
                // Option id 1 passes true and id 2 passes false, together with the current
                // selections from both sections.
                viewModel.toggleBlockGoodsOperator(
                    sectionProducts.selectedItems,
                    sectionDiscountCodes.selectedItems,
                    it.id == 1
                )
            }.showDialog(childFragmentManager)
        }

        if (shouldShowOption)
            groupOption.visible()
        else
            groupOption.gone()
    }

    private fun setRecyclerView() {
        rvProducts.layoutManager = LinearLayoutManager(rvProducts.context)
        rvProducts.adapter = MultiViewAdapter().apply {
            setSelectionMode(Mode.MULTIPLE)
            registerItemBinders(BrokerProductBinder(typeRole))
            registerItemBinders(BrokerDiscountCodeBinder(typeRole))
            addSection(sectionProducts)
            addSection(sectionDiscountCodes)
            setInfiniteEmpty(sectionEmpty)
            setInfiniteLoadingHelper(sectionLoadMore)
        }

        rvProducts.addItemDecoration(LinearVerticalSpaceDecorator(8))
    }

    private fun observe() {
        viewModel.products.observe(this, Observer {

            // On page 1 with data, the section is replaced. On page 1 without data, the empty
            // state shows, the section is cleared and the options hide. On later pages, rows are
            // appended and, if select-all is on, the new rows are checked too.
            if (page == 1 && it.hasData()) {
                sectionEmpty.showEmpty(false)
                sectionProducts.set(it.data.value())
                if (shouldShowOption)
                    groupOption.visible()
            } else {
                when {
                    page == 1 -> {
                        sectionEmpty.showEmpty(true)
                        sectionProducts.clear()
                        groupOption.gone()
                    }
                    page != 1 -> {
                        sectionProducts.addAll(it.data.value())
                        if (cbxSelectAll.isChecked) {
                            setCheckedItemLoadMore(sectionProducts, it.data?.size.value())
                        }
                    }
                }
            }

            // The loading footer, and with it the next onLoadNextPage, appears only when the
            // response says more pages exist.
            val hasNextFlag = it.hasNext()
            if (hasNextFlag) page++
            sectionLoadMore.showLoading(hasNextFlag)
        })

        viewModel.discountCodes.observe(this, Observer {
            // Same paging rules as the products observer, applied to the discount-code section.
            if (page == 1 && it.hasData()) {
                sectionEmpty.showEmpty(false)
                sectionDiscountCodes.set(it.data.value())
                if (shouldShowOption)
                    groupOption.visible()
            } else {
                when {
                    page == 1 -> {
                        sectionEmpty.showEmpty(true)
                        sectionDiscountCodes.clear()
                        groupOption.gone()
                    }
                    page != 1 -> {
                        sectionDiscountCodes.addAll(it.data.value())
                        if (cbxSelectAll.isChecked) {
                            setCheckedItemLoadMore(sectionDiscountCodes, it.data?.size.value())
                        }
                    }
                }
            }

            val hasNextFlag = it.hasNext()
            if (hasNextFlag) page++
            sectionLoadMore.showLoading(hasNextFlag)
        })

        // The returned ids are paired with positions in the current product list. Pairs with a
        // negative position are skipped, and the others replace the row at that position. Results
        // are applied on the main thread, and the subscription is held by the view model's
        // composite disposable.
        viewModel.blockProductsRes.observe(this, Observer { ids ->
            viewModel.compositeDisposable.add(
                ids.eachIndexInList(sectionProducts.data.value())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        it.forEach {
                            if (it.first.toInt() >= 0) {
                                sectionProducts.set(it.first.toInt(), it.second)
                            }
                        }
                    }, { error ->
                        println(error.localizedMessage)
                    })
            )
        })


        // Same index matching and in-place replacement as for products, applied to discount codes.
        viewModel.blockDiscountCodeRes.observe(this, Observer { ids ->
            viewModel.compositeDisposable.add(
                ids.eachIndexInList(sectionDiscountCodes.data.value())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        it.forEach {
                            if (it.first.toInt() >= 0) {
                                sectionDiscountCodes.set(it.first.toInt(), it.second)
                            }
                        }
                    }, { error ->
                        println(error.localizedMessage)
                    })
            )
        })
    }

    /*
     * set checked in item for list is loadmore
     * */
    private fun setCheckedItemLoadMore(listSection: ListSection<*>, newSize: Int) {
        // addAll has already run, so oldSize includes the new rows. For example, with 10 rows plus
        // 5 appended, oldSize is 15 and newSize is 5, and the loop toggles indices 10 to 14.
        val oldSize = listSection.size()
        val cbxChecked = cbxSelectAll.isChecked
        (newSize downTo 1).forEach {
            listSection.toggleItemSection(oldSize - it, cbxChecked)
        }
    }

    private fun reload() {
        page = 1
        // If the box was checked, unchecking it fires its listener, which deselects every loaded
        // row before the list is refetched.
        cbxSelectAll.isChecked = false
        // The footer stays hidden until a response reports another page.
        sectionLoadMore.showLoading(false)
        callAPI()
    }

    fun callAPI() {
        // Sends the current page and search text along with the role and owner from the arguments.
        viewModel.getProducts(proType, page, searchView.getText(), null, typeRole, appOwner)
    }

    override fun getClassViewModel(): Class<BrokerGoodsViewModel> = BrokerGoodsViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_broker_goods_management

    // Reuses the swipe-refresh spinner as the loading indicator.
    override fun showLoading() {
        srReload.isRefreshing = true
    }

    override fun hideLoading() {
        srReload.isRefreshing = false
    }

    companion object {
        /**
         * These bundle keys must match the ones read in initEventAndData, or the values arrive as
         * defaults or null.
         */
        fun newInstance(proType: Int, typeRole: String?, appOwner: String?): BrokerGoodsManagementFragment {
            val fragment = BrokerGoodsManagementFragment()
            val bundle = Bundle()
            bundle.putInt("type-product", proType)
            bundle.putString("bundle_type_role", typeRole)
            bundle.putString("bundle_app_owner", appOwner)
            fragment.arguments = bundle
            return fragment
        }
    }
}
