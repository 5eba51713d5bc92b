/*
 * Collects a product's or a service's general details: name, code, price data through
 * InputPriceFragment, a promotion through PromotionFragment, and a category path chosen one level
 * at a time. The starting draft comes from a sticky PostProduct on EventBus, which is removed once
 * read. On Done, doSave checks the fields in a fixed order and posts a new sticky PostProduct,
 * then sets RESULT_OK and finishes. Each category level is a CategoryProduct in
 * cateProductAdapter. Tapping a level opens a shared popup backed by cateItemAdapter, and choosing
 * a parent topic asks the view model for the next level, which the productCateChildren observer
 * appends. lastPositionCateProduct links a popup choice to the level it came from.
 */
package com.solnoria.android.ui.post_product

import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.post_product.CategoryProduct
import solnoria.com.core_app.data.model.post_product.PostProduct
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.post_product.adapter.CategoryItemAdapter
import com.solnoria.android.ui.post_product.adapter.CategoryProductAdapter
import com.solnoria.android.ui.post_product.fragment.InputPriceFragment
import com.solnoria.android.ui.post_product.fragment.PromotionFragment
import com.solnoria.android.utils.bundleOf
import com.solnoria.android.utils.delay
import kotlinx.android.synthetic.main.activity_input_general_info_product.*
import kotlinx.android.synthetic.main.popup_list_category.view.*
import org.greenrobot.eventbus.EventBus

