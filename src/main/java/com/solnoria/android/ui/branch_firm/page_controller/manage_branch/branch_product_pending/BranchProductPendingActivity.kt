/*
 * Shows a branch's pending products in a list that can be narrowed by category spinner, branch
 * spinner and search text, and lets the user choose products one at a time or all checked ones at
 * once. Intent extras supply the user id; setupUI builds the adapter and listeners, then
 * setupViewModel registers observers and requests the products. Each choose request is queued in
 * pendingChoices, and each chooseProductBranchResult removes the oldest queued products from the
 * list and records them in chosenProducts. filterList rebuilds the shown list from the latest
 * response, leaving out chosen products.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_product_pending

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.api.request.ProductsRequest
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.ul.SearchTextWatcher
import solnoria.com.core_app.data.model.manage_branches_news_products.Branch
import solnoria.com.core_app.data.model.manage_branches_news_products.Cate
import solnoria.com.core_app.data.model.manage_branches_news_products.Product
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.fixDropdownHeight
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R

import kotlinx.android.synthetic.main.activity_branch_product_pending.*

class BranchProductPendingActivity : BaseActivityViewModel<BranchProductPendingViewModel>(),
    AdapterView.OnItemSelectedListener, BranchProductPendingAdapter.OnClickItem {
    //region base
    override fun getLayoutId(): Int = R.layout.activity_branch_product_pending

    override fun getToolbar(): ViewGroup? = null

    override fun getClassViewModel(): Class<BranchProductPendingViewModel> = BranchProductPendingViewModel::class.java
    //endregion

    private val cateAll = -1
    // -1 (cateAll and branchAll) is the id of the "all" entry put at index 0 of each spinner;
    // filterList skips that filter when this entry is selected.
    private val branchAll = -1L

    // Hold the response lists with the "all" entry prepended, so a spinner position is also an
    // index into these lists.
    private var cateList: List<Cate>? = null
    private var branchList: List<Branch>? = null

    private var isShop: Boolean? = null
    private var userId: Long? = null

    private var branchProductPendingAdapter: BranchProductPendingAdapter? = null

    override fun init() {
        // A missing "user_id" extra gives 0; the value must be read before setupViewModel, which
        // sends it in the product request.
        userId = intent?.getLongExtra("user_id",0)
        isShop = intent?.getBooleanExtra("is_shop",false)

        // setupUI must run first because the observers registered in setupViewModel use the
        // adapter it creates.
        setupUI()
        setupViewModel()
    }

    private fun setupUI() {
        tv_title_menu.asyncText(getStringMultiLanguage(R.string.shop_management_branch_waiting_product_1))
        img_back.setOnClickListener {
            finish()
        }

        etSearch.addTextChangedListener(searchTextWatcher)
        ivClear.setOnClickListener {
            // Clearing the text changes it like typing does, so the same watcher swaps the icons
            // back and filters again with an empty key.
            etSearch.text!!.clear()
        }

        // Both spinners share this listener; onItemSelected tells them apart by the parent view.
        spCate.onItemSelectedListener = this
        spBranch.onItemSelectedListener = this

        branchProductPendingAdapter = BranchProductPendingAdapter(
            layoutInflater,
            this
        )

        ivFastChoose.setOnClickListener {
            // Only rows of the adapter's current, possibly filtered, data source with isChecked
            // set are taken.
            val listProducts = branchProductPendingAdapter?.dataSource?.filter { it.isChecked }?.toList().value()
            if(listProducts.isNotEmpty()){
                // With 3 checked products the title is formatted with "3"; only the positive
                // button sends the request, while any button dismisses the dialog.
                DialogFactory.showSimpleDialogConfirmPermission(
                    context = this@BranchProductPendingActivity,
                    title = getStringMultiLanguage(R.string.shop_management_branch_waiting_product_17)?.let {
                        formatStringMultiLanguage(
                            it,
                            listProducts.size.toString()
                        )
                    }.value(),
                    message = "",
                    btnRight = getStringMultiLanguage(R.string.shop_management_branch_waiting_product_18).value(),
                    btnLeft = getStringMultiLanguage(R.string.shop_management_branch_waiting_product_19).value()

                ) { dialogInterface, buttonCode ->
                    dialogInterface?.dismiss()
                    if (buttonCode == DialogInterface.BUTTON_POSITIVE) {
                        chooseProducts(listProducts)
                    }
                }
            }else{
                // Nothing checked: a toast is shown and no request is sent.
                Toast.makeText(
                    this@BranchProductPendingActivity,
                    getStringMultiLanguage(R.string.shop_management_product_24),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // The select-all box sets every row in the current data source to the same state, so rows
        // hidden by a filter are not touched; notifyDataSetChanged redraws the visible check
        // boxes.
        cbItem.setOnCheckedChangeListener { _, isChecked ->
            branchProductPendingAdapter?.dataSource?.forEach {
                it.isChecked = isChecked
            }
            branchProductPendingAdapter?.notifyDataSetChanged()
        }
    }

    private fun chooseProducts(listProducts: List<Product>) {
        // The choice is queued before the request goes out, so a result can never arrive before
        // its entry exists.
        pendingChoices.add(listProducts) //Kept to remove them from the list when the api call succeeds
        viewModel.chooseProductBranch(ProductsRequest().apply {
            this.userId = this@BranchProductPendingActivity.userId
            // The ids are sent as the list's toString form, e.g. products 5 and 9 give "[5, 9]".
            this.listProId = listProducts.map { it.proId }.toList().toString()
        })
    }

    // Holds the products of the choose request whose chooseProductBranchResult arrived; each
    // result takes the oldest choice still waiting in pendingChoices.
    private var takenProducts: List<Product>? = null
    // A first-in, first-out queue that pairs results with requests by order only.
    private val pendingChoices = mutableListOf<List<Product>>()

    // Products already chosen successfully, kept out of the list when filtering again.
    private val chosenProducts = mutableListOf<Product>()

    private fun setupViewModel() {
        viewModel.productResponse.observe(this, Observer {
            // Each response rebuilds both spinners with the "all" entry at position 0 and selects
            // it.
            cateList = it.listCate.value().toMutableList().apply {
                add(
                    0, Cate(
                        catId = cateAll,
                        catName = getStringMultiLanguage(R.string.shop_management_branch_waiting_product_3)
                    )
                )
            }
            val catesSpinner: List<String?> = cateList!!.map { cate -> cate.catName }.toMutableList()
            val adapter =
                ArrayAdapter(
                    this@BranchProductPendingActivity,
                    R.layout.item_text_spinner,
                    catesSpinner
                )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spCate.adapter = adapter
            spCate.setSelection(0)
            spCate.fixDropdownHeight()
            //
            branchList = it.listBranch.value().toMutableList().apply {
                add(
                    0, Branch(
                        userId = branchAll,
                        shopName = getStringMultiLanguage(R.string.shop_management_branch_waiting_product_2),
                        shopId = branchAll
                    )
                )
            }
            val branchsSpinner: List<String?> = branchList!!.map { cate -> cate.shopName }.toMutableList()
            val adapterB =
                ArrayAdapter(this@BranchProductPendingActivity, R.layout.item_text_spinner, branchsSpinner)
            adapterB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spBranch.adapter = adapterB
            spBranch.setSelection(0)
            spBranch.fixDropdownHeight()
            //
            val linearLayoutManager = LinearLayoutManager(rvArticles.context)
            // The adapter gets the response's full product list; filterList is what later narrows
            // it.
            branchProductPendingAdapter?.setDataSource(it.listProducts.value())
            rvArticles.adapter = branchProductPendingAdapter
            rvArticles.layoutManager = linearLayoutManager
        })

        viewModel.chooseProductBranchResult.observe(this, Observer {
            // The oldest waiting choice is taken; if the queue is empty, for example after an
            // error cleared it, nothing is removed.
            takenProducts = if (pendingChoices.isNotEmpty()) pendingChoices.removeAt(0) else null
            takenProducts?.forEach { product ->
                val index: Int = branchProductPendingAdapter?.getDataSource()?.indexOf(product) .value()
                branchProductPendingAdapter?.removeAtPosition(index)
            }
            // Recorded so later filtering keeps these products out even though the response still
            // lists them.
            takenProducts?.let { chosenProducts.addAll(it) }
            takenProducts = null //it used
        })
        // A failed choice brings no result, so the waiting choices no longer match the results to
        // come; they are dropped and their rows stay.
        viewModel.error.observe(this, Observer {
            pendingChoices.clear()
        })

        // Starts the load whose response fills the spinners and the list.
        viewModel.getPendingCheckProducts(userId!!)
    }

    // Each default reads the current value of the other criteria, so a caller passes only the one
    // that changed, e.g. a spinner passes the new position, which may not yet be the
    // selectedItemPosition.
    private fun filterList(
        cateIndex: Int = spCate.selectedItemPosition,
        branchIndex: Int = spBranch.selectedItemPosition,
        key: String = etSearch.text.toString()
    ) {
        // Filtering always starts again from the full product list in the last response, minus
        // the products already chosen, so
        // changing one criterion never compounds with earlier results. If that list is empty, the
        // adapter is left as it is.
        viewModel.productResponse.value?.let {
            if (it.listProducts.isNotNullAndEmpty()) {
                var resultList = it.listProducts!!.filter { product -> product !in chosenProducts }
                //Filter follow Branch
                if (branchList.isNotNullAndEmpty()) {
                    // The spinner position indexes branchList directly because both were built in
                    // the same order from the same "all"-first list.
                    val branch = branchList!![branchIndex]
                    if (branch.userId != branchAll) {
                        // A branch entry keeps the products whose proUser equals that branch's
                        // userId.
                        resultList = resultList.filter { product -> product.proUser == branch.userId }.toList()
                    }
                }
                //Filter follow cate
                if (cateList.isNotNullAndEmpty()) {
                    val cate = cateList!![cateIndex]
                    if (cate.catId != cateAll) {
                        // A category entry keeps the products whose proCategory equals its catId;
                        // the search step after this matches proName in lower case against the
                        // lowered key, so an empty key keeps every product.
                        resultList = resultList.filter { product -> product.proCategory == cate.catId }.toList()
                    }
                }
                //Filter follow Key
                val finalList = resultList.filter { product ->
                    product.proName!!.toLowerCase().contains(key.toLowerCase())
                }.toList()
                branchProductPendingAdapter?.setDataSource(finalList)
            }
        }
    }

    // The search icon shows while the key is empty and the clear icon otherwise; the key is then
    // applied together with the current spinner selections.
    private val searchTextWatcher = object : SearchTextWatcher(400) {
        override fun onSearch(key: String) {
            if (key.isEmpty()) {
                ivSearch.visible()
                ivClear.gone()
            } else {
                ivSearch.gone()
                ivClear.visible()
            }
            filterList(key = key)
        }
    }

    //SPINNER call filter
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        when (parent) {
            spCate -> {
                // The new position is passed because the spinner's selectedItemPosition may not
                // reflect it yet when this listener runs.
                filterList(cateIndex = pos)
            }
            spBranch -> {
                filterList(branchIndex = pos)
            }
        }
    }

    override fun onChooseProductBranch(item: Product) {
        // A single product from the adapter is chosen at once, without the confirm dialog, through
        // the same request queue as bulk choices.
        chooseProducts(listOf(item))
    }
}
