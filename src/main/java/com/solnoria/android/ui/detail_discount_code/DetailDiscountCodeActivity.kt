/*
 * Shows one discount code's detail screen, where the user can pick a quantity, check out, collect
 * the code or browse the code's products. init reads the code id, the source and an optional group
 * id from the intent. It wires the toolbar, registers the LiveData observers and builds the two
 * list adapters, then calls reload, which asks the view model for the cart count and the detail.
 * Each detail emission reveals the content and runs bindView, which fills the views and rebinds
 * the click handlers to that emitted object. The quantity field is shared by the plus and minus
 * buttons, setQuantity and the checkout call.
 */
package com.solnoria.android.ui.detail_discount_code

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.business_detail.model.BriefProduct
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.disable
import solnoria.com.core_app.utils.enable
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.makeLinks
import solnoria.com.core_app.utils.setMargin
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.toNumber
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.BriefProductBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.DiscountCodeBinder
import com.solnoria.android.ui.detail_personal.tab_store.ProductCtvDialog
import com.solnoria.android.utils.SpacingCustomLinkDecoration
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.activity_discount_code_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implementing DiscountCodeBinder.Listener lets rows in the related-codes list send their clicks
 * back to this activity through the four overrides at the end.
 */
class DetailDiscountCodeActivity : BaseActivityViewModel<DetailDiscountCodeViewModel>(), DiscountCodeBinder.Listener {
    private var discountCodeId: Long? = null
    private var from: Int? = null
    private val header by bindView<ViewGroup>(solnoria.com.core_app.R.id.header)
    private val tvNameHeader by bindView<FontTextView>(R.id.tvNameHeader)
    private val rlCart by bindView<RelativeLayout>(solnoria.com.splitapp.ktshanoi.R.id.rlCart)
    private val tvSumCardHeader by bindView<FontTextView>(solnoria.com.splitapp.ktshanoi.R.id.tvSumCardHeader)
    private val ivBack by bindView<View>(solnoria.com.splitapp.ktshanoi.R.id.ivBack)
    private val imgAvtHeader by bindView<CircleImageView>(R.id.imgAvtHeader)
    private val ivCtv by bindView<AppCompatImageView>(solnoria.com.splitapp.ktshanoi.R.id.ivCtv)
    /**
     * Starts at 1 and is never reset by bindView, so a pull-to-refresh keeps the chosen value;
     * setQuantity only enables or disables the buttons and never changes this number.
     */
    var quantity = 1
    private lateinit var mAdapterRelated: MultiViewAdapter
    private lateinit var mAdapterProducts: MultiViewAdapter

    private var groupId: Int? = null
    private lateinit var binderProduct: BriefProductBinder
    private lateinit var binderDiscountCode: DiscountCodeBinder

    private var userId: Int? = null
    private var personId: Int? = null

    private lateinit var dataProducts: ListSection<BriefProduct>
    private lateinit var dataDiscountCodes: ListSection<BusinessDiscountCode>

    override fun getClassViewModel(): Class<DetailDiscountCodeViewModel> {
        return DetailDiscountCodeViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_discount_code_detail
    }

    override fun isUseAsyncUI(): Boolean {
        return false
    }

    override fun getToolbar(): ViewGroup {
        return header
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        // A missing extra gives 0 here instead of null, so getDetail always receives a number.
        discountCodeId = intent.getLongExtra("bundle_discount_code_id", 0)
        from = intent.getIntExtra("bundle_from", 0)
        // groupId stays null unless the extra is present, so the 0 default never reaches checkout
        // or product navigation.
        if (intent.hasExtra("group_id")) groupId = intent.getIntExtra("group_id", 0)

        // Both ids are null when no user is signed in, which also sends setCartNumber down its
        // local-database branch.
        userId = BaseApplication.getInstance().user?.use_id
        personId = BaseApplication.getInstance().user?.use_id

        setToolbar()

        // Pull-to-refresh reruns reload; the spinner is turned off by the detail observer on
        // success or by showError on failure.
        srRefresh.setOnRefreshListener { reload() }
        observe()
        // Must run before reload, because bindView writes into the lateinit sections dataProducts
        // and dataDiscountCodes that are created here.
        setUpRecyclerView()
        reload()
    }

