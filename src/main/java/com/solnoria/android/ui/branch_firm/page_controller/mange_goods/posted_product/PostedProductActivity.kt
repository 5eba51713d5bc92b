/*
 * Lists the products posted by one shop or branch user, with search, category filtering, status
 * toggling (one or many at a time) and sharing a product to branches. init reads the user id and
 * shop flag from the intent, builds the views and adapter, then setupViewModel observes the view
 * model and requests page 1. The adapter's load-more callback requests later pages, and their
 * items build up in loadedProducts. filterList always recomputes the visible list from
 * loadedProducts using both the spinner position and the search text. Each status request is
 * queued in pendingStatus before it is sent, and each status response applies the oldest queued
 * entry, so responses are matched to requests in order.
 */
package com.solnoria.android.ui.branch_firm.page_controller.mange_goods.posted_product

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.api.request.SendProductBranchRequest
import solnoria.com.core_app.api.request.UpdateStatusProductRequest
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.ul.SearchTextWatcher
import solnoria.com.core_app.data.model.manage_branches_news_products.Cate
import solnoria.com.core_app.data.model.manage_branches_news_products.Product
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.fixDropdownHeight
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.branch_firm.page_controller.manage_writing.posted_article.adapter.BranchBottomListAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Locale

class PostedProductActivity : BaseActivityViewModel<PostedProductViewModel>(),
    PostedProductAdapter.OnClickItem, AdapterView.OnItemSelectedListener {
    private val layoutId = R.layout.activity_posted_product
    private var userId = 0L
    private var toolbar: ViewGroup? = null
    private lateinit var bottomSheet: BottomSheetDialog
    private lateinit var bottomSheetFastHandle: BottomSheetDialog
    /**
     * Nullable, but init sets it before anything reads it, and later reads use isShop!! to choose
     * between "shop" and "branch".
     */
    private var isShop: Boolean? = null
    private var postedProductAdapter: PostedProductAdapter? = null
    /**
     * Holds an entry only while the status observer applies it, and is reset to null afterwards.
     */
    private var pairStatus: Pair<List<Product>, Int>? = null
    /**
     * FIFO of product groups with the status each group was asked to take, one entry per status
     * request sent.
     */
    private val pendingStatus = mutableListOf<Pair<List<Product>, Int>>()
    /**
     * Every product from every page loaded so far, unfiltered, and the only source filterList
     * works from.
     */
    private val loadedProducts = mutableListOf<Product>()
    /**
     * Server categories with a synthetic "all" entry at index 0, so a spinner position is also an
     * index into this list.
     */
    private var cateList: List<Cate>? = null
    /**
     * Category id sentinel for the "all" entry; filterList skips category filtering when it is
     * selected.
     */
    private val cateAll = -1

    /**
     * Page 1 replaces the lists and rebuilds the spinner; higher pages append.
     */
    private var currentPage = 1
    override fun getToolbar(): ViewGroup? = toolbar

    override fun getLayoutId() = layoutId

    override fun init() {
        // Falls back to 0 when the extra is absent.
        userId = intent?.getLongExtra("user_id", 0).value()
        isShop = intent?.getBooleanExtra("is_shop", false)
        // Must run before the RecyclerView setup below, because it creates postedProductAdapter,
        // which would otherwise still be null there.
        setupUi()
        setupBottomSheetFastHandle()
        setupViewModel()
        with(findViewById<RecyclerView>(R.id.rvBranches)) {
            adapter = postedProductAdapter
            layoutManager = LinearLayoutManager(context)
        }
        // Built once and reused by onOpenBranchPage; close and cancel only hide it, so it can be
        // shown again.
        bottomSheet =
            BottomSheetDialog(this).apply {
                setContentView(layoutInflater.inflate(R.layout.bottom_sheet_branches, null).apply {
                    (this as? ViewGroup)?.let { setTextForViews(it) }
                })
                findViewById<ImageView>(R.id.ivClose)!!.setOnClickListener {
                    hide()
                }
                findViewById<AppCompatButton>(R.id.btCancel)!!.setOnClickListener {
                    hide()
                }
            }
    }

    private fun setupViewModel() {
        viewModel.updateStatusResponse.observe(this) {
            // Takes the oldest queued request, which is assumed to be the one this response
            // answers.
            pairStatus = pendingStatus.removeFirstOrNull()
            pairStatus?.first?.forEach { items ->
                items.proStatus = pairStatus?.second
                // The row position comes from the adapter's current list, which may be a filtered
                // subset.
                postedProductAdapter?.updateItem(
                    postedProductAdapter?.dataSource?.indexOf(
                        items
                    ).value(), items
                )
            }
            pairStatus = null
        }
        viewModel.productResponse.observe(this) {
            if (currentPage == 1) {
                cateList = it.listCate.value().toMutableList().apply {
                    // For example, server categories [A, B] become [all, A, B], and spinner
                    // position 2 then means B.
                    add(0, Cate(cateAll, getStringMultiLanguage(R.string.shop_management_product_2)))
                }
                ArrayAdapter(
                    this,
                    R.layout.item_text_spinner,
                    cateList!!.map { cate -> cate.catName }.toMutableList()).apply {
                    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    findViewById<AppCompatSpinner>(R.id.spCate).adapter = this
                }.also {
                    findViewById<AppCompatSpinner>(R.id.spCate).setSelection(0)
                }
                findViewById<AppCompatSpinner>(R.id.spCate).fixDropdownHeight()
                // Clearing first stops a reload of page 1 from duplicating earlier pages.
                loadedProducts.clear()
                loadedProducts.addAll(it.listProducts.value())
                postedProductAdapter?.setDataSource(it.listProducts.value())
            } else {
                loadedProducts.addAll(it.listProducts.value())
                // Appended items go to the adapter without the current search or category filter
                // being applied.
                postedProductAdapter?.appendItems(it.listProducts.value())
            }

            // Passes the response's next value to the adapter, which uses it for loading more.
            postedProductAdapter?.loadNext(it.next.value())
        }
        // First request always asks for page 1, typed by the shop flag read in init.
        viewModel.getProducts(userId, if (isShop!!) "shop" else "branch", currentPage)
    }

    private fun setupUi() {
        findViewById<FontTextView>(R.id.tv_title_menu).asyncText(
            getStringMultiLanguage(R.string.shop_management_12)
        )
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener {
            finish()
        }

        findViewById<LinearLayout>(R.id.llAddProduct).setTouchableOpacity()
        findViewById<LinearLayout>(R.id.llAddProduct).setOnClickListener {
            Navigator.openPostProduct(this, userId)
        }

        findViewById<FontEditText>(R.id.etSearch).addTextChangedListener(searchTextWatcher)
        findViewById<ImageView>(R.id.ivClear).setOnClickListener {
            // Clearing the text fires the search watcher, which restores the search icon and
            // refilters with an empty key.
            findViewById<FontEditText>(R.id.etSearch).text!!.clear()
        }
        findViewById<AppCompatSpinner>(R.id.spCate).onItemSelectedListener = this
        // The callback increments currentPage before requesting, so each call fetches the
        // following page.
        postedProductAdapter = PostedProductAdapter(layoutInflater, this) {
            currentPage++
            viewModel.getProducts(userId, if (isShop!!) "shop" else "branch", currentPage)
        }.apply {
            // The adapter gets false when the shop flag is null.
            isShop = this@PostedProductActivity.isShop.value()
        }
    }

    private fun setupBottomSheetFastHandle() {
        bottomSheetFastHandle = BottomSheetDialog(this).apply {
            setContentView(layoutInflater.inflate(R.layout.dialog_fast_choice, null).apply {
                (this as? ViewGroup)?.let { setTextForViews(it) }
            })
        }
        // Select-all marks only the items in the adapter's current, possibly filtered, list, then
        // redraws every row.
        findViewById<CheckBox>(R.id.cbItem).setOnCheckedChangeListener { _, check ->
            postedProductAdapter?.dataSource?.forEach {
                it.isChecked = check
            }
            postedProductAdapter?.notifyDataSetChanged()
        }
        findViewById<ImageView>(R.id.ivFastChoose).setOnClickListener {
            openFastHandle()
        }
    }

    /**
     * Listeners are reassigned on every open, and the delete option is hidden each time.
     */
    private fun openFastHandle() {
        bottomSheetFastHandle.findViewById<TextView>(R.id.tvActive)!!.setOnClickListener {
            fastHandle("active")
        }
        bottomSheetFastHandle.findViewById<TextView>(R.id.tvOffActive)!!.setOnClickListener {
            fastHandle("deactive")
        }
        bottomSheetFastHandle.findViewById<TextView>(R.id.tvDelete)!!.gone()
        bottomSheetFastHandle.show()
    }

    /**
     * "active" maps to status 1 and any other key to 0.
     */
    private fun fastHandle(key: String) {
        bottomSheetFastHandle.hide()
        // Only checked rows are sent; if none are checked, a toast is shown and nothing is
        // requested.
        val listProducts = postedProductAdapter?.dataSource?.filter { it.isChecked }.value()
        if (listProducts.isEmpty()) {
            Toast.makeText(
                this,
                getStringMultiLanguage(R.string.shop_management_product_24)
                    .value(), Toast.LENGTH_SHORT
            ).show()
            return
        }
        sendUpdateStatusProduct(listProducts, if (key == "active") 1 else 0)
    }

    /**
     * The defaults read the current spinner and search field, so each caller passes only the value
     * that changed.
     */
    private fun filterList(
        cateIndex: Int = findViewById<AppCompatSpinner>(R.id.spCate).selectedItemPosition,
        key: String = findViewById<FontEditText>(R.id.etSearch).text.toString()
    ) {
        // Filters all products loaded so far and replaces the adapter's list, so
        // both search text and category apply together on every call.
        viewModel.productResponse.value?.let {
            if (loadedProducts.isNotEmpty()) {
                var newList: List<Product> = loadedProducts.toList()
                if (cateList.isNotNullAndEmpty()) {
                    val cate = cateList!![cateIndex]
                    if (cate.catId != cateAll) {
                        newList = newList.filter { product -> product.proCategory == cate.catId }
                    }
                }

                // Case-insensitive substring match, so "tea" matches "Green Tea" and an empty key
                // keeps every product.
                newList = newList.filter { product ->
                    product.proName!!.lowercase(Locale.getDefault()).contains(key.lowercase(Locale.getDefault()))
                }
                postedProductAdapter?.setDataSource(newList)
            }
        }
    }

    private val searchTextWatcher = object : SearchTextWatcher(400) {
        override fun onSearch(key: String) {
            // Shows the search icon when the field is empty and the clear icon otherwise.
            if (key.isEmpty()) {
                findViewById<ImageView>(R.id.ivSearch).visible()
                findViewById<ImageView>(R.id.ivClear).gone()
            } else {
                findViewById<ImageView>(R.id.ivSearch).gone()
                findViewById<ImageView>(R.id.ivClear).visible()
            }
            filterList(key = key)
        }
    }

    /**
     * The spinner position is used directly as the cateList index.
     */
    override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
        filterList(position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * Status 1 becomes 0, and any other value, including null, becomes 1.
     */
    override fun onUpdateStatusProduct(item: Product) {
        sendUpdateStatusProduct(
            arrayListOf(item), if (item.proStatus == 1) 0 else 1
        )
    }

    private fun sendUpdateStatusProduct(listNews: List<Product>, status: Int) {
        viewModel.updateStatusProduct(UpdateStatusProductRequest().apply {
            userId = this@PostedProductActivity.userId
            // Sends the list's toString form; for example, ids 12 and 15 give "[12, 15]".
            listProId = listNews.map { it.proId!! }.toString()
            this.status = status
            type = if (isShop!!) "shop" else "branch"
        }.also {
            // Runs inside also, before updateStatusProduct is called, so the pending update is
            // already queued when the response observer fires.
            pendingStatus.add(Pair(listNews, it.status!!))
        })
    }

    /**
     * A new branch adapter is bound to this product each time, and the Done listener is replaced,
     * so it always acts on the latest product.
     */
    override fun onOpenBranchPage(item: Product) {
        val dataSourceAdapter = BranchBottomListAdapter(bottomSheet.layoutInflater)
        dataSourceAdapter.value = item
        bottomSheet.findViewById<AppCompatButton>(R.id.btDone)!!.setOnClickListener {
            // The share request is sent only when the product has shared branches, as their
            // toString text; the sheet hides either way.
            if (item.sharedBranches.isNotNullAndEmpty()) {
                val request = SendProductBranchRequest()
                request.userId = item.proUser
                request.proId = item.proId
                request.data = item.sharedBranches.toString()
                viewModel.sendProductBranch(request)
            }
            bottomSheet.hide()
        }
        // Branch choices come from the most recent product response.
        viewModel.productResponse.value?.listBranch.value().let {
            if (it.isNotNullAndEmpty()) {
                bottomSheet.findViewById<RecyclerView>(R.id.rvBranchList)!!.apply {
                    dataSourceAdapter.setDataSource(it)
                    adapter = dataSourceAdapter
                    layoutManager = LinearLayoutManager(context)
                }
            }
        }
        bottomSheet.show()
    }

    /**
     * Tells the base activity which view model class to provide.
     */
    override fun getClassViewModel() = PostedProductViewModel::class.java
}
