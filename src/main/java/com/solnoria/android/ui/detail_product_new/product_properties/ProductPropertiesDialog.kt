/*
 * Shows a bottom sheet where the user picks a product variant by color, size and material, then a
 * quantity, and hands the matching ProductProperties to a Listener for add-to-cart or buy-now.
 * init reads the ProductDetail from the arguments, keeps only variants that have stock, wires the
 * buttons, builds the adapter sections and fills them. Each pick in a property section moves that
 * section between listPrioritySelect and listNotSelect, then updateActive filters the variants in
 * pick order, greys out options no remaining variant has, and refreshes price, image, stock and
 * buttons. getProperty repeats the same filtering to find the chosen variant.
 */
package com.solnoria.android.ui.detail_product_new.product_properties

import android.os.Bundle
import android.os.Handler
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.common.multiviewadapter_new.util.OnSelectionChangedListener
import solnoria.com.core_app.data.model.post_product.ProductProperties
import solnoria.com.core_app.data.model.product_detail.ProductDetail
import solnoria.com.core_app.utils.DrawableUtils
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.detail_product_new.model.ModelProProperty
import com.solnoria.android.ui.detail_product_new.model.ModelQuantity
import com.solnoria.android.utils.toPx
import com.google.android.flexbox.FlexboxLayoutManager
import kotlinx.android.synthetic.main.dialog_product_properties.*

class ProductPropertiesDialog : BaseBottomDialog() {

    companion object {
        /**
         * The bundle key must match the one init reads back with getParcelable.
         */
        fun newInstance(product: ProductDetail): ProductPropertiesDialog {
            return ProductPropertiesDialog().apply {
                val bundle = Bundle()
                bundle.putParcelable("product-detail", product)
                this.arguments = bundle
            }
        }

        /**
         * Tags for which field a section filters on; mapProperty links each property section to
         * one of these, and filterByProperty and updateActive switch on the tag.
         */
        private const val PROPERTY_COLOR = "property_color"
        private const val PROPERTY_SIZE = "property_size"
        private const val PROPERTY_MATERIAL = "property_material"
    }

    // Both callbacks receive the variant found by getProperty at click time (possibly null) and
    // the quantity held by the quantity section.
    interface Listener {
        fun onAddToCart(property: ProductProperties?, quantity: Int)
        fun onBuyNow(property: ProductProperties?, quantity: Int)
    }

    private var detailProduct: ProductDetail? = null
    private lateinit var quantityBinder: QuantityBinder
    private var listener: Listener? = null
    // Variants whose sum is above zero; every filtering pass starts from this list.
    private var proValidParam: List<ProductProperties>? = null
    private var mapProperty: HashMap<ListSection<ModelProProperty>, String>? = null
    // Sections that have a selection, in the order they were first picked; the first one
    // constrains the later ones.
    private val listPrioritySelect = mutableListOf<ListSection<ModelProProperty>>()
    // Sections with options but no selection; updateInfo treats an empty list as every property
    // having been chosen.
    private val listNotSelect = mutableListOf<ListSection<ModelProProperty>>()
    private val sectionTitleColor by lazy { ItemSection<String>() }
    private val sectionColors by lazy { ListSection<ModelProProperty>() }
    private val sectionTitleSize by lazy { ItemSection<String>() }
    private val sectionSizes by lazy { ListSection<ModelProProperty>() }
    private val sectionTitleMaterial by lazy { ItemSection<String>() }
    private val sectionMaterials by lazy { ListSection<ModelProProperty>() }
    private val sectionTitleQuantity by lazy { ItemSection<String>() }
    private val sectionQuantity by lazy { ItemSection<ModelQuantity>() }
    // formatStringMultiLanguage fills solnoria_key_0 with the stock count.
    private val PRODUCT_DETAIL_76 : String = "C\u00f2n azibai_key_0 s\u1ea3n ph\u1ea9m"

    // setRecyclerView must run before initData, because initData ends in updateInfo, which reads
    // the lateinit quantityBinder and the adapter.
    override fun init() {
        detailProduct = arguments?.getParcelable("product-detail")
        // Example: variants with sums 3, 0 and 5 leave two entries, so sold-out combinations never
        // appear as options.
        proValidParam = detailProduct?.productParams.value().filter { it.sum.value() > 0 }
        event()
        setRecyclerView()
        initData()
    }