    private fun setToolbar() {
        ivBack.setOnClickListener { onBackPressed() }
        imgAvtHeader.setOnClickListener {
            // Reads the latest detail when the click happens, so tapping before the first load
            // does nothing.
            viewModel.detail().value?.userId?.let {
                Navigator.openPage(this, it.toInt(), 1, PageActivity.SELECTEDTAB.STORE_TAB)
            }
        }
        // The shop name reuses the avatar's handler, so both open the same store tab.
        tvNameHeader.setOnClickListener { imgAvtHeader.performClick() }

        ivCtv.setOnClickListener {
            // The dialog is built from a fresh toBaseProduct conversion of the current detail and
            // receives the screen's source value.
            viewModel.detail().value?.let {
                ProductCtvDialog.newInstance(
                        it.toBaseProduct(), true,
                        from).showDialog(supportFragmentManager)
            }
        }

        rlCart.setOnClickListener { Navigator.openCart(this) }
    }

    @SuppressLint("SetTextI18n")
    private fun setQuantity() {
        tvQuantity.text = quantity.value().toString()
        // Minus is disabled exactly at 1, so the buttons alone cannot bring quantity below 1.
        if (quantity == 1) btnMinus.disable() else btnMinus.enable()

        // For example, availableQuantity 5 with quantity 5 disables plus, while quantity 4 leaves
        // it enabled.
        val maxQuantity = viewModel.detail().value
        // Plus is disabled once quantity reaches or exceeds availableQuantity; a code without one
        // has no limit.
        if (maxQuantity?.availableQuantity != null && quantity >= maxQuantity?.availableQuantity.value()) btnAdd.disable() else btnAdd.enable()
    }

