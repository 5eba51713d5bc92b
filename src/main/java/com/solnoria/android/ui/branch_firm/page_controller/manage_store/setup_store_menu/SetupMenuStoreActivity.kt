/*
 * Shows a shop's menu categories and coupons in one list, each group under its own header row, and
 * lets the user open a category's child menu or edit it. On init it builds the views and adapter,
 * subscribes to the view model's categories LiveData, then asks the view model to fetch them; each
 * emission rebuilds the adapter contents. The adapter reports row taps back through OnItemClick.
 * An edit result that returns under request code 111 replaces the matching row in place.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_store.setup_store_menu

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.shop.BaseShopCate
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.branch_firm.page_controller.manage_store.edit_shop_category.EditShopCategoryActivity
import java.io.Serializable

class SetupMenuStoreActivity : BaseActivityViewModel<SetupMenuStoreViewModel>(), SetupMenuStoreAdapter.OnItemClick {

    private val layoutId =  R.layout.activity_setup_store_menu

    private val languageManager = LanguageAppManager.getInstance()

    private var mAdapter: SetupMenuStoreAdapter? = null

    private var shopId: Long? = null

    private var isShop: Boolean? = null

    private var toolbar: ViewGroup? = null

    override fun getToolbar(): ViewGroup? {
        return toolbar
    }

    override fun getLayoutId(): Int = layoutId

    override fun getClassViewModel(): Class<SetupMenuStoreViewModel> {
        return SetupMenuStoreViewModel::class.java
    }

    override fun init() {
        // getLongExtra yields -1 and getBooleanExtra yields false when the launching intent omits
        // these extras.
        shopId = intent?.getLongExtra("id", -1)
        isShop = intent?.getBooleanExtra("is_shop", false)
        // setupUI must come first because it creates mAdapter, and the observer reaches the
        // adapter only through ?. calls, so a list arriving before the adapter exists would be
        // dropped without error.
        setupUI()
        setupViewModel()
        viewModel.getShopCategories()
    }

    private fun setupViewModel() {
        viewModel.categories().observe(this, Observer {
            // The empty state shows only when both lists are null or empty; if either has items
            // the list is filled instead.
            if (!it.categories.isNotNullAndEmpty() && !it.coupons.isNotNullAndEmpty())
                findViewById<FontTextView>(R.id.tvEmpty).visible()
            else{
                // When categories are present they replace the whole data source, as a header row
                // followed by the categories.
                if (it.categories.isNotNullAndEmpty()) {
                    val list = arrayListOf<BaseShopCate>().also { l ->
                        val header = HeaderShopCate().apply {
                            name = languageManager.getTextWithKey(getString(R.string.shop_management_menu_1))
                        }
                        l.add(header)
                        l.addAll(it.categories!!)
                    }
                    mAdapter?.setDataSource(list)
                }
                if (it.coupons.isNotNullAndEmpty()) {
                    val list = arrayListOf<BaseShopCate>().also { l ->
                        val header = HeaderShopCate().apply {
                            name = languageManager.getTextWithKey(getString(R.string.shop_page_store_3))
                        }
                        l.add(header)
                        l.addAll(it.coupons!!)
                    }
                    // Coupons are appended after the categories section if there is one, otherwise
                    // they become the data source; for example, 3 categories and 2 coupons give 7
                    // rows: header, 3 categories, header, 2 coupons.
                    if (it.categories.isNotNullAndEmpty()) mAdapter?.appendItems(list)
                    else mAdapter?.setDataSource(list)
                }
            }
        })
    }

    private fun setupUI() {
        findViewById<FontTextView>(R.id.tv_title_menu).asyncText(
            languageManager.getTextWithKey(getString(R.string.shop_management_4)).value()
        )
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.rvProductMenu).also {
            mAdapter = SetupMenuStoreAdapter(layoutInflater, this@SetupMenuStoreActivity)
            it.adapter = mAdapter
        }
    }

    override fun onOpenChildMenu(item: BaseShopCate) {
        Navigator.openSetupChildStore(this, item.id.value())
    }

    override fun onOpenEditImage(item: BaseShopCate) {
        // Request code 111 here must match the check in onActivityResult, which is how the edited
        // category finds its way back to this screen.
        startActivityForResult(
            Intent(this, EditShopCategoryActivity::class.java)
                .putExtra("id", item.id as Serializable?),
            111
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val category = data.getParcelableExtra<BaseShopCate>("category")
                // The returned category is matched by id against the first row with the same id,
                // and header and coupon rows are included in the search.
                val item = mAdapter?.dataSource?.find { category?.id == it.id }

                // Both checks are needed: if no row has that id, or the result carries no
                // category, the list is left untouched.
                if (item != null && category != null) mAdapter?.updateItem(mAdapter!!.dataSource.indexOf(item), category)
            }
        } else
            super.onActivityResult(requestCode, resultCode, data)
    }
}