    private fun event() {
        tvAddToCart.setSafeOnClickListener {
            listener?.onAddToCart(getProperty(), sectionQuantity.item?.currentQuantity.value())
            dismiss()
        }

        tvBuyNow.setSafeOnClickListener {
            listener?.onBuyNow(getProperty(), sectionQuantity.item?.currentQuantity.value())
            dismiss()
        }

    }

    private fun setRecyclerView() {
        // Kept in a field so updateInfo can set disableMinus on it.
        quantityBinder = QuantityBinder {

        }
        // Flexbox lets the option chips wrap across lines instead of one per row.
        rvProperties.layoutManager = FlexboxLayoutManager(requireContext())
        val adapter = MultiViewAdapter().apply {
            // Selection is off at adapter level; only the three property sections get single
            // selection, through configListSection.
            selectionMode = Mode.NONE
            registerItemBinders(LabelBinder(), ProPropertyBinder(),quantityBinder)

            // The order of addSection calls is the order on screen: each title sits directly above
            // its options.
            addSection(sectionTitleColor)
            configListSection(sectionColors)
            addSection(sectionColors)

            addSection(sectionTitleSize)
            configListSection(sectionSizes)
            addSection(sectionSizes)

            addSection(sectionTitleMaterial)
            configListSection(sectionMaterials)
            addSection(sectionMaterials)

            addSection(sectionTitleQuantity)
            addSection(sectionQuantity)

        }
        rvProperties.adapter = adapter

    }

    private fun configListSection(section: ListSection<ModelProProperty>) {
        section.selectionMode = Mode.SINGLE
        // The callback gets true when any change in a 100 ms burst was a selection, so swapping
        // one option for another in the same section counts as selected.
        section.setOnlySelectedCallback {
            println("devtag: isSelected: $it")
            if (it) {
                // The contains check keeps a section at its first-picked position when the user
                // changes the choice inside it, so the filter order does not shift.
                if (!listPrioritySelect.contains(section)) {
                    listPrioritySelect.add(section)
                    listNotSelect.remove(section)
                }
            } else {
                listPrioritySelect.remove(section)
                listNotSelect.add(section)
            }
            updateActive()
        }
    }

    private fun initData() {
        // Each property section is registered here so filterByProperty and updateActive can tell
        // which field it holds.
        mapProperty = hashMapOf()
        mapProperty?.put(sectionColors,PROPERTY_COLOR)
        mapProperty?.put(sectionSizes,PROPERTY_SIZE)
        mapProperty?.put(sectionMaterials,PROPERTY_MATERIAL)
        listPrioritySelect.clear()
        // Example: variants (Red, M), (Red, L), (Blue, M) give colors [Red, Blue] and sizes [M,
        // L]; empty values are dropped, and a section with no values is never added to
        // listNotSelect, so it need not be picked.
        val colors = proValidParam.value()
            .map { it.color.value() }
            .filter { it.isNotEmpty() }
            .distinct()
            .map { ModelProProperty(it) }
        if (colors.isNotEmpty()) {
            sectionTitleColor.item = R.string.product_detail_19.getStringFromAPI()
            sectionColors.set(colors)
            listNotSelect.add(sectionColors)
        }
        val sizes = proValidParam.value()
            .map { it.size.value() }
            .filter { it.isNotEmpty() }
            .distinct()
            .map { ModelProProperty(it) }
        if (sizes.isNotEmpty()) {
            sectionTitleSize.item = R.string.product_detail_21.getStringFromAPI()
            sectionSizes.set(sizes)
            listNotSelect.add(sectionSizes)
        }
        val materials = proValidParam.value()
            .map { it.material.value() }
            .filter { it.isNotEmpty() }
            .distinct()
            .map { ModelProProperty(it) }
        if (materials.isNotEmpty()) {
            sectionTitleMaterial.item = R.string.product_detail_20.getStringFromAPI()
            sectionMaterials.set(materials)
            listNotSelect.add(sectionMaterials)
        }

        sectionTitleQuantity.item = R.string.product_detail_22.getStringFromAPI()
        // A first quantity model from minBuy only; updateInfo replaces it with one that also
        // carries stock.
        sectionQuantity.item = ModelQuantity(detailProduct?.minBuy.value())

        updateActive()
    }