    private fun bindView() {
        // Runs on every detail emission; each run replaces the listeners below, so they always
        // capture the newest data object.
        viewModel.detail().value?.let { data ->
            setQuantity()

            btnAdd.setTouchableOpacity()
            btnAdd.setOnClickListener {
                // Each tap changes the shared quantity, then setQuantity re-evaluates both buttons
                // and the displayed number.
                quantity += 1
                setQuantity()
            }

            btnMinus.setTouchableOpacity()
            btnMinus.setOnClickListener {
                quantity -= 1
                setQuantity()
            }

            tvAvailableQuantity.text = getStringMultiLanguage(R.string.coupon_detail_6)?.formatStringMultiLanguage(data.availableQuantity.value().toString())
            // set replaces the section's items, so a reload shows the new list instead of
            // appending to the old one.
            dataProducts.set(data.listProducts.value())
            dataDiscountCodes.set(data.listRelated.value())

            ImageUtils.glideApp(this, data.image.value())?.into(ivAvatar)
            ImageUtils.glideApp(this, data.shopImage.value())?.into(imgAvtHeader)
            tvNameHeader.text = data.shopName.value()

            // Button label follows the collect status of the code
            when (data.collectStatus) {
                0 -> {
                    tvBuyNow.text = getStringMultiLanguage(R.string.coupon_detail_17)
                }
                2 -> {
                    tvBuyNow.text = getStringMultiLanguage(R.string.coupon_detail_16)
                }
                // Statuses 3 and 1 share one label; any other status leaves the label from the
                // previous binding or from the layout.
                3, 1 -> {
                    tvBuyNow.text = getStringMultiLanguage(R.string.coupon_detail_22)
                }
            }

            // collectStatus is read at click time, so once a code is collected and set to 3
            // locally, the next tap opens the product list instead of collecting again.
            tvBuyNow.setOnClickListener {
                when (data.collectStatus) {
                    0 -> {
                        Solnoria.getInstance().checkLogin(this) {
                            // The checkout happens only after checkLogin succeeds, and it uses the
                            // quantity at that moment.
                            Navigator.checkoutDiscountCode(this, data, quantity, groupId)
                        }
                    }
                    2 -> {
                        Solnoria.getInstance().checkLogin(this) {
                            // The status and label are switched to collected right after the
                            // request is sent, without waiting for the view model's result.
                            viewModel.collectGivenVoucher(data.id.value())
                            data.collectStatus = 3
                            tvBuyNow.text = getStringMultiLanguage(R.string.coupon_detail_22)
                        }
                    }
                    3, 1 -> {
                        Navigator.openListProductOfDiscountCode(this, data, userId.value().toLong())
                    }
                }
            }

            tvViewAllProducts.setOnClickListener {
                Navigator.openListProductOfDiscountCode(this, data, userId.value().toLong())
            }

            // A null name falls back to generateName.
            tvName.text = data.name ?: data.generateName()

            // Only product types 1 and 2 fill these three texts; any other type leaves them
            // unchanged.
            when (data.productType) {
                1 -> {
                    tvDiscountType.text = getStringMultiLanguage(R.string.coupon_detail_35)?.formatStringMultiLanguage(data.shopName.value())

                    // The click handler is empty, so the link only styles the shop name in pink.
                    tvDiscountType.makeLinks(Triple(data.shopName.value(), R.color.pink, View.OnClickListener { }))
                    tvDiscountApplyCondition.text = getStringMultiLanguage(R.string.coupon_detail_36)?.formatStringMultiLanguage(data.priceRank.value().toFormatCurrency())
                    tvDescription.text = getStringMultiLanguage(R.string.coupon_detail_37)?.formatStringMultiLanguage(data.shopName.value())
                    tvDescription.makeLinks(Triple(data.shopName.value(), R.color.pink, View.OnClickListener {
                    }))
                }
                2 -> {
                    tvDiscountType.text = getStringMultiLanguage(R.string.coupon_detail_39)?.formatStringMultiLanguage(getStringMultiLanguage(R.string.coupon_detail_40).value())
                    tvDiscountType.makeLinks(Triple(getStringMultiLanguage(R.string.coupon_detail_40).value(), R.color.pink,
                            View.OnClickListener {
                                // Here the detail is read again from the view model and cast,
                                // instead of using the captured data.
                                Navigator.openListProductOfDiscountCode(this, viewModel.detail().value as BusinessDiscountCode, userId.value().toLong())
                            }
                    ))
                    tvDiscountApplyCondition.text = getStringMultiLanguage(R.string.coupon_detail_41)?.formatStringMultiLanguage(data.countProduct.toString())
                    tvDescription.text = getStringMultiLanguage(R.string.coupon_detail_38)?.formatStringMultiLanguage(data.shopName.value(), data.countProduct.toString())
                    tvDescription.makeLinks(Triple(data.shopName.value(), R.color.pink, View.OnClickListener {
                    }))
                }
            }

            tvTimeApply.text = getStringMultiLanguage(R.string.coupon_detail_18)?.formatStringMultiLanguage(data.startTime.value(), data.endTime.value())
            tvDiscountPrice.text = getStringMultiLanguage(R.string.coupon_detail_21)?.formatStringMultiLanguage(data.salePrice.value().toNumber())
            tvPrice.text = data.price.value().toFormatCurrency()

            // The observer shows llBuy before bindView runs. This block hides it for the signed-in
            // user's own code, and for anyone else's code with status 1 or 5. For example, another
            // shop's code with status 2 keeps the bar visible.
            if (data.userId.value().toInt() != BaseApplication.getInstance().userID) {
                if (data.collectStatus == 1)
                    llBuy.gone()
                else if (data.collectStatus == 5) llBuy.gone()
            } else llBuy.gone()

            /*Lấy icon CTV*/
            val productTemp = data.toBaseProduct()
            // The CTV button is shown only when the converted product carries an icon.
            if (productTemp.iconCTV == null) {
                ivCtv.gone()
            } else {
                ivCtv.visible()
                ivCtv.setImageDrawable(productTemp.iconCTV)
            }
        }
    }

