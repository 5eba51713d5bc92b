/*
 * Runs a single filtering screen for products, coupons and vouchers: it reads its launch extras,
 * shows one FilterProductFragment through FragmentHelper, and drives a side drawer that holds
 * FilterProductView. Search text and drawer choices are written into the current fragment's
 * FilterProductRequest, and the fragment is then asked to reload with resetDataSearch. Category
 * lists arrive from the view model's LiveData and are pushed into the filter view according to
 * typeFilter. Because the request is reached only through the current fragment, search and filter
 * callbacks do nothing until init has shown fragment 0.
 */
package com.solnoria.android.ui.filter_product

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import solnoria.com.core_app.api.request.FilterProductRequest
import solnoria.com.core_app.api.request.TypeProduct
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.common.ul.SearchTextWatcher
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getIntValue
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_discount_code.DiscountCodeFragment
import com.solnoria.android.ui.detai_business.tab_ecommerce.model.ShowTabResponse
import com.solnoria.android.ui.filter_product.view.FilterProductView
import kotlinx.android.synthetic.main.activity_filter_product.*

class FilterProductActivity : BaseActivityViewModel<FilterProductViewModel>(), FilterProductView.ClickItemListener, FragmentHelper.FragmentAction, DrawerLayout.DrawerListener {

    private var managerFragments: FragmentHelper? = null

    override fun getToolbar(): ViewGroup? = null
    override fun getLayoutId() = R.layout.activity_filter_product

    // Chooses which secondary list receives child categories and which branch validResetFilter
    // takes.
    var typeFilter = TypeProduct.PRODUCT.value
    private var typeDiscount: DiscountCodeFragment.Type? = null
    private var ownerId: Int? = null
    private var screen: ModeScreen? = null
    private var showTab : ShowTabResponse ?= null

    companion object {

        /**
         * The enums travel as ordinals under keys that init reads back, so the keys here and in
         * init must stay identical.
         */
        fun open(
            context: Context, typeDiscountCode: DiscountCodeFragment.Type,
            screen: ModeScreen,
            userID: Int? = null,
            showTab: ShowTabResponse? = null

        ) {
            val intent = Intent(context, FilterProductActivity::class.java)
            intent.putExtra("type", typeDiscountCode.ordinal)
            intent.putExtra("screen_name", screen.ordinal)
            userID?.let {
                intent.putExtra("user_id", it)
            }

            showTab?.let {
                intent.putExtra("show", it)
            }

            context.startActivity(intent)
        }

    }

    override fun getClassViewModel() = FilterProductViewModel::class.java


    override fun init() {
        // A value of -1 marks a missing extra and becomes null; initFragment then throws, so type
        // and screen are effectively required. An ordinal such as 1 maps back to the second enum
        // constant.
        typeDiscount = intent.getIntExtra("type", -1).takeIf { it != -1 }
            ?.let { DiscountCodeFragment.Type::class.java.enumConstants?.get(it) }
        screen = intent.getIntExtra("screen_name", -1).takeIf { it != -1 }
            ?.let { ModeScreen::class.java.enumConstants?.get(it) }
        ownerId = intent.getIntValue("user_id")
        showTab = intent.getParcelableExtra<ShowTabResponse>("show")

        // This activity is passed as the FragmentAction, so showFragment(0) shows the only
        // fragment built by initFragment; it must run before setEvent lets search reach the
        // request.
        managerFragments = FragmentHelper(this, true)
        managerFragments?.showFragment(0)
        observe()
        setEvent()
    }

    private fun observe() {
        viewModel.categoryProduct().observe(this) {
            filterProductView.setPrimaryTopics(it, TypeProduct.PRODUCT.value)
        }
        viewModel.categoryCoupon().observe(this) {
            filterProductView.setPrimaryTopics(it, TypeProduct.COUPON.value)
        }
        // Children go to the product or coupon secondary list based on typeFilter when they
        // arrive. For any other type no list is set, but the view still scrolls to the top.
        viewModel.productCateChildren().observe(this) { list ->
            if (typeFilter == TypeProduct.PRODUCT.value) filterProductView.setSecondaryTopics(
                list as ArrayList<Topic>,
                TypeProduct.PRODUCT.value
            )
            else if (typeFilter == TypeProduct.COUPON.value) filterProductView.setSecondaryTopics(
                list as ArrayList<Topic>,
                TypeProduct.COUPON.value
            )
            filterProductView.scrollToTop()
        }

    }

    private fun setEvent() {
        ivBack.setOnClickListener {
            UIUtils.hideKeyboard(this@FilterProductActivity)
            finish()
        }
        ivFilter.setOnClickListener {
            UIUtils.hideKeyboard(this)
            drawerLayout.openDrawer(GravityCompat.END)
            filterProductView.scrollToTop()
        }

        ivClose.setOnClickListener {
            txtSearch.setText("")
            UIUtils.hideKeyboard(this)
        }

        // Registers this activity so onDrawerClosed can hide the drawer's keyboard.
        drawerLayout.setDrawerListener(this)

        filterProductView.setClickListener(this)
        txtSearch.addTextChangedListener(searchTextWatcher)
    }

    private val searchTextWatcher: SearchTextWatcher = object : SearchTextWatcher(300) {
        // Toggles the clear button, stores the key in the request and reloads the fragment. With
        // no current fragment the key is dropped.
        override fun onSearch(key: String) {
            if (key.isNotNullAndEmpty()){
                ivClose.visible()
            }else{
                ivClose.gone()
            }
            getFilterProductRequest()?.search = key
            getCurrentFragment()?.resetDataSearch()

        }
    }

