/*
 * Lets the user pick a category of one type, product or coupon, and returns it to the caller. init
 * reads the type, sets the title, builds both lists and their listeners, and observes three
 * view-model streams before the first load. Clicking a top-level category requests its children. A
 * non-empty children result swaps the children list into view, and clicking a child returns it and
 * closes the screen. While the children list is shown, back returns to the top-level list instead
 * of leaving.
 */
package com.solnoria.android.ui.common

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.common.adapter.CategoryAllAdapter
import com.solnoria.android.ui.common.adapter.SubCategoryAdapter
import com.solnoria.android.ui.main.category_home.CategoryHomeViewModel
import com.solnoria.android.utils.delay
import kotlinx.android.synthetic.main.activity_category_all.*

class CategoryAllActivity : BaseActivityViewModel<CategoryHomeViewModel>() {
    // Shows top-level categories of either type, and its item clicks request that category's
    // children.
    private var cateProductAdapter: CategoryAllAdapter? = null
    // Shows the children of the clicked category, and its item clicks end the screen with a
    // result.
    private var cateSubAdapter: SubCategoryAdapter? = null
    // Holds either TYPE_PRODUCT or TYPE_COUPON, and decides the title and which view-model request
    // getCategory makes.
    private var type = 0

    override fun getToolbar(): ViewGroup? {
        return header
    }

    override fun init() {
        // A caller that omits the extra gets the product categories.
        type = intent.getIntExtra("type-product", TYPE_PRODUCT)

        bindToolbar()
        setupAdapter()
        event()
        // The observers are registered before the delayed first load so that its result is
        // displayed. Both top-level streams switch back to the top-level list and fill the same
        // adapter.
        viewModel.categoryProduct().observe(this, { list ->
            visible(rvCategoryLv0)
            gone(rvSubCategory)
            cateProductAdapter?.setDataSource(list)
        })
        viewModel.categoryCoupon().observe(this, { list ->
            visible(rvCategoryLv0)
            gone(rvSubCategory)
            cateProductAdapter?.setDataSource(list)
        })
        viewModel.cateChildren().observe(this, { list ->
            if (list.isNotEmpty()) {
                // An empty children list leaves the top-level list in place, so a category without
                // children is neither drilled into nor returned.
                gone(rvCategoryLv0)
                visible(rvSubCategory)
                cateSubAdapter?.setDataSource(list)
            }
        })

        // load the categories for the current type
        delay(300) {
            getCategory()
        }
    }

    private fun bindToolbar() {
        if (type == TYPE_PRODUCT)
            tvTitle.text = getStringFromAPI(R.string.shop_page_store_2)
        else
            tvTitle.text = getStringFromAPI(R.string.shop_page_store_3)

        ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun event() {
        edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                getCategory()
                return@setOnEditorActionListener true
            }
            false
        }
        imgSearch.setOnClickListener {
            getCategory()
        }
    }

    // Serves the first load, the keyboard search action and the search icon, and each sends the
    // current search text as the name filter.
    private fun getCategory() {
        if (type == TYPE_PRODUCT) {
            viewModel.getCategoryProduct(name = edtSearch.text.toString())
        } else {
            viewModel.getCategoryCoupon(name = edtSearch.text.toString())
        }
    }

    fun setupAdapter(){
        cateProductAdapter = CategoryAllAdapter(LayoutInflater.from(this))
        rvCategoryLv0.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvCategoryLv0.adapter = cateProductAdapter
        cateProductAdapter!!.setListener(object : CategoryAllAdapter.Listener {
            override fun onItemClick(data: Topic) {
                viewModel.getCategoryChildren(id = data.catID)
            }
        })


        cateSubAdapter = SubCategoryAdapter(LayoutInflater.from(this))
        rvSubCategory.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvSubCategory.adapter = cateSubAdapter
        cateSubAdapter!!.setListener(object : SubCategoryAdapter.Listener {
            override fun onItemClick(data: Topic) {
                // Sends the chosen child category back under "category" with result code 119, then
                // closes the screen.
                setResult(119, Intent().putExtra("category", data))
                finish()
            }
        })
    }

    override fun onBackPressed() {
        // Back first leaves the children list for the top-level list, and only from the top-level
        // list does it close the screen.
        if (isVisible(rvCategoryLv0)) {
            super.onBackPressed()
        } else{
            visible(rvCategoryLv0)
            gone(rvSubCategory)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_category_all
    }

    override fun getClassViewModel(): Class<CategoryHomeViewModel> {
        return CategoryHomeViewModel::class.java
    }

    companion object {
        const val TYPE_PRODUCT = 1
        const val TYPE_COUPON = 2
    }
}