class InputGeneralInfoProductActivity :
    BaseActivityViewModel<PostProductViewModel>() {
    private lateinit var cateProductAdapter: CategoryProductAdapter
    private lateinit var cateItemAdapter: CategoryItemAdapter
    private lateinit var popupListCate: PopupWindow
    private lateinit var priceFragment: InputPriceFragment
    private lateinit var promotionFragment: PromotionFragment
    /**
     * Holds the saved category path from the draft and is used up from the front. Each time a
     * loaded level contains the first entry's catID, that entry is removed and its children are
     * requested, so the path is replayed one level per load. When it is null or empty there is
     * nothing to restore, and new levels get position -1.
     */
    private var listCateTemp: ArrayList<Topic>? = null
    /**
     * Index in cateProductAdapter.dataSource of the level whose popup was last opened; it stays -1
     * until the user taps a level. The item click uses it to write the chosen position, and the
     * children observer uses it to cut off deeper levels.
     */
    private var lastPositionCateProduct = -1
    private val languageManager: LanguageAppManager = LanguageAppManager.getInstance()
    override fun getClassViewModel(): Class<PostProductViewModel> = PostProductViewModel::class.java
    override fun getLayoutId(): Int = R.layout.activity_input_general_info_product
    override fun getToolbar(): ViewGroup = header
    /**
     * Order matters here: setupAdapter must run first, because setupPopup hands cateItemAdapter to
     * the popup list and the observers in event and bindData use cateProductAdapter.
     * setupForceField runs last, so its starred labels replace the tvName and tvCategory texts
     * that the postType 2 branch sets.
     */
    override fun init() {
        setupAdapter()
        setupPopup()
        event()
        bindData()
        if (PostProductActivity.postType == 2) {
            tvTitle.text =
                getStringMultiLanguage(R.string.shop_management_post_service_10)
            tvName.text =
                getStringMultiLanguage(R.string.shop_management_post_service_11)
            tvCode.text =
                getStringMultiLanguage(R.string.shop_management_post_service_12)
            tvCategory.text =
                getStringMultiLanguage(R.string.shop_management_post_service_13)
        }
        setupForceField()
    }

    /**
     * Fills the form from the draft, builds or reuses the two fragments, and starts loading the
     * first category level if the view model has none yet.
     */
    private fun bindData() {
        (EventBus.getDefault().getStickyEvent(
            PostProduct::class.java
        ) ?: PostProduct()).let {
            // The draft is consumed once, so reopening the screen does not reload stale data. If
            // no PostProduct sticky event exists (the screen was recreated), the fragments restored
            // in the frames are kept, or an empty PostProduct fills new ones; doSave reads both.
            EventBus.getDefault().removeStickyEvent(PostProduct::class.java)
            if (it.name.isNotNullAndEmpty()) {
                edtName.setText(it.name)
            }
            if (it.code.isNotNullAndEmpty()) {
                edtCode.setText(it.code)
            }
            // A fragment that the FragmentManager restored into the frame is kept as is; only a
            // newly created fragment receives the draft values as arguments.
            priceFragment = supportFragmentManager.findFragmentById(R.id.framePrice) as? InputPriceFragment ?: InputPriceFragment.newsInstance(
                bundleOf(
                    "isVAT" to it.isVAT.value(),
                    "price" to it.price.value(),
                    "unit" to it.unit.value(),
                    "weight" to it.weight.value(),
                    "sum" to it.sumStock.value(),
                    "min" to it.minBuy.value()
                )
            )
            promotionFragment = supportFragmentManager.findFragmentById(R.id.framePromotion) as? PromotionFragment ?: PromotionFragment.newsInstance(
                bundleOf(
                    "is-sale" to it.isSaleOff,
                    "value-sale" to it.valueSale.value(),
                    "unit-sale" to it.unitSale.value(1),
                    "start-date" to it.startDate.value(),
                    "end-date" to it.endDate.value(),
                    "is-collaborators" to it.isCollaborator,
                    "unit-buyer" to it.discountTypeAffiliate.value(1),
                    "value-buyer" to it.discountValueAffiliate.value()
                )
            )
            // The commit is asynchronous; doSave calls the fragments' getters later, only when the
            // user taps Done.
            supportFragmentManager.beginTransaction().replace(R.id.framePrice, priceFragment)
                .replace(R.id.framePromotion, promotionFragment).commit()
            // takeIf leaves listCateTemp null for an empty path. Example: a saved path [A, B, C]
            // becomes listCateTemp [A, B, C]. The first level contains A, so A is removed and the
            // children of A are requested; the children observer then finds B, and so on.
            it.listCategory?.takeIf(List<*>::isNotNullAndEmpty)?.let { list ->
                listCateTemp = ArrayList(list)
            }
            // postType 2 loads the service tree for the first level, but deeper levels always come
            // from getProductCateChildren. A recreated screen gets the first level it already
            // loaded back from the view model.
            if (viewModel.productCate().value == null) when (PostProductActivity.postType == 2) {
                true -> viewModel.getServiceCate()
                else -> viewModel.getProductCate()
            }
        }
    }

    /**
     * A single PopupWindow serves every level; its list is cateItemAdapter, whose data is replaced
     * before each show.
     */
    private fun setupPopup() {
        popupListCate = PopupWindow(this)
        val viewPopupList = LayoutInflater.from(this).inflate(R.layout.popup_list_category, null, false)
        viewPopupList.rvCate.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewPopupList.rvCate.addItemDecoration(SpacingDecoration(getDimen(R.dimen._5dp).toInt(), RecyclerView.VERTICAL))
        viewPopupList.rvCate.adapter = cateItemAdapter
        popupListCate.contentView = viewPopupList
        popupListCate.setBackgroundDrawable(null)
        popupListCate.isOutsideTouchable = true
    }

    fun event() {
        ivBack.setOnClickListener { finish() }
        tvDone.setOnClickListener { doSave() }
        // Handles the first level only. An empty list is ignored. Otherwise one CategoryProduct is
        // appended with hasChildren = true, and its selection is restored from listCateTemp if
        // that topic is present.
        viewModel.productCate().observe(this, Observer {
            if (it.isNotEmpty()) {
                tvCategory.visible()
                rvCategory.visible()
                val item = CategoryProduct()
                item.data = it
                item.hasChildren = true
                // Restore the previously chosen category path level by level
                if (listCateTemp.isNotNullAndEmpty()) {
                    val firstCateTemp = listCateTemp!!.first()
                    // If no topic matches the saved catID, position is not set here and
                    // listCateTemp keeps its entries.
                    it.forEachIndexed { index, topic ->
                        if (topic.catID == firstCateTemp.catID) {
                            item.position = index
                            listCateTemp!!.removeAt(0)
                            viewModel.getProductCateChildren(topic.catID)
                        }
                    }
                } else {
                    item.position = -1
                }
                cateProductAdapter.appendItem(item)
            }
        })
        viewModel.productCateChildren().observe(this, Observer {
            if (it.isNotEmpty()) {
                // Removes the levels below the one the user just chose from, so choosing again at
                // an upper level replaces the older sub-levels. Example: dataSource size 3 and
                // lastPositionCateProduct 0 give subList(1, 3), which is removed; the new children
                // then land at index 1. During a restore the value is -1, so nothing is removed.
                if (lastPositionCateProduct != -1 && lastPositionCateProduct < cateProductAdapter.dataSource.lastIndex) {
                    val removeItems = cateProductAdapter.dataSource.subList(
                                lastPositionCateProduct + 1,
                                cateProductAdapter.dataSource.size
                            )
                    cateProductAdapter.dataSource.removeAll(removeItems)
                }
                // The new level restores its selection the same way as the first-level observer,
                // but hasChildren is not set here, so CategoryProduct's own default applies.
                cateProductAdapter.dataSource.add(CategoryProduct().apply {
                    data = it
                    if (listCateTemp.isNotNullAndEmpty()) {
                        val firstCateTemp = listCateTemp!!.first()
                        it.forEachIndexed { index, topic ->
                            if (topic.catID == firstCateTemp.catID) {
                                position = index
                                listCateTemp!!.removeAt(0)
                                viewModel.getProductCateChildren(topic.catID)
                            }
                        }
                    } else {
                        position = -1
                    }
                })
                // A single full refresh covers both the trimmed levels and the added one.
                cateProductAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * The checks run in a fixed order and stop at the first failure with a toast. Some failures
     * also move focus. Template 174 is filled with the label of the field that failed.
     */
    private fun doSave() {
        val name = edtName.text.toString()
        if (name.isEmpty()) {
            val message = getStringMultiLanguage(R.string.shop_management_post_product_174)
                ?.formatStringMultiLanguage(
                    getStringMultiLanguage(R.string.shop_management_post_product_11).value()
                ).value()
            toast(message)
            edtName.requestFocus()
            scroll.smoothScrollTo(0, 10)
            return
        }

        val vat = priceFragment.getVAT()
        // A VAT value of 0 counts as not chosen.
        if (vat == 0) {
            val message = getStringMultiLanguage(R.string.shop_management_post_product_175)
                ?.formatStringMultiLanguage(
                    getStringMultiLanguage(R.string.shop_management_post_product_15).value()
                ).value()
            toast(message)
            return
        }
        val price = priceFragment.getPrice()
        if (!price.isNotNullAndZero()) {
            val message = getStringMultiLanguage(R.string.shop_management_post_product_174)
                ?.formatStringMultiLanguage(
                    getStringMultiLanguage(R.string.shop_management_post_product_19).value()
                ).value()
            toast(message)
            priceFragment.focusPrice()
            return
        }
        val unit = priceFragment.getUnit()
        if (unit.isEmpty()) {
            val message = getStringMultiLanguage(R.string.shop_management_post_product_174)
                ?.formatStringMultiLanguage(
                    getStringMultiLanguage(R.string.shop_management_post_product_20).value()
                ).value()
            toast(message)
            priceFragment.focusUnit()
            return
        }
        val weight = priceFragment.getWeight()
        if (!weight.isNotNullAndZero()) {
            val message = getStringMultiLanguage(R.string.shop_management_post_product_174)
                ?.formatStringMultiLanguage(
                    getStringMultiLanguage(R.string.shop_management_post_product_21).value()
                ).value()
            toast(message)
            return
        }
        val sum = priceFragment.getSum()
        if (!sum.isNotNullAndZero()) {
            val message = getStringMultiLanguage(R.string.shop_management_post_product_174)
                ?.formatStringMultiLanguage(
                    getStringMultiLanguage(R.string.shop_management_post_product_22).value()
                ).value()
            toast(message)
            return
        }
        val min = priceFragment.getMin()
        if (!min.isNotNullAndZero()) {
            val message = getStringMultiLanguage(R.string.shop_management_post_product_174)
                ?.formatStringMultiLanguage(
                    getStringMultiLanguage(R.string.shop_management_post_product_23).value()
                ).value()
            toast(message)
            return
        }
        // Minimum purchase may not exceed stock. Example: sum 10 with min 12 is rejected, while
        // min 10 passes.
        if (min > sum && min > 0 && sum > 0) {
            toast(getStringMultiLanguage(R.string.shop_management_post_product_176).value())
            return
        }
        val isSale = promotionFragment.isSale()
        val unitSale = promotionFragment.getUnitSale()
        val valueSale = promotionFragment.getValueSale()
        val startDate = promotionFragment.getStartDate()
        val endDate = promotionFragment.getEndDate()
        // The promotion fields are checked, and later stored, only when isSale is 1.
        if (isSale == 1) {
            if (!valueSale.isNotNullAndZero() || valueSale < 0) {
                val message =
                    getStringMultiLanguage(R.string.shop_management_post_product_177).value()
                toast(message)
                return
            }
            if (!startDate.isNotNullAndZero()) {
                val message = getStringMultiLanguage(R.string.shop_management_post_product_174)
                    ?.formatStringMultiLanguage(
                        getStringMultiLanguage(R.string.shop_management_post_product_29).value()
                    ).value()
                toast(message)
                return
            }
            if (!endDate.isNotNullAndZero()) {
                val message = getStringMultiLanguage(R.string.shop_management_post_product_174)
                    ?.formatStringMultiLanguage(
                        getStringMultiLanguage(R.string.shop_management_post_product_30).value()
                    ).value()
                toast(message)
                return
            }
            // Start must come strictly before end, so equal dates are rejected.
            if (startDate >= endDate) {
                val message = languageManager.getTextWithKey(getString(R.string.affiliate_86)).value()
                toast(message)
                return
            }
            // With unitSale 2, the sale value is compared directly with the price. Example: price
            // 100 with valueSale 100 is rejected and 99 passes. With unitSale 1, the default
            // passed to PromotionFragment, this check is skipped.
            if (unitSale == 2 && valueSale >= price) {
                val message =
                    getStringMultiLanguage(R.string.shop_management_post_product_178).value()
                toast(message)
                return
            }
        }
        // Gathers the selected Topic of each level in order; a level with no selection adds
        // nothing.
        val list = ArrayList<Topic>()
        cateProductAdapter.dataSource.forEach {
            it.getCateSelected()?.let { cate ->
                list.add(cate)
            }
        }
        // The path must end in a leaf. An empty path, or one whose last topic has children, shows
        // the not-chosen toast and keeps the screen open.
        if (list.isNotEmpty() && !list.last().hasChildren) {
            val dataPost = PostProduct()
            dataPost.name = name
            dataPost.code = edtCode.text.toString()
            dataPost.isVAT = vat
            dataPost.price = price
            dataPost.unit = unit
            if (weight.isNotNullAndZero()) {
                dataPost.weight = weight
            }
            if (sum.isNotNullAndZero()) {
                dataPost.sumStock = sum
            }
            if (min.isNotNullAndZero()) {
                dataPost.minBuy = min
            }
            dataPost.isSaleOff = isSale
            if (dataPost.isSaleOff == 1) {
                dataPost.valueSale = valueSale
                dataPost.unitSale = unitSale
                dataPost.startDate = startDate
                dataPost.endDate = endDate
            }
            dataPost.listCategory = list
            // Sticky, so the receiving screen can read it after this activity finishes. EventBus
            // keeps one sticky event per type, so this replaces any earlier PostProduct.
            EventBus.getDefault().postSticky(dataPost)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            val message = getString(R.string.ms_not_choose_product_category)
            toast(message)
        }

    }

    private fun setupAdapter() {
        cateProductAdapter = CategoryProductAdapter(LayoutInflater.from(this))
        cateProductAdapter.setListener(object : CategoryProductAdapter.Listener{
            // Levels with no topics do not open the popup. The tapped index is stored so the
            // popup's item click can update that level.
            override fun onItemClick(data: CategoryProduct, position: Int, view: View) {
                if(data.data.isNotNullAndEmpty()){
                    lastPositionCateProduct = position
                    cateItemAdapter.setDataSource(data.data!!)
                    // Below API 23 the popup's size is set to wrap content through
                    // setWindowLayoutMode before it is shown.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        popupListCate.setWindowLayoutMode(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                    popupListCate.showAsDropDown(view)
                }
            }
        })
        rvCategory.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvCategory.addItemDecoration(SpacingDecoration(getDimen(R.dimen._10dp).toInt(), RecyclerView.VERTICAL))
        rvCategory.adapter = cateProductAdapter

        cateItemAdapter = CategoryItemAdapter(LayoutInflater.from(this))
        cateItemAdapter.setListener(object : BaseListener.ItemClick<Topic>{
            override fun onItemClick(data: Topic, position: Int) {
                // A leaf choice clears all deeper levels at once. A parent choice leaves them in
                // place until its children arrive, and the productCateChildren observer then trims
                // them.
                cateProductAdapter.dataSource[lastPositionCateProduct].position = position
                if (!data.hasChildren) {
                    cateProductAdapter.dataSource.subList(lastPositionCateProduct + 1, cateProductAdapter.dataSource.size).clear()
                    cateProductAdapter.notifyDataSetChanged()
                }
                cateProductAdapter.notifyItemChanged(lastPositionCateProduct)
                popupListCate.dismiss()
                // The children request runs 200 ms later, after the popup has been dismissed.
                delay(200) {
                    if (data.hasChildren) {
                        viewModel.getProductCateChildren(data.catID)
                    }
                }
            }

        })
    }

    /**
     * The asterisk marks name and category, the two fields that doSave requires on this screen
     * itself.
     */
    private fun setupForceField() {
        tvName.text =
            getStringFromAPI(R.string.shop_management_post_product_11) + "*"
        tvCategory.text =
            getStringFromAPI(R.string.shop_page_store_2) + "*"
    }

    /**
     * The isInitialized guard covers a destroy that happens before setupPopup has run.
     */
    override fun onDestroy() {
        if (::popupListCate.isInitialized) {
            popupListCate.dismiss()
        }
        super.onDestroy()
    }

    /**
     * After 300 ms, scrolls to the view's own bottom coordinate, which is used as the y offset.
     */
    fun scrollToBottom() {
        delay(300) {
            scroll.smoothScrollTo(0, scroll.bottom)
        }
    }

}
