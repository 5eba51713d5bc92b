/*
 * Lists a user's posted services for a shop or a branch, one page at a time, and lets the user
 * filter them, switch their active status one by one or in bulk, and share one with branches. init
 * reads the intent extras, builds the views and the adapter, then wires the view-model observers
 * and requests page 1. The adapter's load-more callback asks for later pages. Each page response
 * fills allProducts, which the search box and the category spinner filter into the adapter. Status
 * changes are queued in pendingStatus and applied to products as each update response arrives.
 */
package com.solnoria.android.ui.branch_firm.page_controller.mange_goods.posted_service

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.api.request.SendProductBranchRequest
import solnoria.com.core_app.api.request.UpdateStatusProductRequest
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.ul.SearchTextWatcher
import solnoria.com.core_app.data.model.manage_branches_news_products.Cate
import solnoria.com.core_app.data.model.manage_branches_news_products.Product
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
import com.solnoria.android.ui.branch_firm.page_controller.mange_goods.posted_product.PostedProductAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.android.synthetic.main.activity_posted_service.*
import java.util.LinkedList

class PostedServiceActivity : BaseActivityViewModel<PostedServiceViewModel>(), PostedProductAdapter.OnClickItem,
    AdapterView.OnItemSelectedListener {

    private val layoutId = R.layout.activity_posted_service
    private var toolbar: ViewGroup? = null
    /**
     * Read from the intent in init, with defaults of 0 and false. They are force-unwrapped when
     * requests are built, so init must run before any request is sent.
     */
    private var userId: Long? = null
    private var isShop: Boolean? = null
    private var postedProductAdapter: PostedProductAdapter? = null
    private var cateList: List<Cate>? = null
    // Category id of the "all categories" entry in the spinner
    private val cateAll = -1

    /**
     * The last page requested. A page-1 response rebuilds the category spinner and replaces the
     * loaded products, while later pages are appended.
     */
    private var currentPage = 1
    // Products waiting for a status update, with the status that was sent for them
    private var pairStatus: Pair<List<Product>, Int>? = null
    // Batches sent for a status update, in send order, each awaiting its response
    private val pendingStatus = LinkedList<Pair<List<Product>, Int>>()
    // Every product loaded so far, across all pages
    private val allProducts = mutableListOf<Product>()

    override fun getLayoutId(): Int = layoutId

    override fun getClassViewModel(): Class<PostedServiceViewModel> = PostedServiceViewModel::class.java

    override fun getToolbar() = this.toolbar

    override fun init() {
        userId = intent?.getLongExtra("user_id", 0)
        isShop = intent?.getBooleanExtra("is_shop", false)
        // The order matters: setupUi creates the adapter that the fast-handle checkbox and the
        // view-model observers use, and setupViewModel sends the first request last.
        setupUi()
        setupBottomSheetFastHandle()
        setupViewModel()
    }

    private fun setupViewModel() {

        viewModel.updateStatusResponse.observe(this) {
            // poll takes the oldest waiting batch, or returns null when the queue is empty, in
            // which case nothing is updated.
            pairStatus = pendingStatus.poll()
            pairStatus?.first?.forEach { pro ->
                pro.proStatus = pairStatus?.second
                // Each product is looked up in the adapter's current list by equality, and that
                // row is refreshed with the new status.
                postedProductAdapter?.updateItem(postedProductAdapter?.getDataSource()?.indexOf(pro).value(), pro)
            }
            pairStatus = null
        }

        viewModel.serviceResponse.observe(this) {
            if (currentPage == 1) {
                // The "all" entry is put at index 0 so that spinner positions match cateList
                // indexes. For example, categories A and B give the spinner [all, A, B], and
                // position 2 maps to B.
                it.listCate.value().toMutableList().apply {
                    add(0, Cate(cateAll, getStringMultiLanguage(R.string.shop_management_service_2)))
                    cateList = this
                    ArrayAdapter(
                        this@PostedServiceActivity,
                        R.layout.item_text_spinner,
                        map { it.catName }.toMutableList()
                    ).apply {
                        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        spCate.adapter = this
                        spCate.setSelection(0)
                        spCate.fixDropdownHeight()
                    }
                }
                // Page 1 replaces the unfiltered copy that filterList reads; the else branch
                // extends it for later pages.
                allProducts.clear()
                allProducts.addAll(it.listProducts.value())
                postedProductAdapter?.apply {
                    setDataSource(it.listProducts.value())
                }
            } else {
                allProducts.addAll(it.listProducts.value())
                postedProductAdapter?.appendItems(it.listProducts.value())
            }
            // Passes the response's next value so the adapter knows whether another page can be
            // requested.
            postedProductAdapter?.loadNext(it.next.value())
        }
        // The first request, for page 1. Its type is "shop" or "branch", depending on the is_shop
        // extra.
        viewModel.getServices(userId!!, if (isShop!!) "shop" else "branch", currentPage)
    }

    private fun setupUi() {
        tv_title_menu.asyncText(getStringMultiLanguage(R.string.shop_management_15))
        img_back.setOnClickListener {
            finish()
        }
        llAddService.setTouchableOpacity()
        llAddService.setOnClickListener {
            Navigator.openPostService(this)
        }
        etSearch.addTextChangedListener(searchTextWatcher)
        ivClear.setOnClickListener { etSearch.text!!.clear() }
        spCate.onItemSelectedListener = this
        // The trailing lambda is the adapter's load-more callback: it advances currentPage and
        // requests that page with the same user and type.
        postedProductAdapter = PostedProductAdapter(layoutInflater, this) {
            ++currentPage
            viewModel.getServices(userId!!, if (isShop!!) "shop" else "branch", currentPage)
        }
        postedProductAdapter?.isShop = isShop.value()
        rvServices.apply {
            adapter = postedProductAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    private val searchTextWatcher = object : SearchTextWatcher(400) {
        // Swaps the search icon for the clear icon while a key is entered, then reapplies both
        // filters using the current spinner position.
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

    private lateinit var bottomSheetFastHandle: BottomSheetDialog
    private fun setupBottomSheetFastHandle() {
        bottomSheetFastHandle = BottomSheetDialog(this@PostedServiceActivity).apply {
            val view = layoutInflater.inflate(
                R.layout.dialog_fast_choice,
                null
            )
            (view as? ViewGroup)?.setTextForViews()
            setContentView(view)
        }

        // Checks or unchecks every product in the adapter's current list, which after filtering is
        // only the shown subset, then redraws all rows.
        cbItem.setOnCheckedChangeListener { _, isChecked ->
            postedProductAdapter?.getDataSource()?.forEach { product ->
                product.isChecked = isChecked
            }
            postedProductAdapter?.notifyDataSetChanged()
        }
        ivFastChoose.setOnClickListener { openFastHandle() }
    }

    private fun openFastHandle() {
        bottomSheetFastHandle.apply {
            // The listeners are set again each time the sheet opens. The delete option is hidden,
            // so the sheet offers only activate and deactivate.
            findViewById<TextView>(R.id.tvActive)!!.setOnClickListener {
                fastHandle("active")
            }
            findViewById<TextView>(R.id.tvOffActive)!!.setOnClickListener {
                fastHandle("deactive")
            }
            findViewById<TextView>(R.id.tvDelete)!!.gone()
            show()
        }
    }

    private fun fastHandle(key: String) {
        bottomSheetFastHandle.hide()
        // Collects the checked products from the adapter's current list. If none are checked it
        // shows a message and sends nothing; otherwise "active" sends status 1 and "deactive"
        // sends 0.
        postedProductAdapter?.getDataSource()?.filter { it.isChecked }?.toList().value().run {
            if (isEmpty()) {
                Toast.makeText(
                    this@PostedServiceActivity,
                    getStringMultiLanguage(R.string.shop_management_service_24),
                    Toast.LENGTH_SHORT
                ).show()
                return@run
            }
            sendUpdateStatusProduct(this, if (key == "active") 1 else 0)
        }
    }

    // Filters all loaded products by the selected category and by a
    // case-insensitive name match. For example, key "spa" matches "Day Spa". When that list is
    // null or empty, the adapter is left unchanged.
    private fun filterList(cateIndex: Int = spCate.selectedItemPosition, key: String = etSearch.text.toString()) {
        allProducts.toList().apply {
            if (!isNotNullAndEmpty()) return@apply
            var list: List<Product> = this
            if (cateList.isNotNullAndEmpty()) {
                // cateIndex comes from the spinner, whose entries were built from cateList in the
                // same order.
                val cate = cateList!![cateIndex]
                if (cate.catId != cateAll) {
                    list = list.filter { it.proCategory == cate.catId }
                }
            }
            list = list.filter { it.proName!!.toLowerCase().contains(key.toLowerCase()) }
            postedProductAdapter?.setDataSource(list)
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        filterList(position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     * Toggles a single product: status 1 sends 0, and any other status sends 1.
     */
    override fun onUpdateStatusProduct(item: Product) {
        sendUpdateStatusProduct(
            arrayListOf(
                item
            ), if (item.proStatus.value() == 1) 0 else 1
        )
    }

    private fun sendUpdateStatusProduct(listNews: List<Product>, status: Int) {
        UpdateStatusProductRequest().apply {
            this.userId = this@PostedServiceActivity.userId
            // The ids are sent as the Kotlin list's string form; for example, ids 5 and 8 give
            // "[5, 8]".
            this.listProId = listNews.map { it.proId!! }.toString()
            this.status = status
            type = if (isShop!!) "shop" else "branch"
        }.also {
            // The products and the status sent for them are kept until the update response
            // arrives, so the observer can apply that status to each one. Batches are queued in
            // send order, and each response applies to the oldest waiting batch.
            pendingStatus.add(listNews to it.status!!)
            viewModel.updateStatusProduct(it)
        }
    }


    /**
     * Built the first time onOpenBranchPage uses it and reused after that.
     */
    private val bottomSheet: BottomSheetDialog by lazy {
        BottomSheetDialog(this@PostedServiceActivity).apply {
            val view = layoutInflater.inflate(
                R.layout.bottom_sheet_branches, null
            )
            (view as? ViewGroup)?.setTextForViews()
            setContentView(view)
        }
    }

    override fun onOpenBranchPage(item: Product) {
        bottomSheet.apply {
            findViewById<ImageView>(R.id.ivClose)!!.setOnClickListener {
                this.hide()
            }

            findViewById<AppCompatButton>(R.id.btCancel)!!.setOnClickListener {
                this.hide()
            }

            // A new list adapter is made on each open, bound to the product whose branches are
            // being chosen.
            val bottomListAdapter = BranchBottomListAdapter(layoutInflater).apply {
                value = item
            }

            findViewById<AppCompatButton>(R.id.btDone)!!.setOnClickListener {
                // The product's sharedBranches are sent only when non-empty, and the sheet closes
                // either way.
                if (item.sharedBranches.isNotNullAndEmpty()) {
                    SendProductBranchRequest().apply {
                        this.userId = item.proUser
                        this.proId = item.proId
                        this.data = item.sharedBranches.toString()
                    }.also { viewModel.sendProductBranch(it) }
                }
                this.hide()
            }

            findViewById<RecyclerView>(R.id.rvBranchList)!!.apply {
                // The branch list comes from the most recent service response held by the view
                // model, whichever page that was.
                val listBranch = viewModel.serviceResponse.value?.listBranch.value()
                bottomListAdapter.setDataSource(listBranch)
                adapter = bottomListAdapter
                layoutManager = LinearLayoutManager(context)
            }

            bottomSheet.show()
        }

    }

}