    private fun updateActive() {
        // In pick order, the first selected section keeps all its options enabled, each later
        // selected section only enables options found among variants matching the earlier picks,
        // and every unselected section is checked against all picks. Example: Red picked, then M:
        // every color stays enabled, sizes are limited to Red variants, materials to Red and M
        // variants.
        var dataFilter = proValidParam

        listPrioritySelect.forEachIndexed { index, item ->
            when(index) {
                0 -> {
                    val list = item.dataList
                    list.forEach { it.enable = true }
                    item.set(list)
                    dataFilter = dataFilter?.let { filterByProperty(it, item) }
                }
                else -> {
                    updateActive(item, dataFilter.value())
                    dataFilter = dataFilter?.let { filterByProperty(it, item) }
                }
            }
        }

        listNotSelect.forEach {
            updateActive(it, dataFilter.value())
        }

        updateInfo()
        // One full refresh after every section's options have been rewritten.
        rvProperties.adapter?.notifyDataSetChanged()
    }

    private fun updateInfo() {
        with(detailProduct) {
            // Without multiple prices the product-level price, image and stock are shown and the
            // buttons are enabled whatever is selected.
            if (!this?.hasMultiPrices.value()) {
                sectionQuantity.item = ModelQuantity(this?.minBuy.value(), this?.sumInstock.value())

                ivImage.loadFromUrl(this?.images?.firstOrNull().value())
                tvPrice.text = this?.getPriceOrPricesRange()
                this?.sumInstock.value().let {
                    tvSumInStock.text = formatStringMultiLanguage(PRODUCT_DETAIL_76,it.toString())
                }

                enableAction()
                quantityBinder.apply {
                    disableMinus = true
                }
            } else {
                // Every property with options has a choice, so the matched variant supplies image,
                // price and stock, and the quantity model is bounded by that variant's sum.
                if (listNotSelect.isEmpty()) {
                    getProperty()
                        .apply {
                            sectionQuantity.item = ModelQuantity(detailProduct?.minBuy.value(),this?.sum.value())

                            ivImage.loadFromUrl(this?.image.value())
                            tvPrice.text = this?.realPrice?.toFormatCurrency()
                            tvSumInStock.text = formatStringMultiLanguage(PRODUCT_DETAIL_76,this?.sum.value().toString())

                            enableAction()
                            quantityBinder.apply {
                                disableMinus = true
                            }
                        }

                } else {
                    // Some property is still unchosen: the quantity model gets 0 as its second
                    // value, product-level info is shown and both buttons are disabled.
                    sectionQuantity.item = ModelQuantity(detailProduct?.minBuy.value(),0)
                    ivImage.loadFromUrl(this?.images?.firstOrNull().value())
                    tvPrice.text = this?.getPriceOrPricesRange()
                    tvSumInStock.text = formatStringMultiLanguage(PRODUCT_DETAIL_76,this?.sumInstock.value().toString())
                    disableAction()
                }
            }
        }

    }

    // Only selected sections narrow the list, in pick order; with nothing selected this returns
    // the first in-stock variant, or null when none has stock.
    private fun getProperty(): ProductProperties? {
        var dataFilter = proValidParam
        listPrioritySelect.forEach { section ->
            dataFilter = dataFilter?.let { filterByProperty(it, section) }
        }

        return dataFilter?.firstOrNull()
    }

    // Matches the field against the first selected option; a section tag not in mapProperty leaves
    // the list unchanged.
    private fun filterByProperty(dataFilter: List<ProductProperties>, item: ListSection<ModelProProperty>): List<ProductProperties> =
        when(mapProperty?.get(item)) {
            PROPERTY_COLOR -> {
                dataFilter
                    .filter { property -> property.color == item.selectedItems.firstOrNull()?.property }
            }
            PROPERTY_SIZE -> {
                dataFilter
                    .filter { property -> property.size == item.selectedItems.firstOrNull()?.property }
            }
            PROPERTY_MATERIAL -> {
                dataFilter
                    .filter { property -> property.material == item.selectedItems.firstOrNull()?.property }
            }
            else -> dataFilter
        }

