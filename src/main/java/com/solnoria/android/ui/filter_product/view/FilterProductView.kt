/*
 * Builds a filter panel with two lists: one for products and coupons, one for vouchers. Each list
 * is a MultiViewAdapter whose sections are drawn by binders. Binder callbacks write the user's
 * choices into one shared FilterProductRequest and into the category selection lists. btnApply
 * validates the price range, copies the selected category ids into the request and hands it to
 * ClickItemListener. The `type` field, set through updateTypeFilter, decides which list, binders,
 * request fields and filter flag each method touches, so callers should set it before loading
 * topics or reading filter state.
 */
package com.solnoria.android.ui.filter_product.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.api.request.FilterProductRequest
import solnoria.com.core_app.api.request.TypeProduct
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.filter_product.binder.EndowBinder
import com.solnoria.android.ui.filter_product.binder.EndowVoucherBinder
import com.solnoria.android.ui.filter_product.binder.GiveTypeBinder
import com.solnoria.android.ui.filter_product.binder.PriceBinder
import com.solnoria.android.ui.filter_product.binder.PriceVoucherBinder
import com.solnoria.android.ui.filter_product.binder.PrimaryCouponBinder
import com.solnoria.android.ui.filter_product.binder.PrimaryProductBinder
import com.solnoria.android.ui.filter_product.binder.ProductTypeBinder
import com.solnoria.android.ui.filter_product.binder.SecondaryCouponBinder
import com.solnoria.android.ui.filter_product.binder.SecondaryProductBinder
import com.solnoria.android.ui.filter_product.binder.SortBinder
import com.solnoria.android.ui.filter_product.binder.SortVoucherBinder
import com.solnoria.android.ui.filter_product.binder.StatusProductBinder
import com.solnoria.android.ui.filter_product.model.CategoryPrimary
import com.solnoria.android.ui.filter_product.model.CategorySecondary

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_filter_product.view.*

class FilterProductView : LinearLayout, LayoutContainer {
    // Returns the view itself, so the synthetic lookups (rvProduct, rvVoucher, btnApply, btnReset)
    // search inside this inflated layout.
    override val containerView: View?
        get() = this

    // Every callback goes through a safe call, so apply, reset and secondary-category requests are
    // silently dropped until setClickListener has run.
    private var listener: ClickItemListener? = null

    // Current mode, compared against TypeProduct values. While it matches none of PRODUCT, COUPON
    // or VOUCHER, every type-dependent branch in this class does nothing and checkExistFilter
    // returns false.
    private var type = 0
    // Product/coupon list with eight sections in display order: primary product, primary coupon,
    // secondary product, secondary coupon, status, endow, price, sort. The product/coupon switch
    // only shows or hides the first four.
    lateinit var mPrdAdapter: MultiViewAdapter
    // Voucher list with five sections: give type, product type, endow, price and sort.
    lateinit var mVouAdapter: MultiViewAdapter

    lateinit var binderPrimPrd: PrimaryProductBinder
    lateinit var binderPrimCoup: PrimaryCouponBinder
    private lateinit var binderSedPrd: SecondaryProductBinder
    private lateinit var binderSecoCoup: SecondaryCouponBinder
    private lateinit var binderStatus: StatusProductBinder
    private lateinit var binderEndow: EndowBinder
    private lateinit var binderPrice: PriceBinder
    private lateinit var binderSort: SortBinder
    private lateinit var binderVou: GiveTypeBinder
    private lateinit var binderApply: ProductTypeBinder
    private lateinit var binderEndowDis: EndowVoucherBinder
    private lateinit var binderPriceVou: PriceVoucherBinder
    private lateinit var binderSortVou: SortVoucherBinder

