/*
 * Shows the services posted by a shop's branches and lets the user filter, activate, deactivate or
 * delete them. One getBranchProducts response supplies the products, categories and branches: both
 * spinners get an "all" entry at index 0, and filterList always rebuilds the shown rows from that
 * full response. A delete or status change first records its products in removedProducts or
 * pairStatus and then sends the request; the result observer applies the change to the adapter
 * rows and clears the record. The quick actions in the bottom sheet act on every checked row.
 */
package com.solnoria.android.ui.branch_firm.page_controller.mange_goods.branch_service

import com.solnoria.android.ui.branch_firm.page_controller.mange_goods.branch_product.BranchProductAdapter

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.api.request.ProductsRequest
import solnoria.com.core_app.api.request.UpdateStatusProductRequest
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.ul.SearchTextWatcher
import solnoria.com.core_app.data.model.manage_branches_news_products.Branch
import solnoria.com.core_app.data.model.manage_branches_news_products.Cate
import solnoria.com.core_app.data.model.manage_branches_news_products.Product
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.fixDropdownHeight
import com.solnoria.android.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.android.synthetic.main.activity_branch_product.*
import kotlinx.android.synthetic.main.dialog_fast_choice.*

/**
 * The services (product type 2) the shop's branches posted, with the same filters and quick actions as
 * BranchProductActivity.
 */
