/*
 * Shows the child categories of one shop category and lets each be edited. init reads the "id"
 * extra, builds the list, sets up the observer and then asks for the category detail, whose
 * children fill the adapter. Tapping a row's edit icon opens EditShopCategoryActivity for result
 * with request code 111. When that screen returns RESULT_OK, the "category" it sends back replaces
 * the row with the same id.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_store.setup_child_menu

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.shop.BaseShopCate
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.branch_firm.page_controller.manage_store.edit_shop_category.EditShopCategoryActivity

class SetupMenuChildActivity : BaseActivityViewModel<SetupMenuChildViewModel>() {

    private var toolbar: ViewGroup? = null
    /**
     * This is 0 when the extra is missing, because 0 is the default for getIntExtra, and null only
     * when there is no intent.
     */
    private var shopCateId: Int? = null
    private var mAdapter: SetupMenuChildAdapter? = null
    override fun getClassViewModel(): Class<SetupMenuChildViewModel> {
        return SetupMenuChildViewModel::class.java
    }

    override fun getToolbar(): ViewGroup? = toolbar

    override fun getLayoutId() = R.layout.activity_setup_child_menu

    override fun init() {
        shopCateId = intent?.getIntExtra("id", 0)
        // setupUI must run before setupViewModel, because the observer writes into mAdapter, which
        // is created in setupUI. If mAdapter were null, the safe call would drop the data without
        // any error.
        setupUI()
        setupViewModel()
        // The request is made only for a non-zero id, so a screen opened without the extra stays
        // empty.
        if (shopCateId.value() != 0) viewModel.getShopCategoryDetail(shopCateId!!)
    }

    private fun setupUI() {
        findViewById<FontTextView>(R.id.tv_title_menu).asyncText(
            LanguageAppManager.getInstance()
                .getTextWithKey(getString(R.string.shop_management_menu_2))
        )

        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener {
            finish()
        }

        findViewById<RecyclerView>(R.id.rvChildMenu).apply {
            // The callback gets the tapped item. Its id goes out as the "id" extra, and 111 is the
            // code that onActivityResult matches.
            mAdapter = SetupMenuChildAdapter(layoutInflater) {
                startActivityForResult(
                    Intent(
                        this@SetupMenuChildActivity,
                        EditShopCategoryActivity::class.java
                    ).putExtra("id", it.id), 111
                )
            }
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    private fun setupViewModel() {
        viewModel.category().observe(this, {
            // If this check fails, setDataSource is not called, so the adapter keeps showing
            // whatever it had before.
            if (it.children.isNotNullAndEmpty()) {
                mAdapter?.setDataSource(it.children!!)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            111 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val cate = data.getParcelableExtra<BaseShopCate>("category")
                    // This holds the matching row item, not a position. Its position is found in
                    // the next step with indexOf.
                    val index =
                        mAdapter?.getDataSource()?.firstOrNull { cate?.id == it.id }
                    if (index != null)
                        mAdapter?.run {
                            // indexOf turns the matched item into its row position, and updateItem
                            // puts the returned category in that row.
                            this.updateItem(this.getDataSource().indexOf(index), cate!!)
                        }
                }
            }
            else -> {
                // Any other request code goes to the default handling.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
