/*
 * Lets the user pick products, or custom links, to tag, and returns them through setResult when
 * Done is tapped. Searches go through viewModel.searchProduct: doSearch restarts at page 1, and
 * onLoadMoreRequested asks for the next page. The single productResponse observer replaces the
 * grid when page is 1 and appends to it otherwise. The fields page, keyword, isSolnoria, cateType,
 * productType and the two categories are shared by every search path, so each request reflects the
 * current tab, option and query. Picked products live in ListPickedProductFragment, whose
 * productPicked list is also given to the grid adapter.
 */
package com.solnoria.android.ui.main.user_post

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import solnoria.com.core_app.Constant
import solnoria.com.core_app.api.request.SearchProductRequest
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.common.CategoryAllActivity
import com.solnoria.android.ui.dialog.DialogOptionValue
import com.solnoria.android.ui.main.user_post.adapter.ProductTagAdapter
import com.solnoria.android.utils.delay
import kotlinx.android.synthetic.main.activity_list_tag_products.*

class ListTagProductsActivity : BaseActivityViewModel<ListTagProductsViewModel>(),
    EndlessRecyclerViewAdapter.RequestToLoadMoreListener {

    // Holds the picked products. Its productPicked list is passed to ProductTagAdapter and read
    // again by Done, so it must exist before setupAdapter runs.
    private lateinit var listPickedProductFragment: ListPickedProductFragment
    private lateinit var linkFragment: LinkTagFragment
    // Read from the "max-product" extra, and 0 when the extra is absent. It is handed unchanged to
    // ProductTagAdapter.
    private var maxProduct: Int? = null
    private var tagProductAdapter: ProductTagAdapter? = null
    private lateinit var valueDialog: List<DialogOptionValue.Value>
    private var typeTag: Constant.TYPE_TAG? = null
    private var loadMoreAdapter: EndlessRecyclerViewAdapter? = null
    // The last page requested. doSearch resets it to 1 and onLoadMoreRequested pre-increments it.
    // The observer compares it with 1 to choose between replacing and appending the results.
    private var page = 1
    // Saved by doSearch so that later pages repeat the same query, even if the search box has been
    // edited since.
    private var keyword = ""
    // Sent as the request's solnoria value. showContent sets it to 0 or 1, and the titles restored
    // on hide and back depend on it.
    private var isSolnoria = 0
    private var cateProduct: Topic? = null
    private var cateCoupon: Topic? = null
    // 1 selects the product tab and cateProduct, 2 selects the coupon tab and cateCoupon. Each tab
    // click sets this together with productType (0 or 2).
    private var cateType = 1
    private var productType = 0

    override fun init() {
        maxProduct = intent.getIntExtra("max-product", 0)

        linkFragment = LinkTagFragment()
        // Both fragments are created here, before setupAdapter, which reads
        // listPickedProductFragment.productPicked.
        listPickedProductFragment = ListPickedProductFragment.newInstance()

        setupAdapter()

        event()

        // Example: doSearch sets page to 1, so the response replaces the data and scrolls to the
        // top after 300 ms. A load-more request makes page 2, so its response is appended. A null
        // data ends paging and empties the grid.
        viewModel.productResponse().observe(this, Observer {
            if (it.data != null) {
                loadMoreAdapter?.onDataReady(it.hasNextProduct())
                if (page == 1) {
                    tagProductAdapter?.setData(it.data.value())
                    delay(300) {
                        rvProductTag.smoothScrollToPosition(0)
                    }
                }
                else tagProductAdapter?.addData(it.data.value())
            } else {
                loadMoreAdapter?.onDataReady(false)
                tagProductAdapter?.setData(emptyList())
            }
        })

        // Each element of the parcelable array is cast, so an element of another type throws
        // ClassCastException.
        val listProductPicked: List<Product>? =
            intent.getParcelableArrayExtra("list-product-id")
                ?.map { pr -> pr as Product }
        val listLink: List<CustomLink>? =
            intent.getParcelableArrayExtra("list-link")?.map { link -> link as CustomLink }

        // When opened with "from_comment" set, only the two product options are offered, with no
        // link option.
        valueDialog = if (true== intent.getBooleanExtra("from_comment", false)) {
            listOf(
                DialogOptionValue.Value(
                    R.string.post_news_business_68,
                    getStringFromAPI(R.string.post_news_business_68)
                ),
                DialogOptionValue.Value(
                    R.string.post_news_business_69,
                    getStringFromAPI(R.string.post_news_business_69)
                        .replaceKeyContent(getString(R.string.solnoria_key_0) to String.format(getString(R.string.app_name)))
                )
            )
        } else {
            listOf(
                DialogOptionValue.Value(
                    R.string.post_news_business_68,
                    getStringFromAPI(R.string.post_news_business_68)
                ),
                DialogOptionValue.Value(
                    R.string.post_news_business_69,
                    getStringFromAPI(R.string.post_news_business_69)
                        .replaceKeyContent(getString(R.string.solnoria_key_0) to String.format(getString(R.string.app_name)))
                ),
                DialogOptionValue.Value(
                    R.string.post_news_business_70,
                    getStringFromAPI(R.string.post_news_business_70)
                )
            )
        }
        // Given products: the picked list is added and shown, and any links are only stored in
        // linkFragment without adding it. Only links: the link fragment is shown. Neither: a
        // default first search runs after 300 ms.
        if (!listProductPicked.isNullOrEmpty()) {
            listPickedProductFragment.listProductPicked = listProductPicked
            replaceFragment(listPickedProductFragment)
            if (!listLink.isNullOrEmpty()) {
                linkFragment.listLink = listLink
            }
        } else if (!listLink.isNullOrEmpty()) {
            linkFragment.listLink = listLink
            replaceFragment(linkFragment)
        } else {
            delay(300) {
                viewModel.searchProduct(SearchProductRequest().apply {
                    solnoria = isSolnoria
                    categoryId = 0
                    page = 1
                    keyWord = ""
                    productType = 0
                }, true)
            }

        }


    }

    private fun event() {
        // The picked list is added on the first tap and only shown after that. Done is hidden
        // while the list is visible, and onBackPressed brings it back.
        tvSeeAllPicked.setOnClickListener {
            if (!listPickedProductFragment.isAdded) {
                replaceFragment(listPickedProductFragment)
            } else {
                showFragment(listPickedProductFragment)
            }
            tvDone.gone()
            tvTitleProduct.text = getString(R.string.product_picked)
        }
        handleClickSecondTab()

        tvTitleProduct.setOnClickListener {
            // The id of the chosen option, a string resource id, is passed straight to
            // showContent.
            DialogOptionValue.newsInstance(valueDialog) { value ->
                showContent(value.id)

            }.showDialog(supportFragmentManager)
        }

        ivBack.setOnClickListener {
            finish()
        }

        // The product array is always put, even when empty. The "list-link" extra is added only
        // when there is at least one link.
        tvDone.setOnClickListener {
            val intentData = Intent()
            val listProduct = listPickedProductFragment.productPicked
            intentData.putExtra(
                "list-product-id",
                listProduct.toTypedArray()
            )
            val listCustomLink = linkFragment.listLink
            if (!listCustomLink.isNullOrEmpty()) {
                intentData.putExtra(
                    "list-link",
                    linkFragment.listLink!!.toTypedArray()
                )
            }

            setResult(RESULT_OK, intentData)
            finish()
        }

        // Only the IME search action is consumed. Every other action returns false, so the default
        // editor handling still runs.
        edtSearch.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    doSearch()
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }

        ivSearch.setOnClickListener {
            doSearch()
        }
    }

    // The type values are the string resource ids used as option ids in valueDialog. Both product
    // options set isSolnoria (0 or 1) and search again. The link option shows the link fragment and
    // hides Done.
    fun showContent(type: Int) = when (type) {
        R.string.post_news_business_68 -> {
            typeTag = Constant.TYPE_TAG.PRODUCT
            tvTitleProduct.text = getString(type)
            isSolnoria = 0
            hideFragment(linkFragment)
            tvDone.visible()
            doSearch()
        }
        R.string.post_news_business_69 -> {
            typeTag = Constant.TYPE_TAG.AZIBAIPRODUCT
            tvTitleProduct.text = getString(type)
            isSolnoria = 1
            hideFragment(linkFragment)
            tvDone.visible()
            doSearch()
        }
        R.string.post_news_business_70 -> {
            typeTag = Constant.TYPE_TAG.LINK
            tvTitleProduct.text = getStringFromAPI(R.string.post_news_business_70)
            if (!linkFragment.isAdded) {
                replaceFragment(linkFragment)
            }
            showFragment(linkFragment)
            tvDone.gone()
        }
        else -> {
        }
    }

    // Builds the two-column grid and wires picking so that checking a product in the grid updates
    // ListPickedProductFragment.
    private fun setupAdapter() {
        val inflater = LayoutInflater.from(this)
        val productPicked = listPickedProductFragment.productPicked
        tagProductAdapter =
            ProductTagAdapter(
                1,
                inflater,
                maxProduct,
                productPicked
            )
        rvProductTag.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        // The endless adapter reports scroll-to-end through this activity's onLoadMoreRequested,
        // and onDataReady tells it whether more pages remain.
        loadMoreAdapter = EndlessRecyclerViewAdapter(this, rvProductTag, tagProductAdapter, this)
        rvProductTag.adapter = tagProductAdapter
        tagProductAdapter!!.setListener(object : ProductTagAdapter.Listener {
            override fun onPicked(product: Product) {

                // Only the presence of "pick_one" is checked. In that mode the product picked
                // before (index 0) is unchecked, its row is redrawn, and it is removed, so at most
                // one product stays picked.
                if (intent?.hasExtra("pick_one").value()) {
                    if (listPickedProductFragment.productPicked.isNotNullAndEmpty()) {
                        val preProduct = listPickedProductFragment.productPicked[0]
                        preProduct.isCheck = false
                        tagProductAdapter?.listData?.indexOf(preProduct).value()
                            .let {
                                tagProductAdapter?.notifyItemChanged(it)
                            }
                        listPickedProductFragment.removeProduct(preProduct)
                    }
                }

                // The product is added or removed according to its isCheck state when the adapter
                // reports the pick.
                if (product.isCheck)
                    listPickedProductFragment.addProduct(product)
                else {
                    listPickedProductFragment.removeProduct(product)
                }
            }
        })
    }

    // Every new search restarts at page 1. The category id comes from the tab chosen by cateType,
    // and productType is read from the activity field, not from the request.
    private fun doSearch() {
        page = 1
        keyword = edtSearch.text.toString().trim()
        viewModel.searchProduct(
                SearchProductRequest().apply {
                    keyWord = keyword
                    solnoria = isSolnoria
                    page = 1
                    categoryId =
                        (if (cateType == 1) cateProduct?.catID else cateCoupon?.catID).value()
                    productType = this@ListTagProductsActivity.productType
                }, true)
    }

    // Uses add, not replace. Callers check isAdded where a fragment may already be attached, to
    // avoid adding it twice.
    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().add(R.id.containerProductPicked, fragment)
            .commit()
    }

    // Hiding the link fragment also restores the product title for the current isSolnoria value and
    // shows Done again.
    fun hideFragment(fragment: Fragment) {
        if (fragment is LinkTagFragment) {
            if (isSolnoria == 0) {
                tvTitleProduct.text = getStringFromAPI(R.string.post_news_business_68)
            } else {
                tvTitleProduct.text =
                    getStringFromAPI(R.string.post_news_business_69)
                        .replaceKeyContent(getString(R.string.solnoria_key_0) to String.format(
                            getString(R.string.app_name)
                        ))
            }
            tvDone.visible()
        }
        // The fragment is only hidden and stays added, so showFragment can display it again later.
        supportFragmentManager.beginTransaction().hide(fragment).commit()
    }

    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().show(fragment).commit()
    }

    private fun handleClickSecondTab() {
        // Marks the product tab as active, then opens the category picker with request code 119.
        // onActivityResult stores the chosen category and searches again.
        clTabProduct.setOnClickListener {
            boldLineProduct.visible()
            boldLineCoupon.gone()
            tvTabProduct.setTextColor(ContextCompat.getColor(this, R.color.gray_6))
            tvTabCoupon.setTextColor(ContextCompat.getColor(this, R.color.gray))
            cateType = 1
            productType = 0
            startActivityForResult(
                Intent(
                    this@ListTagProductsActivity,
                    CategoryAllActivity::class.java
                ).putExtra(
                    "type-product",
                    1
                ), 119
            )
        }

        // The coupon tab uses cateType 2 and productType 2, so searches use cateCoupon's id.
        clTabCoupon.setOnClickListener {
            boldLineProduct.gone()
            boldLineCoupon.visible()
            tvTabProduct.setTextColor(ContextCompat.getColor(this, R.color.gray))
            tvTabCoupon.setTextColor(ContextCompat.getColor(this, R.color.gray_6))
            cateType = 2
            productType = 2
            startActivityForResult(
                Intent(
                    this@ListTagProductsActivity,
                    CategoryAllActivity::class.java
                ).putExtra(
                    "type-product",
                    2
                ), 119
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_list_tag_products

    override fun getToolbar(): ViewGroup? = null

    override fun getClassViewModel(): Class<ListTagProductsViewModel> =
        ListTagProductsViewModel::class.java

    override fun onTryAgain(className: String) {

    }

    // The pre-increment moves the field and the request together: from page 1, the request asks
    // for 2 and the field becomes 2, so the observer appends. This path passes false where
    // doSearch passes true.
    override fun onLoadMoreRequested() {
        viewModel.searchProduct(
            SearchProductRequest().apply {
                keyWord = keyword
                solnoria = isSolnoria
                page = ++this@ListTagProductsActivity.page
                categoryId =
                    (if (cateType == 1) cateProduct?.catID else cateCoupon?.catID).value()
                productType = this@ListTagProductsActivity.productType
            }, false)
    }

    override fun onBackPressed() {
        // While the picked list is visible, Back closes it instead of leaving the activity. Done
        // and the title for the current isSolnoria are restored here, because hideFragment
        // restores them only for LinkTagFragment.
        if (listPickedProductFragment.isVisible) {
            hideFragment(listPickedProductFragment)
            tvDone.visible()
            if (isSolnoria != 0) {
                tvTitleProduct.text =
                    getStringFromAPI(R.string.post_news_business_69)
                        .replaceKeyContent(getString(R.string.solnoria_key_0) to String.format(getString(R.string.app_name)))
            } else
                tvTitleProduct.text = getStringFromAPI(R.string.post_news_business_68)
        } else super.onBackPressed()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 119) {
            // The picker must answer with result code 119, not RESULT_OK. The category is assigned
            // to whichever tab cateType pointed at when the picker opened. The search runs even
            // when none was chosen, so the list follows the tab that was tapped.
            if (resultCode == 119 && data != null) {
                if (cateType == 1) {
                    cateProduct = data.getParcelableExtra("category")
                    cateProduct?.catName?.apply { tvTabProduct.text = this }
                } else {
                    cateCoupon = data.getParcelableExtra("category")
                    cateCoupon?.catName?.apply { tvTabCoupon.text = this }
                }
            }
            doSearch()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