class BranchServiceActivity : BaseActivityViewModel<BranchServiceViewModel>(),
    AdapterView.OnItemSelectedListener, BranchProductAdapter.OnClickItem {

    private var branchProductAdapter: BranchProductAdapter? = null
    private var userId: Long? = null
    private var isShop: Boolean? = null
    // Products of the pending status change and the status sent for them.
    // sendUpdateStatusBranchProduct sets it, and the updateStatusResponse observer reads it and
    // then clears it.
    private var pairStatus: Pair<List<Product>?, Int?>? = null
    // Products of the pending delete. The deleteProductsResult observer removes their rows and
    // then clears this field; a second delete sent before the first result arrives replaces it.
    private var removedProducts: List<Product>? = null
    // Deleted products are kept here because filterList starts again from the unchanged server
    // response and would otherwise show them again.
    private val deletedProducts = mutableListOf<Product>()
    private lateinit var bottomSheetFastHandle: BottomSheetDialog
    override fun getToolbar(): ViewGroup? = null
    override fun getLayoutId(): Int = R.layout.activity_branch_product
    override fun getClassViewModel(): Class<BranchServiceViewModel> =
        BranchServiceViewModel::class.java

    // Shows the clear icon in place of the search icon while there is text, then filters with the
    // new key and the current spinner positions.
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

    override fun init() {
        // A missing extra gives userId 0 and isShop false, and the request below uses these
        // values.
        userId = intent?.getLongExtra("user_id", 0)
        isShop = intent?.getBooleanExtra("is_shop", false)
        setupUI()
        setupBottomSheetFastHandle()
        setupViewModel()
    }

    private fun setupUI() {
        tv_title_menu.asyncText(getStringMultiLanguage(R.string.shop_management_branch_service_1))
        img_back.setOnClickListener {
            finish()
        }
        etSearch.addTextChangedListener(searchTextWatcher)
        ivClear.setOnClickListener {
            etSearch.text!!.clear()
        }
        spCate.onItemSelectedListener = this
        spBranch.onItemSelectedListener = this
        branchProductAdapter =
            BranchProductAdapter(
                layoutInflater,
                this
            )
    }

    private var cateList: List<Cate>? = null
    private var branchList: List<Branch>? = null
    // -1 marks the "all" entry put at index 0 of each spinner list. When it is selected,
    // filterList skips that filter.
    private val cateAll = -1
    private val branchAll = -1L
    private fun setupViewModel() {
        // Each response rebuilds both spinners, resets them to "all" and shows the full product
        // list.
        viewModel.productResponse.observe(this, Observer {
            cateList = it.listCate.value().toMutableList()
                .apply {
                    add(
                        0,
                        Cate(cateAll, getStringMultiLanguage(R.string.shop_management_branch_service_3))
                    )
                }
            spCate.adapter =
                ArrayAdapter<String>(
                    this,
                    R.layout.item_text_spinner,
                    cateList.value().map { cate -> cate.catName }.toMutableList()).apply {
                    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                }
            spCate.setSelection(0)
            spCate.fixDropdownHeight()
            branchList = it.listBranch.value().toMutableList().apply {
                add(
                    0,
                    Branch(
                        branchAll,
                        getStringMultiLanguage(R.string.shop_management_branch_service_2).value(),
                        branchAll
                    )
                )
            }
            spBranch.adapter = ArrayAdapter<String>(
                this,
                R.layout.item_text_spinner,
                branchList.value().map { branch -> branch.shopName }.toMutableList()).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
            spBranch.setSelection(0)
            spBranch.fixDropdownHeight()
            rvProducts.apply {
                branchProductAdapter?.setDataSource(it.listProducts.value())
                adapter = branchProductAdapter
                layoutManager =
                    LinearLayoutManager(context)
            }
        })
        // Asks for the services as "shop" when the page was opened for a shop, and as "branch"
        // otherwise.
        viewModel.getBranchProducts(userId!!, if (isShop!!) "shop" else "branch")
        viewModel.deleteProductsResult.observe(this, Observer {
            // Each product of the pending delete is found among the rows shown and its row is
            // removed.
            removedProducts.value().forEach { p ->
                branchProductAdapter?.dataSource?.indexOf(p).value().run {
                    branchProductAdapter?.removeAtPosition(this)
                }
            }
            deletedProducts.addAll(removedProducts.value())
            removedProducts = null
        })
        viewModel.updateStatusResponse.observe(this, Observer {
            // Each pending product takes the status that was sent, and its row is redrawn.
            pairStatus?.first.value().forEach {
                it.proStatus = pairStatus?.second
                branchProductAdapter?.dataSource?.indexOf(it).value().run {
                    branchProductAdapter?.updateItem(this, it)
                }
            }
            pairStatus = null
        })
    }

    private fun setupBottomSheetFastHandle() {
        bottomSheetFastHandle = BottomSheetDialog(this).apply {
            setContentView(
                layoutInflater.inflate(
                    R.layout.dialog_fast_choice,
                    null
                ).apply {
                    (this as? ViewGroup)?.setTextForViews()
                }
            )
        }
        // The header checkbox checks or unchecks every row currently shown.
        cbItem.setOnCheckedChangeListener { buttonView, isChecked ->
            branchProductAdapter?.dataSource?.forEach { it.isChecked = isChecked }
            branchProductAdapter?.notifyDataSetChanged()
        }
        ivFastChoose.setOnClickListener {
            openFastHandle()
        }
    }

    // The sheet's actions are set each time it opens. fastHandle only hides the sheet, so the same
    // dialog is shown again next time.
    private fun openFastHandle() {
        bottomSheetFastHandle.apply {
            tvActive.setOnClickListener {
                fastHandle("active")
            }
            tvOffActive.setOnClickListener {
                fastHandle("deactive")
            }
            tvDelete.setOnClickListener {
                fastHandle("delete")
            }
        }.show()
    }

    // "delete" deletes the checked rows, "active" sends status 1, and any other key ("deactive")
    // sends 0. With no checked rows, a message is shown and no request goes out.
    private fun fastHandle(key: String) {
        bottomSheetFastHandle.hide()
        val listChecked = branchProductAdapter?.dataSource?.filter { it.isChecked }
        if (listChecked?.isEmpty().value()) {
            Toast.makeText(
                this,
                getStringMultiLanguage(R.string.shop_management_service_24),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        (if (key == "delete") deleteProducts(listChecked.value()) else sendUpdateStatusBranchProduct(
            listChecked.value(),
            if (key == "active") 1 else 0
        ))
    }

    // The defaults take the current spinner positions and search text, so a caller passes only the
    // value that changed. Example: if branch index 2 has userId 57, only products with proUser 57
    // are kept, then those of the selected category, then those whose name contains the key in any
    // letter case. Nothing changes while there is no response or it has no products.
    private fun filterList(
        cateIndex: Int = spCate.selectedItemPosition,
        branchIndex: Int = spBranch.selectedItemPosition,
        key: String = etSearch.text.toString()
    ) {
        viewModel.productResponse.value?.let {
            if (it.listProducts.isNotNullAndEmpty()) {
                val listBranch = if (branchList.isNotNullAndEmpty()) {
                    if (branchList?.get(branchIndex)?.userId != branchAll) it.listProducts!!.filter { p ->
                        p.proUser == branchList?.get(branchIndex)?.userId
                    } else it.listProducts!!
                } else it.listProducts!!
                val listCate = if (cateList.isNotNullAndEmpty()) {
                    if (cateList?.get(cateIndex)?.catId != cateAll) listBranch.filter { p ->
                        p.proCategory == cateList?.get(cateIndex)?.catId
                    } else listBranch
                } else listBranch
                val result =
                    listCate.filter { p -> p !in deletedProducts && p.proName!!.toLowerCase().contains(key.toLowerCase()) }
                branchProductAdapter?.setDataSource(result)
            }
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (parent) {
            spCate -> {
                filterList(cateIndex = position)
            }
            spBranch -> {
                filterList(branchIndex = position)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    // A status other than 1 becomes 1, and a status of 1 becomes 0.
    override fun onUpdateStatusBranchProduct(item: Product) {
        sendUpdateStatusBranchProduct(arrayListOf(item), if (item.proStatus != 1) 1 else 0)
    }

    override fun onDeleteProduct(item: Product) {
        deleteProducts(listOf(item))
    }

    private fun deleteProducts(products: List<Product>) {
        // Recorded before the request so the result observer knows which rows to remove.
        removedProducts = products
        viewModel.deleteProducts(ProductsRequest().apply {
            this.userId = this@BranchServiceActivity.userId
            // The ids are sent as the Kotlin list's text, so ids 4 and 9 give "[4, 9]".
            this.listProId = products.map { it.proId!! }.toString()
        })
    }

    private fun sendUpdateStatusBranchProduct(products: List<Product>, status: Int) {
        viewModel.updateStatusBranchProduct(UpdateStatusProductRequest().apply {
            this.userId = this@BranchServiceActivity.userId
            this.listProId = products.map { it.proId!! }.toString()
            this.status = status
            // Recorded inside the request builder, which runs before the request is passed to the
            // view model, so the response observer knows which rows to update and with which
            // status.
            pairStatus = Pair(products, this.status!!)
        })
    }

}
