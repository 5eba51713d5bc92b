/*
 * Collects a link for a shop ad and either writes it back into an ad being edited or sends a new
 * ad on to the next screen. init reads the intent extras, setupUI binds the views and pickers, and
 * setupViewModel registers the observers. On Done, validate runs first. An existing adsData is
 * updated in place and returned as the result; otherwise the view model fetches link info, the
 * activity uploads its image, and the upload result opens EditLinkAdsActivity or
 * FirstBlockAdsActivity. linkTypeUrl, products and selectedPosts are shared by the pickers, the
 * touch listener and the save paths, so each link source resets the other two.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.add_link_ads

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.data.model.entertainment.ParentCate
import solnoria.com.core_app.data.model.entertainment.attribute.Attribute
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailDataFirstBlock
import solnoria.com.core_app.data.model.manage_branches_news_products.News
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.fixDropdownHeight
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.toValue
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.validateValueEditText
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.main.entertainment.screen.post_ads.EditLinkAdsActivity
import com.solnoria.android.ui.main.entertainment.screen.post_ads.add_link_ads.add_post.AddPostActivity
import com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.first_block.FirstBlockAdsActivity
import com.solnoria.android.ui.main.user_post.ListTagProductsActivity
import com.solnoria.android.utils.getFormatUrl
import com.solnoria.android.utils.isLinks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddLinkAdsActivity : BaseActivityViewModel<AddLinkAdsViewModel>() {
    private var toolbar: ViewGroup? = null
    override fun getToolbar(): ViewGroup? = toolbar
    /**
     * A non-null route comes from the "shop_ads_route_add_link" extra. It hides groupAds, skips
     * loading categories and attributes, and sends the built ad to EditLinkAdsActivity instead of
     * FirstBlockAdsActivity.
     */
    private var route: String? = null
    private var customLink: CustomLink? = null
    /**
     * Only the first element of this list or of products is ever read. They are filled by the
     * picker results or rebuilt from the saved ids in setupUI.
     */
    private var selectedPosts: List<News>? = null
    private var products: List<Product>? = null
    var allCates: List<ParentCate>? = null
    var adsData: Data? = null
    /**
     * The shown code sets only "direct_url", "product_url" or "article_url" here, and the value is
     * saved as typeUrl.
     */
    private var linkTypeUrl = "direct_url"

    override fun getLayoutId(): Int = R.layout.activity_shop_ads_add_link
    override fun getClassViewModel(): Class<AddLinkAdsViewModel> = AddLinkAdsViewModel::class.java
    var attributeSpinnerAdapter: AttributeSpinnerAdapter? = null

    private fun setupViewModel() {
        // Fires after getInfoLink is called from Done. The link is kept so the upload observer
        // below can copy its title and description once the image upload returns.
        viewModel.linkInfoAdd().observe(this) {
            customLink = it
            viewModel.getAndUploadImage(value(customLink?.image), this)
        }
        viewModel.uploadImageResponse().observe(this) {
            // route picks the concrete type: non-null gives ShopDetailData, null gives
            // ShopDetailDataFirstBlock. The cast in the else branch depends on this pairing.
            val data = route?.let { ShopDetailData() } ?: ShopDetailDataFirstBlock()
            data.image = it.original
            data.imageWidth = it.originalImage?.width
            data.imageHeight = it.originalImage?.height
            data.baseMediaUrl = it.originalImage?.baseUrl
            data.title = customLink?.title
            data.description = customLink?.linkDescription
            // links re-reads the text field, so the saved link is whatever the field holds when
            // the upload finishes.
            data.link = links
            data.productId = products?.firstOrNull()?.id?.toString()
            data.contentId = selectedPosts?.firstOrNull()?.notId?.toString()
            data.onEdit = true

            if (route != null) {
                // Reuses this activity's own intent with a new target class, so the incoming
                // extras travel along with "shop_ads". The result comes back as request 163.
                intent.setClass(this@AddLinkAdsActivity, EditLinkAdsActivity::class.java)
                intent.putExtra("shop_ads", data)
                startActivityForResult(intent, 163)
            } else {
                startActivity(
                    Intent(this@AddLinkAdsActivity, FirstBlockAdsActivity::class.java).apply {
                        putExtras(
                            Bundle().apply {
                                putParcelable("shop_ads", (data as ShopDetailDataFirstBlock).apply {
                                    // The attribute comes from the deepest spinner level: its
                                    // selected child's id, or that child's parentId when the id is
                                    // null. For example, if the last level has children [id 5, id
                                    // 7] and selectedChildIndex is 1, the attribute is 7.
                                    attribute = ((attributeSpinnerAdapter?.dataSource?.lastOrNull())?.let{
                                            att->
                                        att.children?.get(att.selectedChildIndex)
                                    })?.id ?: ((attributeSpinnerAdapter?.dataSource?.lastOrNull())?.let{
                                            att->
                                        att.children?.get(att.selectedChildIndex)
                                    })?.parentId ?: null
                                    this.typeUrl = linkTypeUrl
                                    // getCateId reads allCates and the spinner positions, and
                                    // validate has already passed validateCate when the category
                                    // spinner is shown.
                                    this.cateId = this@AddLinkAdsActivity.getCateId()

                                })
                            }
                        )
                    }
                )
            }
        }
        // Wraps every loaded attribute under one synthetic root so the spinner list starts as a
        // single level. The tree is built off the main thread, with loading shown until the
        // main-thread update.
        viewModel.allAttributesResponse().observe(this) {
            if (it.isNotNullAndEmpty()) {
                showLoading()
                CoroutineScope(Solnoria.getInstance().appExecutors.BACKGROUND).launch {
                    val listTop: List<Attribute>?
                    val attr = it?.toMutableList()
                    // Root attribute that holds all loaded attributes as its children
                    Attribute(children = attr, type = "parent").apply {
                        listTop = listOf(this)
                        // The view model adds its default attributes to the root before any saved
                        // selection is applied.
                        viewModel.addDefaultAttributes(this)
                    }
                    listTop?.let {listAttr->
                        if(this@AddLinkAdsActivity.adsData?.attribute!=null){
                            // When editing, the saved attribute id is handed to the view model to
                            // mark the matching choices in the tree.
                            viewModel.selectAttribute(listAttr,this@AddLinkAdsActivity.adsData?.attribute!!)
                        }
                    }
                    withContext(Dispatchers.Main) {
                        hideLoading()
                        // The adapter is replaced only on the main thread, after hideLoading.
                        attributeSpinnerAdapter?.setDataSource(listTop.toValue())
                    }
                }
            }
        }
        viewModel.allCates().observe(this) {
            it?.let { it1 ->
                allCates = it1
                // A prompt is inserted at index 0, so spinner position p maps to allCates[p - 1].
                val listSpinner = it1.map { it.name }.toMutableList()
                listSpinner.add(0, getString(R.string.choose_categories))
                val adapter =
                    ArrayAdapter(this@AddLinkAdsActivity, R.layout.item_text_spinner, listSpinner)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                findViewById<AppCompatSpinner>(R.id.spItems).adapter = adapter
                findViewById<AppCompatSpinner>(R.id.spItems).setSelection(0)

                // Posted so the dropdown height fix runs after the spinner has been laid out.
                findViewById<AppCompatSpinner>(R.id.spItems).post{
                    findViewById<AppCompatSpinner>(R.id.spItems).fixDropdownHeight()
                }
                findViewById<AppCompatSpinner>(R.id.spItems).onItemSelectedListener = object :
                    AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // Choosing the prompt resets the sub-category list to only its own prompt.
                        if (position == 0) {
                            adapterSubCate?.let {
                                it.clear()
                                it.addAll(mutableListOf(getString(R.string.choose_sub_categories)))
                            }
                        } else {
                            // For example, position 2 selects allCates[1], and the sub list
                            // becomes the prompt plus that category's child names, so sub position
                            // s maps to children[s - 1].
                            allCates?.get(position - 1)?.also { cate ->
                                val subCateNames = (cate.children?.map {
                                    value(it.name)
                                }?.toMutableList())?.apply {
                                    add(0, getString(R.string.choose_sub_categories))
                                }
                                adapterSubCate?.clear()
                                adapterSubCate?.addAll(value(subCateNames))
                                adapterSubCate?.notifyDataSetChanged()
                            }
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }

                }
                // In edit mode the saved category is applied only after the category list exists,
                // because setupCate indexes allCates.
                adsData?.categoryId?.let { it2 -> setupCate(it2) }
            }
        }
    }

    /**
     * Any component can close this screen by posting the string key
     * "event_shop_ads_finish_add_link" on the default EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addLinkSuccess(key: String) {
        if (key == "event_shop_ads_finish_add_link") {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in init, so the bus stops delivering to a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * The extras are read before setupUI because it prefills from adsData. setupViewModel runs
     * after setupUI because its observers use adapterSubCate and attributeSpinnerAdapter, which
     * setupUI creates.
     */
    override fun init() {
        EventBus.getDefault().register(this)
        route = intent?.getStringExtra("shop_ads_route_add_link")
        adsData = intent?.getParcelableExtra("shop_ads_edit")
        setupUI()
        setupViewModel()
        if (route != null) {
            val group = findViewById<Group>(R.id.groupAds)
            group.gone()
        } else {
            viewModel.getAllCates()
            viewModel.getAllAttributes()
        }
    }

    private fun setupUI() {
        findViewById<FontTextView>(R.id.tvTitle).text = getString(R.string.add_links)
        findViewById<FontTextView>(R.id.tvDone).text = getString(R.string.process)
        // Edit mode fills the link and rebuilds single placeholder product and post objects that
        // carry only the saved ids. This lets Done write the same ids back. toInt and toLong throw
        // if the stored id is not numeric.
        adsData?.also { data ->
            findViewById<FontTextView>(R.id.tvTitle).asyncText(getString(R.string.edit))
            findViewById<FontTextView>(R.id.tvDone).asyncText(getString(R.string.done))
            findViewById<FontEditText>(R.id.etAddLink).setText(data.link)
            adsData?.productId?.let {
                products = listOf(Product().apply {
                    id = it.toInt()
                })
            }
            adsData?.contentId?.let {
                selectedPosts = listOf(News().apply {
                    notId = it.toLong()
                })
            }
        }
        // After validation, an existing ad is updated and returned under "shop_ads_edit". A new ad
        // instead starts the link-info, then image-upload, then next-screen chain through the view
        // model.
        findViewById<FontTextView>(R.id.tvDone).setSafeOnClickListener {
            if (validate()) {
                if (adsData != null) {
                    adsData?.apply {
                        link = links
                        productId = products?.firstOrNull()?.id?.toString()
                        contentId = selectedPosts?.firstOrNull()?.notId?.toString()
                        // Same deepest-level attribute rule as the new-ad path in setupViewModel.
                        this.attribute =(attributeSpinnerAdapter?.dataSource?.lastOrNull())?.let{
                                att->
                            att.children?.get(att.selectedChildIndex)
                        }?.id ?: ((attributeSpinnerAdapter?.dataSource?.lastOrNull())?.let{
                                att->
                            att.children?.get(att.selectedChildIndex)
                        })?.parentId ?: null
                        this.typeUrl = linkTypeUrl
                        this.categoryId = this@AddLinkAdsActivity.getCateId()
                    }
                    setResult(RESULT_OK,Intent().putExtra("shop_ads_edit",adsData))
                    finish()
                } else {
                    viewModel.getInfoLink(links)
                }
            }
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        // Opens the in-app browser to pick a URL; the result is handled as request 127.
        findViewById<ImageView>(R.id.ivAddLink).setOnClickListener {
            startActivityForResult(
                Intent(this, ChatWebviewActivity::class.java)
                    .putExtra("from_screen", 1),
                127
            )
        }
        // Typing a link by hand drops a previously picked product or post
        findViewById<FontEditText>(R.id.etAddLink).setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN && linkTypeUrl != "direct_url") {
                // Only a link that came from a product or post is wiped. Direct links stay
                // editable, and the picked selection is dropped so it cannot be saved against
                // hand-typed text.
                findViewById<FontEditText>(R.id.etAddLink).text?.clear()
                linkTypeUrl = "direct_url"
                products = null
                selectedPosts = null
            }
            // Returning false lets the edit text still handle the touch for focus and cursor
            // placement.
            false
        }
        findViewById<FontTextView>(R.id.tvChoosePosting).setOnClickListener {
            startActivityForResult(
                Intent(this@AddLinkAdsActivity, AddPostActivity::class.java).apply {
                    // Passes the current post selection to the picker; the result returns as
                    // request 165.
                    if (selectedPosts.isNotNullAndEmpty()) {
                        putExtra("NEWS", selectedPosts?.toTypedArray())
                    }
                }, 165
            )
        }
        findViewById<FontTextView>(R.id.tvChooseProduct).setOnClickListener {
            startActivityForResult(
                Intent(this@AddLinkAdsActivity, ListTagProductsActivity::class.java).apply {
                    // Asks the product list for a single pick; the result returns as request 120
                    // under "list-product-id".
                    putExtra("pick_one", true)
                    putExtra("from_comment", true)
                    if (products.isNotNullAndEmpty()) {
                        putExtra("list-product-id", products?.toTypedArray())

                    }
                }, 120

            )
        }
        // Created before any category is chosen, so it starts with only the sub-category prompt.
        // The category listener later refills this same instance.
        adapterSubCate = ArrayAdapter<String>(
            this,
            R.layout.item_text_spinner,
            mutableListOf(getString(R.string.choose_sub_categories))
        )
        adapterSubCate?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<AppCompatSpinner>(R.id.spSubItems).adapter = adapterSubCate
        findViewById<AppCompatSpinner>(R.id.spSubItems).setSelection(0)
        findViewById<RecyclerView>(R.id.rvSpinners).apply {
            layoutManager = LinearLayoutManager(this@AddLinkAdsActivity)
            this.hasFixedSize()
            addItemDecoration(
                SpacingDecoration(
                    itemSpace = resources.getDimension(R.dimen._15dp).toInt(),
                    orientation = LinearLayoutManager.VERTICAL
                ).apply {
                    setMarginBottom(true)
                }
            )
            // pos is the level whose choice changed. For example, with 4 levels and pos 1, the
            // loop runs 4 - 1 - 1 = 2 times, removing levels 3 and 2 after resetting their
            // selection. Then the chosen attribute is appended as a new level only if it has
            // children.
            attributeSpinnerAdapter = AttributeSpinnerAdapter(
                inflater = layoutInflater,onSelectItem =  {attr,pos->
                    // Drop every spinner below the one that changed, then show the children of the new selection
                    repeat(value(attributeSpinnerAdapter?.itemCount,0) - 1 - pos) {
                        attributeSpinnerAdapter?.dataSource?.last()?.selectedChildIndex = 0
                        attributeSpinnerAdapter?.removeAtPosition(value(attributeSpinnerAdapter?.dataSource?.indexOf(attributeSpinnerAdapter?.dataSource?.last())))
                    }
                    if(attr?.children.isNotNullAndEmpty())
                        attributeSpinnerAdapter?.appendItem(attr!!)
                }
            ).also { adapter = it }
        }
    }

    private var adapterSubCate: ArrayAdapter<String>? = null

    /**
     * A category is always required. A sub-category is required only when the sub adapter holds
     * more than its prompt, so a category with no children passes with position 0.
     */
    private fun validateCate(): Boolean {
        if (findViewById<AppCompatSpinner>(R.id.spItems).selectedItemPosition == 0 || allCates == null) {
            toast(getString(R.string.ms_not_input_category))
            return false
        } else if (findViewById<AppCompatSpinner>(R.id.spSubItems).selectedItemPosition == 0 && findViewById<AppCompatSpinner>(
                R.id.spSubItems
            ).adapter.count > 1
        ) {
            toast(getString(R.string.ms_not_input_child_category))
            return false
        }
        return true
    }

    /**
     * Requires a category position above 0 and a non-null allCates, which validateCate enforces;
     * otherwise the index is -1 or the list is null. For example, category position 2 and sub
     * position 3 give allCates[1].children[2].id. Sub position 0 gives allCates[1].id.
     */
    private fun getCateId(): Int {
        val cateInfo = allCates!![findViewById<AppCompatSpinner>(R.id.spItems).selectedItemPosition - 1]
        return value(cateInfo.id).let {
            if (findViewById<AppCompatSpinner>(R.id.spSubItems).selectedItemPosition != 0 && cateInfo.children.isNotNullAndEmpty()) {
                value(cateInfo.children!![findViewById<AppCompatSpinner>(R.id.spSubItems).selectedItemPosition - 1].id)
            } else {
                it
            }
        }
    }

    /**
     * Scans every category, and a later match overwrites an earlier one. A match on the parent id
     * clears the child index, while a match among the children records both indexes.
     */
    private fun setupCate(cateId: Int) {
        var indexSelectedParent: Int? = null
        var indexSelectedChild: Int? = null
        if (allCates != null) {
            for ((index, cate) in allCates!!.withIndex()) {
                if (cate.id?.equals(cateId) == true) {
                    indexSelectedParent = index
                    indexSelectedChild = null
                } else {
                    val child = cate.children?.firstOrNull { it.id == cateId }
                    if (child != null) {
                        indexSelectedParent = index
                        indexSelectedChild = cate.children?.indexOf(child)
                    }
                }
            }
        }
        indexSelectedParent?.let {
            // The +1 skips the prompt entry at position 0.
            findViewById<AppCompatSpinner>(R.id.spItems).setSelection(it + 1)
            indexSelectedChild?.let { pos ->
                // Wait for the sub category list to be filled by the parent selection
                findViewById<AppCompatSpinner>(R.id.spItems).postDelayed({
                    findViewById<AppCompatSpinner>(R.id.spSubItems).setSelection(pos + 1)
                }, 500)
            }

        }

    }

    /**
     * The empty check runs first, so the format error appears only for non-empty text. Categories
     * are checked only while spItems is visible on screen.
     */
    fun validate(): Boolean {
        if (findViewById<FontEditText>(R.id.etAddLink).validateEmptyEditText(getString(R.string.error_empty_link))
            && findViewById<FontEditText>(R.id.etAddLink).validateValueEditText(
                links.isLinks(), getString(R.string.error_validate_link)
            )
        ) {
            return !findViewById<AppCompatSpinner>(R.id.spItems).isShown || validateCate()
        }
        return false
    }

    /**
     * Recomputed on every read from the trimmed field text, passed through getFormatUrl.
     */
    val links
        get() = findViewById<FontEditText>(R.id.etAddLink).text.toString().trim().getFormatUrl()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // EditLinkAdsActivity
            163 -> {
                // Forwards the edit screen's result to this screen's caller unchanged and closes.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data)
                    finish()
                }
            }

            // ChatWebviewActivity
            127 -> {
                if (resultCode == RESULT_OK) {
                    // A URL picked in the browser counts as a direct link and drops any product or
                    // post selection.
                    val url = data?.getStringExtra(ChatWebviewActivity.INTENT_URL)
                    if (url.isNotNullAndEmpty()) {
                        linkTypeUrl = "direct_url"
                        products = null
                        selectedPosts = null
                        findViewById<FontEditText>(R.id.etAddLink).asyncText(url)
                    }
                }
            }

            // ListTagProductsActivity
            120 -> {
                // resultCode is not checked here; a null data intent keeps the previous products.
                data?.let {
                    products =
                        it.getParcelableArrayExtra("list-product-id")?.map { d -> d as Product }
                    products?.firstOrNull()?.apply {
                        findViewById<FontEditText>(R.id.etAddLink).asyncText(link)
                        // The product's own link fills the field, and the type is set to
                        // product_url so touching the field later clears it.
                        linkTypeUrl = "product_url"
                    }
                }
            }

            // AddPostActivity
            165 -> {
                // Same pattern as the product result, but the post's link is marked as
                // article_url.
                data?.let {
                    selectedPosts = it.getParcelableArrayExtra("NEWS")
                        ?.map { d -> d as News }
                    selectedPosts?.firstOrNull()?.apply {
                        findViewById<FontEditText>(R.id.etAddLink).asyncText(link)
                        linkTypeUrl = "article_url"
                    }
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