    // An option stays enabled only when some variant in dataFilter has that value, e.g. with
    // dataFilter [(Red, M)] a size section enables M and disables L.
    private fun updateActive(item: ListSection<ModelProProperty>, dataFilter: List<ProductProperties>) {
        when (mapProperty?.get(item)) {
            PROPERTY_COLOR -> {
                val listColor = item.dataList
                listColor.forEach {
                    it.enable = false
                }
                listColor.forEach {
                    it.enable = dataFilter.any { property -> property.color == it.property }
                }
                item.set(listColor)
            }
            PROPERTY_SIZE -> {
                val listSize = item.dataList
                listSize.forEach {
                    it.enable = false
                }
                listSize.forEach {
                    it.enable = dataFilter.any { property -> property.size == it.property }
                }
                item.set(listSize)
            }
            PROPERTY_MATERIAL -> {
                val listMaterial = item.dataList
                listMaterial.forEach {
                    it.enable = false
                }
                listMaterial.forEach {
                    it.enable = dataFilter.any { property -> property.material == it.property }
                }
                item.set(listMaterial)
            }
        }

        // A selection that has just become disabled is toggled off; that fires the section's
        // listener, which after 100 ms moves the section to listNotSelect and runs updateActive
        // again.
        val itemSelect = item.selectedItems?.firstOrNull()
        if (itemSelect != null) {
            if (!itemSelect.enable) {
                item.toggleCurrentSelection(item.dataList.indexOf(itemSelect))
            }
        }
    }

    // Collects selection changes for 100 ms and reports whether any of them was a selection
    private fun <M> ListSection<M>.setOnlySelectedCallback(callback: (Boolean) -> Unit) {
        // A null runnable means a new burst, so earlier flags are cleared; otherwise the pending
        // post is cancelled and the flag is added to the same burst. Example: deselect A then
        // select B within 100 ms gives [false, true] and one call with true. Handler() posts on
        // the looper of the thread that built the listener.
        setOnSelectionChangedListener(object : OnSelectionChangedListener<M> {
            var runnable: Runnable? = null
            val handler: Handler = Handler()
            var list = mutableListOf<Boolean>()

            override fun onSelectionChanged(item: M, isSelected: Boolean, selectedItems: List<M>?) {
                with(runnable) {
                    if (this != null) {
                        handler.removeCallbacks(this)
                    } else {
                        list.clear()
                    }
                }

                list.add(isSelected)
                runnable = Runnable {
                    callback.invoke(list.any { it })
                    runnable = null
                }

                runnable?.let { handler.postDelayed(it, 100) }
            }
        })
    }

    // Gives both buttons the grey look and sets them not clickable until a full variant is chosen.
    private fun disableAction() {
        tvAddToCart.run {
            background = DrawableUtils.getShapeDrawableColor(
                getColor(R.color.gray_42),
                6.toPx()
            )
            setTextColor(getColor(R.color.primary_color_dark))
            isClickable = false
        }
        tvBuyNow.run {
            background = DrawableUtils.getShapeDrawableColor(
                getColor(R.color.gray_42),
                6.toPx()
            )
            setTextColor(getColor(R.color.primary_color_dark))
            isClickable = false
        }
    }

    // Restores clickability: add-to-cart is drawn outlined with a 1 px border, buy-now filled in
    // black.
    private fun enableAction() {
        tvAddToCart.run {
            background = DrawableUtils.getBorderDrawableColor(
                getColor(R.color.white),
                getColor(R.color.primary_color_solnoria),
                1.toPx(),
                6.toPx()
            )
            setTextColor(getColor(R.color.primary_color_solnoria))
            isClickable = true
        }
        tvBuyNow.run {
            background = DrawableUtils.getShapeDrawableColor(
                getColor(R.color.black),
                6.toPx()
            )
            setTextColor(getColor(R.color.white))
            isClickable = true
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_product_properties

    // Without a listener the buttons still dismiss the dialog but report nothing.
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    // Multi-price products show a "min - max" sale price range, others their single sale price.
    private fun ProductDetail.getPriceOrPricesRange(): String {
        return if (this.hasMultiPrices.value()) {
            "${this.minSalePrice.value().toFormatCurrency()} - ${this.maxSalePrice.value().toFormatCurrency()}"
        } else {
            this.salePrice.value().toFormatCurrency()
        }
    }

}