    // Sections hold the single item each binder draws. Secondary sections get their item only when
    // setSecondaryTopics runs.
    private lateinit var dataEndowVou: ItemSection<String>
    private lateinit var dataTypeVou: ItemSection<String>
    private lateinit var dataApply: ItemSection<String>
    private lateinit var dataPrimPrd: ItemSection<CategoryPrimary>
    private lateinit var dataPrimCoup: ItemSection<CategoryPrimary>
    private lateinit var dataSecoPrd: ItemSection<CategorySecondary>
    private lateinit var dataSecoCoup: ItemSection<CategorySecondary>
    private lateinit var dataStatus: ItemSection<String>
    private lateinit var dataEndow: ItemSection<String>
    private lateinit var dataPrice: ItemSection<String>
    private lateinit var dataSort: ItemSection<String>

    // Selected categories for product mode. It holds either the primary topic alone, meaning the
    // whole primary category, or the picked sub-categories. applyFilter turns it into catIDs.
    private val selectTopicsProd = arrayListOf<Topic>()
    private val selectTopicsCoup = arrayListOf<Topic>()
    // The product and coupon secondary callbacks read these. A primary pick or clear must run
    // handleSelectedCatePrimary first, or the read throws UninitializedPropertyAccessException.
    private lateinit var catIdPrim: Topic
    private lateinit var catIdPrimCoup: Topic

    // One instance for the view's lifetime. Binder callbacks and reset methods mutate it in place,
    // and the same object is handed to the listener on every apply.
    private val request = FilterProductRequest()

