/*
 * Category picker screen that lists topics in a wrapping Flexbox grid and returns the user's
 * choice as an activity result. getIntent packs the selection mode, the shop flag and any
 * preselected topics into extras. init reads the flag, wires the toolbar, adapter and observer,
 * then loads news or shop categories after a 500 ms delay. Each list the observer receives
 * replaces the section and restores the preselection, and Done sends the chosen topics back under
 * the same extra keys.
 */
package com.solnoria.android.ui.main.user_post

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.toast
import com.solnoria.android.R
import com.solnoria.android.ui.main.category_home.CategoryHomeViewModel
import com.solnoria.android.ui.main.home.binders.ItemTopicBinder
import com.solnoria.android.utils.delay
import com.google.android.flexbox.FlexboxLayoutManager

class CategoryActivity : BaseActivityViewModel<CategoryHomeViewModel>() {

    companion object {
        private const val BUNDLE_IS_CATEGORY_SHOP = "is_category_shop"
        /**
         * When categories is null, no "categorys" extra is written, so event() falls back to its
         * other branches.
         */
        fun getIntent(context: Context, mode : Mode = Mode.SINGLE, categories:List<Topic>?, isCategoryShop: Boolean = false) : Intent {
            val intent= Intent(context,CategoryActivity::class.java)
                .putExtra("mode",mode)
                .putExtra(BUNDLE_IS_CATEGORY_SHOP,isCategoryShop)

            categories?.let {
                // The list is stored as an array because event() reads it back with
                // getParcelableArrayExtra and casts each element to Topic.
                intent.putExtra("categorys", it.toTypedArray())
            }

            return intent
        }
    }

    private var isCategoryShop = false
    /**
     * This is the position in dataList of the item Done returns in single mode. It becomes -1 when
     * no entry matches.
     */
    var selectedIndex = 0
    override fun getToolbar(): ViewGroup? =findViewById<Toolbar>(R.id.header)
    /**
     * This is assigned in setupAdapter(), which init() calls before event() and before any click,
     * so the observer and the Done handler can use it.
     */
    lateinit var topicDataManager : ListSection<Topic>
    private var mode = Mode.SINGLE

    override fun init() {
        isCategoryShop = intent.getBooleanExtra(BUNDLE_IS_CATEGORY_SHOP, false)
        bindToolbar()
        setupAdapter()
        event()

        delay(500) {
            if(!isCategoryShop) {
                viewModel.getCategoryNews("")
            } else {
                viewModel.getCategoryShop()
            }

        }

    }

    private fun setupAdapter(){
        val multiViewAdapter = MultiViewAdapter()
        topicDataManager = ListSection()
        if (intent.hasExtra("mode")) {
            // A missing extra, or one that is not a Mode, falls back to SINGLE.
            mode = intent.getSerializableExtra("mode") as? Mode ?: Mode.SINGLE
            topicDataManager.setSelectionMode(mode)
        } else {
            topicDataManager.setSelectionMode(Mode.SINGLE)
        }
        multiViewAdapter.registerItemBinders(ItemTopicBinder(this,null,true,false))
        multiViewAdapter.addSection(topicDataManager)
        topicDataManager.setOnSelectionChangedListener { index, isSelected, _ ->
            if (isSelected) {
                // This looks up the position of the first list entry equal to the listener's first
                // argument, or -1 if there is none or dataList is null.
                selectedIndex = topicDataManager.dataList?.indexOfFirst{it == index} ?: -1
                if(!isCategoryShop) {
                    // Only non-shop lists are capped. For example, picking a sixth topic makes the
                    // selection size 6, which is greater than 5, so a toast naming the limit 5
                    // appears and that pick is toggled back off.
                    if (topicDataManager.selectedItems.size > 5) {
                        toast(
                            getStringFromAPI(R.string.common_67, R.string.ms_max_category).replaceKeyContent(
                                getString(R.string.solnoria_key_0) to 5
                            )
                        )
                        topicDataManager.toggleItemSelection(selectedIndex)
                    }
                }

            }

        }
        val rvCategory = findViewById<RecyclerView>(R.id.rvCategory)
        // FlexboxLayoutManager wraps topic chips onto new rows instead of using a single column.
        rvCategory.layoutManager = FlexboxLayoutManager(rvCategory.context)
        rvCategory.adapter = multiViewAdapter


    }

    private fun event() {
        viewModel.categoryNews().observe(this, Observer {
            // Each emission replaces the whole list, so the preselection below is reapplied on
            // every reload.
            topicDataManager.set(it)
            // The single "category" extra wins over the "categorys" array. With neither present,
            // single mode selects the first item.
            if (intent.hasExtra("category")) {
                intent.getParcelableExtra<Topic>("category")?.let {cat ->
                    it.forEachIndexed { index, topic ->
                        if (cat.catID == topic.catID) {
                            selectedIndex = index
                            // The 200 ms delay defers the toggle until after set() has run.
                            delay(200, { topicDataManager.toggleCurrentSelection(selectedIndex) })
                        }
                    }
                }
            } else if (intent.hasExtra("categorys")) {
                intent.getParcelableArrayExtra("categorys")?.map { it as Topic }?.let { cats ->
                    it.forEachIndexed { index, topic ->
                        cats.firstOrNull { it.catID == topic.catID }?.let {
                            // Every item whose catID appears in the passed list is toggled, but
                            // selectedIndex is left unchanged.
                            topicDataManager.toggleItemSelection(index)
                        }
                    }
                }
            } else if (mode == Mode.SINGLE) {
                selectedIndex = 0
                topicDataManager.toggleCurrentSelection(selectedIndex)
            }
        })
    }

    private fun bindToolbar() {
        if (intent.hasExtra("industry")) {
            // Only the presence of the "industry" extra matters here, not its value.
            findViewById<FontTextView>(R.id.tvTitle).text = getStringFromAPI(R.string.shop_page_about_83, R.string.choose_industry)
        } else {
            findViewById<FontTextView>(R.id.tvTitle).text = getStringFromAPI(R.string.shop_management_66, R.string.all_category)
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        findViewById<FontTextView>(R.id.tvDone).setOnClickListener {
            // Done does nothing unless getAt returns an item for selectedIndex.
            topicDataManager.dataList.getAt(selectedIndex)?.let {
                if (topicDataManager.selectedItems.size <= 0) {
                    toast(getStringFromAPI(R.string.shop_page_about_82, R.string.ms_not_input_category))
                    return@setOnClickListener
                }
                Intent().apply {
                    // Multiple mode returns every selected topic, while single mode returns only
                    // the item at selectedIndex. Both use the keys that getIntent and event()
                    // read.
                    if (mode == Mode.MULTIPLE) {
                        putExtra("categorys", topicDataManager.selectedItems.toTypedArray())
                    } else {
                        putExtra("category", it)
                    }
                }.also {
                    // The result is set before onBackPressed() closes the screen, so the caller
                    // receives it.
                    setResult(Activity.RESULT_OK, it)
                    onBackPressed()
                }
            }
        }
    }


    override fun getLayoutId()= R.layout.activity_category

    override fun getClassViewModel()=CategoryHomeViewModel::class.java

}