    private fun observe() {
        // Updates the header badge for signed-in users, whose count comes from
        // viewModel.countCart.
        viewModel.countCartResponse().observe(this, Observer {
            tvSumCardHeader.text = it.data.value().toString()
        })
        // Every detail emission makes the content and buy bar visible and stops the refresh
        // spinner before rebinding.
        viewModel.detail().observe(this, Observer {
            nsMain.visible()
            dividerShadow.visible()
            llBuy.visible()
            srRefresh.isRefreshing = false
            bindView()
        })
    }

    private fun setUpRecyclerView() {
        //Section related products
        binderProduct = BriefProductBinder { _, item ->
            Navigator.openNewDetailProductWithAfId(this, item.id?.toLong().value(), item.afKey, groupId, null, item.proType.value())
        }

        //Section related dc
        binderDiscountCode = DiscountCodeBinder(this, from.value())

        //Products
        mAdapterProducts = MultiViewAdapter().apply {
            registerItemBinders(binderProduct)
            // The section is assigned to the field inside apply before addSection, so bindView's
            // set calls reach the adapter.
            dataProducts = ListSection()
            addSection(dataProducts)
        }
        rvProducts.layoutManager = LinearLayoutManager(rvProducts.context, LinearLayoutManager.HORIZONTAL, false)
        rvProducts.adapter = mAdapterProducts
        rvProducts.addItemDecoration(SpacingCustomLinkDecoration(getDimen(R.dimen._15dp).toInt(), 0))
        // The 15dp item spacing is paired with negative 15dp margins set through setMargin.
        rvProducts.setMargin(null, null, UIUtils.dpToPx(-15), UIUtils.dpToPx(-15))

        //Section DiscountCodes
        mAdapterRelated = MultiViewAdapter().apply {
            registerItemBinders(binderDiscountCode)
            dataDiscountCodes = ListSection()
            addSection(dataDiscountCodes)
        }
        // A LinearLayoutManager without an orientation lays the related codes out vertically.
        rvRelated.layoutManager = LinearLayoutManager(rvRelated.context)
        rvRelated.adapter = mAdapterRelated
    }

    private fun reload() {
        // Both requests go out together; each result is handled by its own observer or by the
        // coroutine in setCartNumber.
        setCartNumber()
        getDetail()
    }

    private fun setCartNumber() {
        // Guests get their count from the local cart table on the background executor, and the
        // text is set back on the main thread.
        if (BaseApplication.getInstance().user?.use_id == null) {
            GlobalScope.launch(BaseApplication.getInstance().appExecutors.BACKGROUND) {
                val count = BaseApplication.getInstance().solnoriaDatabase.productCartDao().getCountProducts()
                withContext(Dispatchers.Main) {
                    tvSumCardHeader.text = count.toString()
                }
            }
        } else {
            viewModel.countCart()
        }
    }

    private fun getDetail() {
        // personId is passed as nullable, while the other arguments are unwrapped through value().
        viewModel.getDetail(discountCodeId.value(),
            userId.value(), personId, from.value())
    }

    override fun showError(msg: String?) {
        super.showError(msg)
        // On a failed request the refresh spinner is cleared here, because the detail observer
        // will not fire.
        srRefresh.isRefreshing = false
    }

    override fun onItemClick(position: Int, item: BusinessDiscountCode) {
        // A related code opens a new instance of this screen with the same source value.
        Navigator.openDetailDiscountCode(this, item.id.value(), from.value())
    }

    override fun onTypeProductItemClick(position: Int, item: BusinessDiscountCode) {
        Navigator.openListProductOfDiscountCode(this, item, userId.value().toLong())
    }

    override fun onTypeOrderItemClick(position: Int, item: BusinessDiscountCode) {
        Navigator.openBusinessShop(this, item.userId.value())
    }

    override fun onBuyClick(position: Int, item: BusinessDiscountCode) {
        // Buying from a related row always checks out quantity 1, regardless of this screen's
        // quantity.
        Navigator.checkoutDiscountCode(this, item, 1, groupId)
    }
}