    // Both constructors run the same init, so the view works whether it is built in code or
    // inflated from XML.
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    // The order matters. Views must exist before setTextForViews and the list setup. The binders
    // must exist before setUpRecyclerView registers them and reads their keyItem.
    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.layout_filter_product, this, true)
        setTextForViews(this)
        initBinder()
        setUpRecyclerView()
        setEvent()
    }

    // Creates every binder with a callback that updates either the shared request or the selection
    // lists. No binder triggers a search on its own; only btnApply does.
    private fun initBinder() {
        // Casting the context throws ClassCastException unless the view sits directly in a
        // BaseActivity. Both primary binders route to one handler, which branches on the current
        // type, not on which binder fired.
        binderPrimPrd = PrimaryProductBinder(context as BaseActivity) { topic: Topic? ->
            handleSelectedCatePrimary(topic)
        }
        binderPrimCoup = PrimaryCouponBinder(context as BaseActivity) { topic: Topic? ->
            handleSelectedCatePrimary(topic)
        }
        // Sub-category callback for products. A topic that passes isNotNullAndZero is added or
        // removed. Removing the last one falls back to the primary topic. When the count reaches
        // the topic list size minus one (the All row that getCategorySecondary prepends), every
        // real sub-category is picked, so the binder switches to All and the list becomes just the
        // primary. Example: 4 topics including All, picking the third sub gives size 3 == 4 - 1,
        // so it collapses.
        binderSedPrd = SecondaryProductBinder(context) {
            if (it.catID.isNotNullAndZero()) {
                if (it.isReset) selectTopicsProd.clear()
                if (it.isSelect && it.catID.isNotNullAndZero()) {
                    selectTopicsProd.add(it)
                } else if (!it.isSelect && it.catID.isNotNullAndZero()) {
                    selectTopicsProd.remove(it)
                    if (selectTopicsProd.size == 0) selectTopicsProd.add(catIdPrim)
                }
                // `value()` turns a missing item or topic list into a number before subtracting
                // one, so the comparison works even if no secondary item has been set yet.
                if (selectTopicsProd.size == dataSecoPrd.getItem()?.topics?.size.value() - 1) {
                    binderSedPrd.resetAll()
                    binderSedPrd.selectItemAll()
                    selectTopicsProd.clear()
                    selectTopicsProd.add(catIdPrim)
                }
            } else if (it.isSelect) {
                selectTopicsProd.clear()
                selectTopicsProd.add(catIdPrim)
            }
        }
        // Coupon twin of the product callback above. It uses selectTopicsCoup, catIdPrimCoup and
        // dataSecoCoup with the same collapse rule.
        binderSecoCoup = SecondaryCouponBinder(context) {
            if (it.catID.isNotNullAndZero()) {
                if (it.isReset) selectTopicsCoup.clear()
                if (it.isSelect && it.catID.isNotNullAndZero()) {
                    selectTopicsCoup.add(it)
                } else if (!it.isSelect && it.catID.isNotNullAndZero()) {
                    selectTopicsCoup.remove(it)
                    if (selectTopicsCoup.size == 0) selectTopicsCoup.add(catIdPrimCoup)
                }
                if (selectTopicsCoup.size == dataSecoCoup.getItem()?.topics?.size.value() - 1) {
                    binderSecoCoup.resetAll()
                    binderSecoCoup.selectItemAll()
                    selectTopicsCoup.clear()
                    selectTopicsCoup.add(catIdPrimCoup)
                }
            } else if (it.isSelect) {
                selectTopicsCoup.clear()
                selectTopicsCoup.add(catIdPrimCoup)
            }
        }
        binderStatus = StatusProductBinder() {
            request.proQuality = it
        }
        // Maps one choice onto two flags that are never both 1. BANSI gives banSi=1, saleOff=0;
        // SALEOFF gives 0/1; anything else clears both.
        binderEndow = EndowBinder() {
            if (it == EndowBinder.Type.BANSI.value) {
                request.banSi = 1
                request.saleOff = 0
            } else if (it == EndowBinder.Type.SALEOFF.value) {
                request.banSi = 0
                request.saleOff = 1
            } else {
                request.banSi = 0
                request.saleOff = 0
            }
        }
        // When the price input asks for focus, the visible list scrolls to a position equal to its
        // section count: 8 for the product list, 5 for the voucher list.
        binderPrice = PriceBinder(object : PriceBinder.ClickListener {
            override fun requestFocus() {
                if (type == TypeProduct.PRODUCT.value || type == TypeProduct.COUPON.value) {
                    rvProduct.smoothScrollToPosition(mPrdAdapter.sections.size)
                } else if (type == TypeProduct.VOUCHER.value) {
                    rvVoucher.smoothScrollToPosition(mVouAdapter.sections.size)
                }
            }

        })
        // Same scrolling as the product price binder, for the voucher list's price section.
        binderPriceVou = PriceVoucherBinder(object : PriceVoucherBinder.ClickListener {
            override fun requestFocus() {
                if (type == TypeProduct.PRODUCT.value || type == TypeProduct.COUPON.value) {
                    rvProduct.smoothScrollToPosition(mPrdAdapter.sections.size)
                } else if (type == TypeProduct.VOUCHER.value) {
                    rvVoucher.smoothScrollToPosition(mVouAdapter.sections.size)
                }
            }

        })
        binderSort = SortBinder(){
            request.sortProd = it
        }
        binderSortVou = SortVoucherBinder() {
            request.sortVou = it
        }
        binderVou = GiveTypeBinder(){
            request.isBuying = it
        }
        binderApply = ProductTypeBinder(){
            request.productType = it
        }
        binderEndowDis = EndowVoucherBinder(){
            request.voucherType = it
        }
    }

    // The section order added below is the on-screen order, and each registered binder draws the
    // matching section. Static sections are seeded from their binder's keyItem.
    private fun setUpRecyclerView() {
        // product view
        mPrdAdapter = MultiViewAdapter()
        dataPrimPrd = ItemSection()
        dataPrimCoup = ItemSection()
        dataSecoPrd = ItemSection()
        dataSecoCoup = ItemSection()
        dataStatus = ItemSection()
        dataEndow = ItemSection()
        dataPrice = ItemSection()
        dataSort = ItemSection()

        mPrdAdapter.registerItemBinders(binderPrimPrd)
        mPrdAdapter.registerItemBinders(binderPrimCoup)
        mPrdAdapter.registerItemBinders(binderSedPrd)
        mPrdAdapter.registerItemBinders(binderSecoCoup)
        mPrdAdapter.registerItemBinders(binderStatus)
        mPrdAdapter.registerItemBinders(binderEndow)
        mPrdAdapter.registerItemBinders(binderPrice)
        mPrdAdapter.registerItemBinders(binderSort)

        mPrdAdapter.addSection(dataPrimPrd)
        mPrdAdapter.addSection(dataPrimCoup)
        mPrdAdapter.addSection(dataSecoPrd)
        mPrdAdapter.addSection(dataSecoCoup)
        mPrdAdapter.addSection(dataStatus)
        mPrdAdapter.addSection(dataEndow)
        mPrdAdapter.addSection(dataPrice)
        mPrdAdapter.addSection(dataSort)

        // The primary sections start with empty topic lists until setPrimaryTopics supplies
        // categories.
        dataPrimPrd.setItem(getCategoryPrimary(java.util.ArrayList(), TypeProduct.PRODUCT.value))
        dataPrimCoup.setItem(getCategoryPrimary(java.util.ArrayList(), TypeProduct.COUPON.value))
        dataStatus.setItem(binderStatus.keyItem)
        dataEndow.setItem(binderEndow.keyItem)
        dataPrice.setItem(binderPrice.keyItem)
        dataSort.setItem(binderSort.keyItem)

        //voucher view
        mVouAdapter = MultiViewAdapter()
        dataTypeVou = ItemSection()
        dataApply = ItemSection()
        dataEndowVou = ItemSection()
        // dataPrice and dataSort are reassigned here, so after setup these fields refer to the
        // voucher list's sections. The product list's price and sort sections stay reachable only
        // through mPrdAdapter.
        dataPrice = ItemSection()
        dataSort = ItemSection()

        mVouAdapter.registerItemBinders(binderVou)
        mVouAdapter.registerItemBinders(binderApply)
        mVouAdapter.registerItemBinders(binderEndowDis)
        mVouAdapter.registerItemBinders(binderPriceVou)
        mVouAdapter.registerItemBinders(binderSortVou)

        mVouAdapter.addSection(dataTypeVou)
        mVouAdapter.addSection(dataApply)
        mVouAdapter.addSection(dataEndowVou)
        mVouAdapter.addSection(dataPrice)
        mVouAdapter.addSection(dataSort)

        dataTypeVou.setItem(binderVou.keyItem)
        dataApply.setItem(binderApply.keyItem)
        dataEndowVou.setItem(binderEndowDis.keyItem)
        dataPrice.setItem(binderPriceVou.keyItem)
        dataSort.setItem(binderSortVou.keyItem)


        // Both lists are attached at once; updateTypeFilter later decides which one is visible.
        rvProduct.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mPrdAdapter
        }

        rvVoucher.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mVouAdapter
        }
    }

    private fun setEvent() {
        btnApply.setOnClickListener {
            applyFilter()
        }

        btnReset.setOnClickListener {
            resetView()
        }
    }

    // validRangePrice writes the price bounds into the request as a side effect, so it must run
    // before the listener call. On failure the visible list jumps to position 5 and nothing is
    // sent.
    private fun applyFilter() {
        if (!validRangePrice()) {
            if (type == TypeProduct.PRODUCT.value || type == TypeProduct.COUPON.value) {
                rvProduct.layoutManager?.scrollToPosition(5)
            } else if (type == TypeProduct.VOUCHER.value) {
                rvVoucher.layoutManager?.scrollToPosition(5)
            }
            return
        }

        // Category ids are copied only for the current mode and only when the selection passes
        // isNotNullAndEmpty; otherwise the earlier zTemp list stays in the request. Example:
        // selection [primary with catID 12] gives zTempProd [12]. Voucher mode sends no category
        // ids.
        if (type == TypeProduct.PRODUCT.value) {
            if (selectTopicsProd.isNotNullAndEmpty()) request.zTempProd = selectTopicsProd.map { e -> e.catID }.toMutableList()
        } else if (type == TypeProduct.COUPON.value) {
            if (selectTopicsCoup.isNotNullAndEmpty()) request.zTempCoup = selectTopicsCoup.map { e -> e.catID }.toMutableList()
        }

        listener?.applyFilter(request)
    }

    // Resets only the current mode's binders, request fields and filter flag, then notifies the
    // listener. Other modes keep their state.
    private fun resetView() {
        if (type == TypeProduct.PRODUCT.value) {
            resetProductState()
            binderStatus.resetState()
            binderEndow.resetState()
            binderPrice.resetState()
            binderPrice.hideMessageError()
            binderSort.resetState()
        } else if (type == TypeProduct.COUPON.value) {
            resetServiceState()
            binderStatus.resetState()
            binderEndow.resetState()
            binderPrice.resetState()
            binderPrice.hideMessageError()
            binderSort.resetState()
        } else if (type == TypeProduct.VOUCHER.value) {
            binderVou.resetState()
            binderApply.resetState()
            binderEndowDis.resetState()
            binderPriceVou.resetState()
            binderPriceVou.hideMessageError()
            binderSortVou.resetState()
        }

        scrollToTop()

        resetRequestModel()
        // This must run while `type` still names the current mode, because setStateFilter picks
        // the flag from `type`.
        setStateFilter(false)
        listener?.resetFilter()
    }

    // Public full reset, whatever the mode. It clears every binder in both lists, every request
    // field including cateIds, and all three filter flags.
    fun resetAllView() {
        resetProductState()
        resetServiceState()
        binderStatus.resetState()
        binderEndow.resetState()
        binderPrice.resetState()
        binderPrice.hideMessageError()
        binderSort.resetState()

        binderVou.resetState()
        binderApply.resetState()
        binderEndowDis.resetState()
        binderPriceVou.resetState()
        binderPriceVou.hideMessageError()
        binderSortVou.resetState()

        scrollToTop()

        resetAllRequestModel()
        resetAllFilter()
        listener?.resetFilter()
    }

    // Product and coupon share the status, endow, price and sort fields, so a reset in either mode
    // clears them for both. Both selection lists are also cleared, but only the current mode's
    // zTemp list. Sort resets to -1, the other fields to 0.
    private fun resetRequestModel() {
        if (type == TypeProduct.PRODUCT.value || type == TypeProduct.COUPON.value) {
            request.proQuality = 0
            request.banSi = 0
            request.saleOff = 0
            request.priceFromPro = 0
            request.priceToPro = 0
            request.sortProd = -1
            selectTopicsCoup.clear()
            selectTopicsProd.clear()
            if (type == TypeProduct.PRODUCT.value) {
                request.zTempProd?.clear()
            } else {
                request.zTempCoup?.clear()
            }
        } else if (type == TypeProduct.VOUCHER.value) {
            request.isBuying = 0
            request.productType = 0
            request.voucherType = 0
            request.priceFromVou = 0
            request.priceToVou = 0
            request.sortVou = -1

        }
    }

    // Only this full reset clears cateIds; resetRequestModel leaves it untouched.
    private fun resetAllRequestModel() {
        selectTopicsCoup.clear()
        selectTopicsProd.clear()
        request.cateIds?.clear()
        request.proQuality = 0
        request.banSi = 0
        request.saleOff = 0
        request.priceFromPro = 0
        request.priceToPro = 0
        request.sortProd = -1

        request.zTempProd?.clear()
        request.zTempCoup?.clear()

        request.isBuying = 0
        request.productType = 0
        request.voucherType = 0
        request.priceFromVou = 0
        request.priceToVou = 0
        request.sortVou = -1
    }

    // The secondary product section is reset and hidden only if it is currently shown, so calling
    // this twice is harmless.
    private fun resetProductState() {
        binderPrimPrd.resetState()
        if (!dataSecoPrd.isSectionHidden) {
            binderSedPrd.resetState()
            dataSecoPrd.hideSection()
        }
    }

    private fun resetServiceState() {
        binderPrimCoup.resetState()
        if (!dataSecoCoup.isSectionHidden) {
            binderSecoCoup.resetState()
            dataSecoCoup.hideSection()
        }
    }

    // Switching mode changes only what is visible. Selections, binder state and the request
    // survive, so returning to a mode shows its earlier choices. Product and coupon share
    // rvProduct and just swap their category sections.
    fun updateTypeFilter(type: Int) {
        this.type = type
        if (type == TypeProduct.PRODUCT.value) {
            rvProduct.visible()
            rvVoucher.gone()
            hideServiceSection()
            showProductSection()
        } else if (type == TypeProduct.COUPON.value) {
            rvProduct.visible()
            rvVoucher.gone()
            hideProductSection()
            showServiceSection()
        } else if (type == TypeProduct.VOUCHER.value) {
            rvVoucher.visible()
            rvProduct.gone()
        }
    }

    fun scrollToTop() {
        if (type == TypeProduct.PRODUCT.value || type == TypeProduct.COUPON.value) {
            rvProduct.smoothScrollToPosition(0)
        } else if (type == TypeProduct.VOUCHER.value) {
            rvVoucher.smoothScrollToPosition(0)
        }
    }

    // Acts only when the primary section is hidden. The secondary section comes back only if the
    // binder still reports a selected primary, restoring the earlier view.
    private fun showProductSection() {
        if (dataPrimPrd.isSectionHidden()) {
            dataPrimPrd.showSection()
            if (binderPrimPrd.isSelectPrimary()) {
                dataSecoPrd.showSection()
            }
        }
    }

    private fun showServiceSection() {
        if (dataPrimCoup.isSectionHidden()) {
            dataPrimCoup.showSection()
            if (binderPrimCoup.isSelectPrimary()) {
                dataSecoCoup.showSection()
            }
        }
    }

    private fun hideServiceSection() {
        dataPrimCoup.hideSection()
        dataSecoCoup.hideSection()
    }


    private fun hideProductSection() {
        dataPrimPrd.hideSection()
        dataSecoPrd.hideSection()
    }

    // Branches on the `type` argument, not the field, so either primary list can be filled
    // whatever mode is shown. Other values are ignored.
    fun setPrimaryTopics(topics: List<Topic>, type: Int) {
        if (type == TypeProduct.PRODUCT.value) {
            dataPrimPrd.setItem(getCategoryPrimary(topics, type))
        } else if (type == TypeProduct.COUPON.value) {
            dataPrimCoup.setItem(getCategoryPrimary(topics, type))
        }
    }

    // Collapses the secondary binder, shows its section and loads the topics with an All row in
    // front. selectItemAll is deferred through delay(500L) rather than called right after setItem.
    fun setSecondaryTopics(topics: ArrayList<Topic>, type: Int) {
        if (type == TypeProduct.PRODUCT.value) {
            binderSedPrd.isExpand = false
            dataSecoPrd.showSection()
            dataSecoPrd.setItem(getCategorySecondary(topics, type))
            delay(500L) {
                binderSedPrd.selectItemAll()
            }
        } else if (type == TypeProduct.COUPON.value) {
            binderSecoCoup.isExpand = false
            dataSecoCoup.showSection()
            dataSecoCoup.setItem(getCategorySecondary(topics, type))
            delay(500L) {
                binderSecoCoup.selectItemAll()
            }
        }
    }

    private fun getCategoryPrimary(topics: List<Topic>, type: Int): CategoryPrimary {
        return CategoryPrimary().apply {
            this.topics = topics
            this.type = type
        }
    }

    // Puts an All topic, carrying only a name, at index 0 of the list. The secondary callbacks
    // subtract one from the topic count to account for it. Example: 3 sub-categories become 4
    // topics.
    private fun getCategorySecondary(data: ArrayList<Topic>, type: Int): CategorySecondary {
        return CategorySecondary().apply {
            this.topics = data
            this.type = type
            this.topics!!.add(0, Topic(catName = getString(R.string.all)))
        }
    }

    // A non-null topic becomes the mode's stored primary and its sole selection, and the listener
    // is asked for sub-categories by its catID. In voucher mode only that request is made. A null
    // topic clears the stored primary, the selection and the zTemp list, then resets and hides the
    // secondary section.
    private fun handleSelectedCatePrimary(topic: Topic?) {
        if (topic != null) {
            if (type == TypeProduct.PRODUCT.value) {
                catIdPrim = topic
                selectTopicsProd.clear()
                selectTopicsProd.add(catIdPrim)
            } else if (type == TypeProduct.COUPON.value) {
                catIdPrimCoup = topic
                selectTopicsCoup.clear()
                selectTopicsCoup.add(catIdPrimCoup)
            }
            listener?.getCatSecondary(topic.catID)
        } else {
            if (type == TypeProduct.PRODUCT.value) {
                catIdPrim = Topic()
                selectTopicsProd.clear()
                request.zTempProd?.clear()
            } else if (type == TypeProduct.COUPON.value) {
                catIdPrimCoup = Topic()
                selectTopicsCoup.clear()
                request.zTempCoup?.clear()
            }

            if (type == TypeProduct.PRODUCT.value) {
                binderSedPrd.resetState()
                dataSecoPrd.hideSection()
            } else if (type == TypeProduct.COUPON.value) {
                binderSecoCoup.resetState()
                dataSecoCoup.hideSection()
            }
        }
    }

    // Per-mode record of whether a filter counts as applied. Callers write it with setStateFilter
    // and read it with checkExistFilter; resetView clears the current one.
    private var filterProduct = false
    private var filterCoupon = false
    private var filterVoucher = false

    // With syncWith, a product or coupon update also sets the other of the two flags. The voucher
    // flag ignores syncWith.
    fun setStateFilter(isFilter: Boolean, syncWith: Boolean = false) {
        if (type == TypeProduct.PRODUCT.value) {
            filterProduct = isFilter
            if (syncWith)
                filterCoupon = isFilter
        } else if (type == TypeProduct.COUPON.value) {
            filterCoupon = isFilter
            if (syncWith)
                filterProduct = isFilter
        } else if (type == TypeProduct.VOUCHER.value) {
            filterVoucher = isFilter
        }
    }

    private fun resetAllFilter() {
        filterProduct = false
        filterCoupon = false
        filterVoucher = false
    }

    fun checkExistFilter(): Boolean {
        if (type == TypeProduct.PRODUCT.value) {
            return filterProduct
        } else if (type == TypeProduct.COUPON.value) {
            return filterCoupon
        } else if (type == TypeProduct.VOUCHER.value) {
            return filterVoucher
        }
        return false
    }

    fun hideKeyboard() {
        if (type == TypeProduct.PRODUCT.value || type == TypeProduct.COUPON.value) {
            binderPrice.hideKeyboard()
        } else if (type == TypeProduct.VOUCHER.value) {
            binderPriceVou.hideKeyboard()
        }
    }

    // Returns true only when the matching price binder accepts its range, and only then copies the
    // bounds into the request. Product and coupon share priceFromPro/priceToPro. An invalid range
    // or unknown type returns false and leaves the request as it was.
    fun validRangePrice(): Boolean {
        if (type == TypeProduct.PRODUCT.value || type == TypeProduct.COUPON.value) {
            if (binderPrice.validRangePrice()) {
                val rangePrice = binderPrice.getRangePrice()
                request.priceFromPro = rangePrice.fromPrice
                request.priceToPro = rangePrice.toPrice
                return true
            }
        } else if (type == TypeProduct.VOUCHER.value) {
            if (binderPriceVou.validRangePrice()) {
                val rangePrice = binderPriceVou.getRangePrice()
                request.priceFromVou = rangePrice.fromPrice
                request.priceToVou = rangePrice.toPrice
                return true
            }
        }
        return false
    }

    fun setClickListener(listener: ClickItemListener) {
        this.listener = listener
    }

    // applyFilter receives the view's shared request object, not a copy made here. getCatSecondary
    // receives the chosen primary's catID; the sub-categories are shown by passing them to
    // setSecondaryTopics.
    interface ClickItemListener {
        fun applyFilter(mapRequest: FilterProductRequest)
        fun resetFilter()
        fun getCatSecondary(cateId: Int)
    }
}