    // Results come back through the categoryProduct and categoryCoupon observers set up in
    // observe.
    fun getCategoryInfo() {
        viewModel.filterCategories(getFilterProductRequest()?.mode.value(), ownerId.value())
    }

    fun updateUiTypeFilter() {
        filterProductView.updateTypeFilter(typeFilter)
        filterProductView.scrollToTop()
    }

    // The drawer's choices are merged under the current typeFilter before the indicator is
    // recomputed and the list reloads.
    override fun applyFilter(mapRequest: FilterProductRequest) {
        drawerLayout.closeDrawers()
        getFilterProductRequest()?.mapFilterRequest(typeFilter, mapRequest)
        validResetFilter()
        getCurrentFragment()?.resetDataSearch()
    }


    // Updates the filter indicator and the filter view state from the reset count of the current request
    private fun validResetFilter() {
        if (typeFilter == TypeProduct.PRODUCT.value) {
            // The elvis binds tighter than >=, so a null countReset counts as 0. For example,
            // countReset 4 with no primary product selected hides the dot and turns the filter
            // state off. A value of 5 in the same case changes nothing, and a value of 2 shows the
            // dot.
            if (getFilterProductRequest()?.countReset ?: 0 >= 4 && !filterProductView.binderPrimPrd.isSelectPrimary()) {
                if (getFilterProductRequest()?.countReset == 4) {
                    if (!filterProductView.binderPrimPrd.isSelectPrimary()) updateIconFilter(false)
                    val isListVisible = !filterProductView.binderPrimCoup.isSelectPrimary()
                    filterProductView.setStateFilter(false, isListVisible)
                }

            } else {
                updateIconFilter(true)
                // The list stays visible only under 4 resets and with no coupon primary selected.
                val isListVisible =
                    getFilterProductRequest()?.countReset ?: 0 < 4 && !filterProductView.binderPrimCoup.isSelectPrimary()
                filterProductView.setStateFilter(true, isListVisible)
            }
            // Cleared after each evaluation so the next applyFilter starts from null, which reads
            // as 0 above.
            getFilterProductRequest()?.countReset = null
        } else if (typeFilter == TypeProduct.COUPON.value) {
            // Mirrors the product branch with the product and coupon binders swapped.
            if (getFilterProductRequest()?.countReset ?: 0 >= 4 && !filterProductView.binderPrimCoup.isSelectPrimary()) {
                if (getFilterProductRequest()?.countReset == 4) {
                    if (!filterProductView.binderPrimCoup.isSelectPrimary()) updateIconFilter(false)
                    val isListVisible = !filterProductView.binderPrimPrd.isSelectPrimary()
                    filterProductView.setStateFilter(false, isListVisible)
                }
            } else {
                updateIconFilter(true)
                val isListVisible =
                    getFilterProductRequest()?.countReset ?: 0 < 4 && !filterProductView.binderPrimPrd.isSelectPrimary()
                filterProductView.setStateFilter(true, isListVisible)
            }
            getFilterProductRequest()?.countReset = null
        } else if (typeFilter == TypeProduct.VOUCHER.value) {
            // Equal counts, for example 3 of 3 adapter items, hide the dot. A null countReset
            // never equals the count, so it falls to the else branch and shows the dot.
            if (getFilterProductRequest()?.countReset == filterProductView.mVouAdapter.getItemCount()) {
                updateIconFilter(false)
                filterProductView.setStateFilter(false)
            } else {
                updateIconFilter(true)
                filterProductView.setStateFilter(true)
            }
            getFilterProductRequest()?.countReset = null
        }
    }

    // True only when the search box holds some non-whitespace text.
    fun isSearch() = txtSearch.text?.isNotBlank() == true

    override fun resetFilter() {
        // Only hides the indicator dot; the request is not touched here.
        updateIconFilter(false)
    }

    fun updateIconFilter(hasFilter: Boolean) {
        if (hasFilter) dot.visible()
        else dot.gone()
    }

    fun updateIconWhenSelectType() {
        // Recomputes the dot from whatever filter the view currently holds.
        updateIconFilter(filterProductView.checkExistFilter())
    }

    fun resetAllView() {
        filterProductView.resetAllView()
    }

    // The id comes from the im.ene.toro library's resources, not from the app's R.
    override var containerId: Int = im.ene.toro.R.id.container

    // Builds the single fragment from the launch extras. It throws if type or screen was missing
    // from the intent.
    override fun initFragment(): ArrayList<BaseFragment> {
        val listFragment = ArrayList<BaseFragment>()
        listFragment.add(FilterProductFragment.newInstance(
            typeDiscount ?: throw IllegalArgumentException("Required value was null."),
            screen ?: throw IllegalArgumentException("Required value was null."),
            ownerId,
            showTab
        ))
        return listFragment
    }

    override fun setFragmentManager() = supportFragmentManager


    // The safe cast yields null when the helper is absent or shows another fragment type, which
    // turns every request-dependent call into a no-op.
    private fun getCurrentFragment(): FilterProductFragment? {
        return managerFragments?.getCurrentFragment() as? FilterProductFragment
    }

    private fun getFilterProductRequest(): FilterProductRequest? {
        return getCurrentFragment()?.filterProductRequest
    }

    override fun getCatSecondary(cateId: Int) {
        // The result arrives through the productCateChildren observer, which routes it by
        // typeFilter.
        viewModel.filterCategoriesChildren(getFilterProductRequest()?.mode.value(), typeFilter, ownerId.value(), cateId)
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

    }

    override fun onDrawerOpened(drawerView: View) {

    }

    override fun onDrawerClosed(drawerView: View) {
        // The other drawer callbacks are intentionally empty; only closing needs work.
        filterProductView.hideKeyboard()
    }


    override fun onDrawerStateChanged(newState: Int) {

    }
}
