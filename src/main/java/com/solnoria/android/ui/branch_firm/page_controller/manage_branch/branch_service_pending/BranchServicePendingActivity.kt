/*
 * Shows a user's pending products as a checkable list that can be filtered by category, branch and
 * search text, and lets the user choose products one at a time or in bulk. init reads the intent
 * extras, wires the views, then subscribes to the view model and starts the load. The load's
 * response fills both spinners, each with an "all" entry at index 0, and fills the list. Each
 * choice is queued and sent as a request. Each result takes the oldest queued choice, removes its
 * rows and records its products in chosenProducts, so later filtering keeps them hidden. A request
 * error empties the queue.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_service_pending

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
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone

import com.solnoria.android.R
import com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_product_pending.BranchProductPendingAdapter

import kotlinx.android.synthetic.main.activity_branch_service_pending.*

import java.util.Locale

class BranchServicePendingActivity : BaseActivityViewModel<BranchProductServiceViewModel>(), AdapterView.OnItemSelectedListener,
    BranchProductPendingAdapter.OnClickItem {

    private var toolbar: ViewGroup? = null
    private val layoutId: Int = R.layout.activity_branch_service_pending
    override fun getToolbar(): ViewGroup? = toolbar
    override fun getLayoutId(): Int = layoutId
    override fun getClassViewModel(): Class<BranchProductServiceViewModel> = BranchProductServiceViewModel::class.java

    /**
     * Falls back to 0L when the extra is missing, so the unconditional userId!! in setupViewModel
     * only fails if the intent itself is null.
     */
    private var userId: Long? = null
    /**
     * Sentinel ids for the "all" spinner entries; filterList skips the matching filter when the
     * selected entry carries them.
     */
    private val cateAll = -1
    private val branchAll = -1L

    private var branchProductPendingAdapter: BranchProductPendingAdapter? = null
    private var isShop: Boolean? = null

    private var cateList: List<Cate>? = null
    private var branchList: List<Branch>? = null
    private var takenProducts: List<Product>? = null
    /**
     * Holds one entry per request still waiting for a result, oldest first.
     */
    private val pendingChoices = mutableListOf<List<Product>>()
    /**
     * filterList always rebuilds from the full response, which still contains chosen products, so
     * this list is what keeps them from reappearing.
     */
    private val chosenProducts = mutableListOf<Product>()

    override fun init() {
        userId = intent?.getLongExtra("user_id", 0L)
        isShop = intent?.getBooleanExtra("is_shop", false)
        setupUI()
        setupViewModel()
    }

    private fun setupUI() {
        tv_title_menu.asyncText(getStringMultiLanguage(R.string.shop_management_branch_waiting_service_1))
        img_back.setOnClickListener {
            finish()
        }

        etSearch.addTextChangedListener(searchTextWatcher)
        ivClear.setOnClickListener {
            etSearch.text!!.clear()
        }

        // Both spinners share this activity as listener; onItemSelected tells them apart by the
        // parent view.
        spCate.onItemSelectedListener = this
        spBranch.onItemSelectedListener = this

        branchProductPendingAdapter = BranchProductPendingAdapter(layoutInflater, this)

        ivFastChoose.setOnClickListener {
            // Only rows in the adapter's current, possibly filtered, list count; a checked product
            // hidden by a filter is not included.
            val list = branchProductPendingAdapter?.dataSource?.filter {
                it.isChecked
            }.value()
            // With 3 checked rows, for example, the confirmation message is formatted with "3".
            if (list.isNotEmpty()) {
                DialogFactory.showSimpleDialogConfirmPermission(
                    context = this,
                    message = getStringMultiLanguage(R.string.shop_management_branch_waiting_service_17)?.formatStringMultiLanguage(
                        list.size.toString()
                    ).value(),
                    title = getStringMultiLanguage(R.string.shop_management_branch_waiting_service_18).value(),
                    btnLeft = getStringMultiLanguage(R.string.shop_management_branch_waiting_service_19).value(),
                    btnRight = getStringMultiLanguage(R.string.shop_management_branch_waiting_service_18).value(),
                    listener = { dialog, which ->
                        dialog?.dismiss()
                        when (which) {
                            DialogInterface.BUTTON_POSITIVE -> {
                                // Only the positive button sends the request; any other button
                                // just closes the dialog.
                                chooseProducts(list)
                            }
                        }
                    }
                )
            } else {
                Toast.makeText(this, getStringMultiLanguage(R.string.shop_management_service_24), Toast.LENGTH_SHORT).show()
            }
        }
        // Applies the select-all state to every row currently shown, then redraws the whole list,
        // since each row's flag changed.
        cbItem.setOnCheckedChangeListener { _, isChecked ->
            branchProductPendingAdapter?.let { adapter ->
                adapter.dataSource?.forEach { it.isChecked = isChecked }
            }
            branchProductPendingAdapter?.notifyDataSetChanged()
        }

    }

    private fun setupViewModel() {
        getViewModel().productResponse.observe(this, Observer {
            // The "all categories" entry goes first
            cateList = it.listCate!!.toMutableList().apply {
                add(
                    0, Cate(
                        catId = cateAll,
                        catName = getStringMultiLanguage(R.string.shop_management_branch_waiting_service_3)
                    )
                )
            }
            cateList!!.map { cate -> cate.catName }.toMutableList().let {
                val adapter = ArrayAdapter<String>(
                    this,
                    R.layout.item_text_spinner, it
                )
                adapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item
                )
                spCate.adapter = adapter
                // Starts on the "all" entry, so no category filter applies at first.
                spCate.setSelection(0)
                spCate.fixDropdownHeight()
            }

            // The "all branches" entry goes first
            branchList = it.listBranch!!.toMutableList().apply {
                add(
                    0, Branch(
                        shopName = getStringMultiLanguage(R.string.shop_management_branch_waiting_service_2), userId = branchAll,
                        shopId = branchAll
                    )
                )
            }
            branchList!!.map { branch -> branch.shopName }.toMutableList().let {
                val adapter = ArrayAdapter<String>(
                    this,
                    R.layout.item_text_spinner, it
                )
                adapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item
                )
                spBranch.adapter = adapter
                spBranch.setSelection(0)
                spBranch.fixDropdownHeight()
            }

            rvArticles.apply {
                // The first display is the unfiltered product list from the response.
                branchProductPendingAdapter?.setDataSource(it.listProducts.value())
                this.adapter = branchProductPendingAdapter
                layoutManager = LinearLayoutManager(context)
            }

        })

        getViewModel().chooseProductBranchResult.observe(this, Observer {
            // If the queue is empty, for example after an error cleared it, nothing is removed for
            // this result.
            takenProducts = if (pendingChoices.isNotEmpty()) pendingChoices.removeAt(0) else null
            takenProducts?.let { chosenProducts.addAll(it) }
            takenProducts?.forEach { product ->
                val position = branchProductPendingAdapter?.dataSource?.indexOf(product).value()
                branchProductPendingAdapter?.removeAtPosition(position)
            }
            // Reset so the field holds nothing between results.
            takenProducts = null
        })
        // A failed choice brings no result, so the waiting choices no longer match the results to
        // come; they are dropped and their rows stay.
        getViewModel().error.observe(this, Observer {
            pendingChoices.clear()
        })
        getViewModel().getPendingCheckProducts(userId = userId!!)
    }

    /**
     * Each parameter defaults to the current UI state, so callers pass only the value that has
     * just changed and the other filters still apply.
     */
    private fun filterList(
        cateIndex: Int = spCate.selectedItemPosition, branchIndex: Int = spBranch.selectedItemPosition,
        key: String = etSearch.text.toString()
    ) {
        getViewModel().productResponse.value?.apply {
            // When the response has no products, the adapter keeps whatever it already shows.
            if (listProducts.isNotNullAndEmpty()) {
                var newList = listProducts!!.filter { it !in chosenProducts }
                if (branchList.isNotNullAndEmpty()) {
                    // Spinner positions index straight into these lists, because each spinner was
                    // built from the same list with its "all" entry at 0.
                    val branchItem = branchList!![branchIndex]
                    // For example, position 0 has userId -1, so every branch's products are kept;
                    // any other position keeps only products whose proUser equals that branch's
                    // userId.
                    if (branchItem.userId != branchAll) newList =
                        newList.filter { it.proUser == branchItem.userId }
                }
                if (cateList.isNotNullAndEmpty()) {
                    val cateItem = cateList!![cateIndex]
                    if (cateItem.catId != cateAll) newList = newList.filter { it.proCategory == cateItem.catId }
                }

                // Case-insensitive substring match: with key "Tea", a product named "green tea" is
                // kept, and an empty key keeps all products. A product with a null name throws
                // here.
                newList = newList.filter {
                    it.proName!!.lowercase(Locale.getDefault()).contains(key.lowercase(Locale.getDefault()))
                }
                branchProductPendingAdapter?.setDataSource(newList)
            }
        }

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The new position is passed explicitly, and the other spinner's selection is read from
        // the view.
        when (parent) {
            spCate -> {
                filterList(cateIndex = position)
            }
            spBranch -> {
                filterList(branchIndex = position)
            }
        }
    }

    private val searchTextWatcher = object : SearchTextWatcher(400) {
        override fun onSearch(key: String) {
            // The search icon shows only when the box is empty; otherwise the clear button
            // replaces it.
            if (key.isEmpty()) {
                visible(ivSearch)
                gone(ivClear)
            } else {
                gone(ivSearch)
                visible(ivClear)
            }
            // Refilters with the new key while the current category and branch selections stay
            // applied.
            filterList(key = key)
        }
    }

    private fun chooseProducts(listProducts: List<Product>) {
        // Queued before the request so the result observer knows which rows to remove. Each
        // result takes the oldest choice still waiting.
        pendingChoices.add(listProducts)
        getViewModel().chooseProductBranch(
            ProductsRequest().apply {
                userId = this@BranchServicePendingActivity.userId
                // The ids are sent as the Kotlin list's text form, so products 12 and 15 become
                // "[12, 15]".
                listProId = listProducts.map { it.proId }.toString()
            }
        )
    }

    /**
     * A single row's choice is sent straight away, with no confirmation dialog.
     */
    override fun onChooseProductBranch(item: Product) {
        chooseProducts(listOf(item))
    }

}
