/*
 * Shows a bottom-sheet filter for goods (product type, category, store, sale-off type, price range
 * and condition) and returns the user's choices as a FilterModel through a callback. newInstance
 * puts the market type, the ids and any previous filter into the fragment arguments. init reads
 * them back, attaches every listener in event, and only then restores the previous choices in
 * bindView, so the checked-change handlers also fill in the summary labels during that restore.
 * Category and store are kept in fields because they come from a child dialog and from
 * PickStoreActivity. The other choices are read from the radio groups only when the perform button
 * calls getModel.
 */
package com.solnoria.android.ui.ecommerce.dialogs

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.group.Store
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.NumberEditText
import solnoria.com.core_app.utils.DrawableUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.ul.CustomRadioGroup
import com.solnoria.android.ui.ecommerce.PickStoreActivity
import com.solnoria.android.ui.ecommerce.midle_model.FilterModel
import com.solnoria.android.ui.main.group.products.MarketType

class GroupFilterGoodsDialog : BaseBottomDialog() {
    /**
     * Receives the built filter when the user confirms. It is set only by newInstance and lives in
     * memory, not in the arguments bundle.
     */
    private var listener: ((FilterModel) -> Unit)? = null
    /**
     * Defaults to GROUP. init overwrites it from the ordinal stored in the arguments.
     */
    private var marketType = MarketType.GROUP
    /**
     * These three ids stay null when the caller passed none. They are forwarded to
     * PickStoreActivity and DialogSelectProCategory.
     */
    private var groupId: Int? = null
    private var shopUserId: Int? = null
    private var brokerUserId: Int? = null
    /**
     * Previous filter, used only by bindView to prefill the widgets. It is null when the caller
     * gave none.
     */
    private var filterModel: FilterModel? = null
    /**
     * Current category choice. It is set by the category dialog and cleared on every product-type
     * change and on reset.
     */
    private var category: Topic? = null
    /**
     * Current store choice. It is set from the PickStoreActivity result and sent back to that
     * activity the next time it opens.
     */
    private var store: Store? = null
    /**
     * Public flags. bindView reads them only once during init, so they must be set before init
     * runs to have any effect.
     */
    var showAllTypeCategory = false
    var hideStore = false

    /**
     * Built on first access in setView. The same instance is then used as the background of both
     * price fields.
     */
    private val backGroundPrice: Drawable by lazy {
        DrawableUtils.getBorderDrawableColor(
            0,
            getColor(R.color.gray2),
            UIUtils.dpToPx(1),
            UIUtils.dpToPx(5)
        )
    }

    override fun getLayoutId(): Int = R.layout.dialog_filter_group_products

    /**
     * Argument parsing must come first because bindView and the listeners depend on these fields.
     * event runs before bindView so that restoring the saved checks also updates the labels.
     */
    override fun init() {
        // The market type travels as its ordinal. The -1 default means the key is absent and gives
        // GROUP; any other value indexes MarketType.values(), so the enum order must match on both
        // sides.
        marketType = arguments?.getInt(MarketType::class.qualifiedName, -1)?.let {
            if (it == -1) null
            else MarketType.values()[it]
        } ?: MarketType.GROUP
        // The containsKey checks matter because getInt returns 0 for a missing key. Without them
        // an absent id would become 0 instead of staying null.
        if (arguments?.containsKey("group_id").value()) {
            groupId = arguments?.getInt("group_id").value()
        }
        if (arguments?.containsKey("user_id").value()) {
            shopUserId = arguments?.getInt("user_id").value()
        }

        // The broker id follows the same rule, so it stays null unless newInstance stored it.
        if (arguments?.containsKey("bundle_broker").value()) {
            brokerUserId = arguments?.getInt("bundle_broker")
        }

        // This is null when newInstance received no filter; bindView then falls back to all
        // defaults.
        filterModel = arguments?.getParcelable("bundle_filter_model")
        setView()
        event()
        bindView()
    }

    /**
     * Gives both price inputs the shared bordered background.
     */
    private fun setView() {
        view?.findViewById<ViewGroup>(R.id.root)?.setTextForViews()
        view?.findViewById<NumberEditText>(R.id.etFrom)?.background = backGroundPrice
        view?.findViewById<NumberEditText>(R.id.etTo)?.background = backGroundPrice
    }

    /**
     * The perform button builds the model from the current widget state, delivers it and closes
     * the dialog. Reset only restores the widgets and leaves the dialog open.
     */
    private fun event() {
        eventStore()
        eventProType()
        eventCategory()
        eventSaleOff()
        eventPrice()
        eventStatus()
        view?.findViewById<FontTextView>(R.id.tvPerform)?.setOnClickListener {
            listener?.invoke(getModel())
            dialog?.dismiss()
        }
        view?.findViewById<FontTextView>(R.id.tvReset)?.setOnClickListener {
            reset()
        }
    }

    /**
     * Opens the store picker with request code 178, which onActivityResult matches to read the
     * chosen store.
     */
    private fun eventStore() {
        view?.findViewById<ConstraintLayout>(R.id.layoutStore)?.setOnClickListener {
            Intent(context, PickStoreActivity::class.java).apply {
                putExtra(MarketType::class.qualifiedName, marketType.ordinal)
                // Each extra is added only when it is non-null, using the same keys init reads
                // from the arguments.
                groupId?.let { putExtra("group_id", it) }
                shopUserId?.let { putExtra("user_id", it) }
                store?.let { putExtra("bundle_store", it) }
                startActivityForResult(this, 178)
            }
        }
    }

    private fun eventProType() {
        view?.findViewById<ConstraintLayout>(R.id.layoutProType)?.setOnClickListener {
            view?.findViewById<RadioGroup>(R.id.rgProType)?.apply {
                // switches between VISIBLE (0) and GONE (8)
                visibility = 8 - visibility
            }
        }
        // Three separate whens run in order on each change: section visibility, then the "all"
        // override, then the summary label. After that the category is cleared.
        view?.findViewById<RadioGroup>(R.id.rgProType)
            ?.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    // Discount code hides the category, sale-off, price and status headers
                    // together with their option groups.
                    view?.findViewById<RadioButton>(R.id.rbDiscountCode)?.id -> {
                        val gone = View.GONE
                        view?.findViewById<ConstraintLayout>(R.id.layoutCategory)?.visibility = gone
                        view?.findViewById<ConstraintLayout>(R.id.layoutSaleOff)?.visibility = gone
                        view?.findViewById<RadioGroup>(R.id.rgSaleOff)?.gone()
                        view?.findViewById<ConstraintLayout>(R.id.layoutPrice)?.visibility = gone
                        view?.findViewById<CustomRadioGroup>(R.id.rgPrice)?.gone()
                        view?.findViewById<ConstraintLayout>(R.id.layoutStatus)?.visibility = gone
                        view?.findViewById<RadioGroup>(R.id.rgStatus)?.gone()
                    }
                    else -> {
                        // Any other type shows the four headers again but leaves their option
                        // groups collapsed.
                        val visible = View.VISIBLE
                        view?.findViewById<ConstraintLayout>(R.id.layoutCategory)?.visibility =
                            visible
                        view?.findViewById<ConstraintLayout>(R.id.layoutSaleOff)?.visibility =
                            visible
                        view?.findViewById<ConstraintLayout>(R.id.layoutPrice)?.visibility = visible
                        view?.findViewById<ConstraintLayout>(R.id.layoutStatus)?.visibility =
                            visible
                    }
                }
                // Runs after the block above re-showed the category header, so choosing "all" ends
                // with the category hidden again.
                when (checkedId) {
                    view?.findViewById<RadioButton>(R.id.rbProAll)?.id -> {
                        view?.findViewById<ConstraintLayout>(R.id.layoutCategory)?.gone()
                    }
                }
                // Copies the chosen button's text into the collapsed summary line.
                when (checkedId) {
                    view?.findViewById<RadioButton>(R.id.rbProduct)?.id -> {
                        view?.findViewById<FontTextView>(R.id.tvProType)?.text =
                            view?.findViewById<RadioButton>(R.id.rbProduct)?.text
                    }
                    view?.findViewById<RadioButton>(R.id.rbService)?.id -> {
                        view?.findViewById<FontTextView>(R.id.tvProType)?.text =
                            view?.findViewById<RadioButton>(R.id.rbService)?.text
                    }
                    view?.findViewById<RadioButton>(R.id.rbDiscountCode)?.id -> {
                        view?.findViewById<FontTextView>(R.id.tvProType)?.text =
                            view?.findViewById<RadioButton>(R.id.rbDiscountCode)?.text
                    }
                    view?.findViewById<RadioButton>(R.id.rbProAll)?.id -> {
                        view?.findViewById<FontTextView>(R.id.tvProType)?.text =
                            view?.findViewById<RadioButton>(R.id.rbProAll)?.text
                    }
                }
                // Every type change resets the category to "all" because the category list is
                // requested per product type. This also fires when bindView and reset call check,
                // but not when the id is already checked, since RadioGroup.check ignores a repeat.
                view?.findViewById<FontTextView>(R.id.tvCategory)?.text =
                    getStringFromAPI(R.string.group_detail_7, R.string.all)
                category = null
            }
    }

    /**
     * Maps the checked type to the code the category dialog expects: product 0, service 2, all 5.
     * Discount code is not mapped because that choice hides this header; anything else falls back
     * to 0.
     */
    private fun eventCategory() {
        view?.findViewById<ConstraintLayout>(R.id.layoutCategory)?.setOnClickListener {
            val proType = when (view?.findViewById<RadioGroup>(R.id.rgProType)?.checkedRadioButtonId
            ) {
                view?.findViewById<RadioButton>(R.id.rbProduct)?.id -> 0
                view?.findViewById<RadioButton>(R.id.rbService)?.id -> 2
                view?.findViewById<RadioButton>(R.id.rbProAll)?.id -> 5
                else -> 0
            }
            // Passes the current category id so the dialog knows the existing choice.
            DialogSelectProCategory.newInstance(
                marketType,
                groupId,
                shopUserId,
                proType,
                category?.catID,
                brokerUserId
            ) {
                // A null result, for example when the dialog closes without a pick, keeps the
                // previous category.
                val homeCategoryDTO = it ?: return@newInstance
                category = homeCategoryDTO
                view?.findViewById<FontTextView>(R.id.tvCategory)?.text = homeCategoryDTO.catName
            }.show(childFragmentManager, null)
        }
    }

    /**
     * Tapping the header toggles the options. Picking an option copies its text into the summary
     * label.
     */
    private fun eventSaleOff() {
        view?.findViewById<ConstraintLayout>(R.id.layoutSaleOff)?.setOnClickListener {
            view?.findViewById<RadioGroup>(R.id.rgSaleOff)?.apply {
                visibility = 8 - visibility
            }
        }
        view?.findViewById<RadioGroup>(R.id.rgSaleOff)
            ?.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    view?.findViewById<RadioButton>(R.id.rbSaleOffAll)?.id -> {
                        view?.findViewById<FontTextView>(R.id.tvSaleOff)?.text =
                            view?.findViewById<RadioButton>(R.id.rbSaleOffAll)?.text
                    }
                    view?.findViewById<RadioButton>(R.id.rbSaleOffWholeSale)?.id -> {
                        view?.findViewById<FontTextView>(R.id.tvSaleOff)?.text =
                            view?.findViewById<RadioButton>(R.id.rbSaleOffWholeSale)?.text
                    }
                    view?.findViewById<RadioButton>(R.id.rbSaleOffDiscounting)?.id -> {
                        view?.findViewById<FontTextView>(R.id.tvSaleOff)?.text =
                            view?.findViewById<RadioButton>(R.id.rbSaleOffDiscounting)?.text
                    }
                }
            }
    }

    /**
     * The price header toggles its options the same way, through the custom radio group's own
     * listener interface.
     */
    private fun eventPrice() {
        view?.findViewById<ConstraintLayout>(R.id.layoutPrice)?.setOnClickListener {
            view?.findViewById<CustomRadioGroup>(R.id.rgPrice)?.apply {
                visibility = 8 - visibility
            }
        }
        view?.findViewById<CustomRadioGroup>(R.id.rgPrice)?.setOnCheckedChangeListener(
            object : CustomRadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: CustomRadioGroup?, checkedId: Int) {
                    when (checkedId) {
                        view?.findViewById<RadioButton>(R.id.rbAnyPrice)?.id -> {
                            view?.findViewById<FontTextView>(R.id.tvPrice)?.text =
                                view?.findViewById<RadioButton>(R.id.rbAnyPrice)?.text
                        }
                        // The custom choice shows a fixed "custom" label, not the typed bounds.
                        // Those are read only in getModel.
                        view?.findViewById<RadioButton>(R.id.rbCustomPrice)?.id -> {
                            view?.findViewById<FontTextView>(R.id.tvPrice)?.text =
                                getStringFromAPI(R.string.ecommerce_53, R.string.custom)
                        }
                    }
                }
            })
    }

    /**
     * Status works like sale-off: the header toggles the options and the chosen text goes to the
     * summary label.
     */
    private fun eventStatus() {
        view?.findViewById<ConstraintLayout>(R.id.layoutStatus)?.setOnClickListener {
            view?.findViewById<RadioGroup>(R.id.rgStatus)?.apply {
                visibility = 8 - visibility
            }
        }
        view?.findViewById<RadioGroup>(R.id.rgStatus)
            ?.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    view?.findViewById<RadioButton>(R.id.rbAll)?.id -> {
                        view?.findViewById<FontTextView>(R.id.tvStatus)?.text =
                            view?.findViewById<RadioButton>(R.id.rbAll)?.text
                    }
                    view?.findViewById<RadioButton>(R.id.rbNew)?.id -> {
                        view?.findViewById<FontTextView>(R.id.tvStatus)?.text =
                            view?.findViewById<RadioButton>(R.id.rbNew)?.text
                    }
                    view?.findViewById<RadioButton>(R.id.rbUsed)?.id -> {
                        view?.findViewById<FontTextView>(R.id.tvStatus)?.text =
                            view?.findViewById<RadioButton>(R.id.rbUsed)?.text
                    }
                }
            }
    }

    /**
     * Applies the layout flags and market-type rules first, then restores each section from the
     * previous filter.
     */
    private fun bindView() {
        if (hideStore) view?.findViewById<ConstraintLayout>(R.id.layoutStore)?.gone()
        if (showAllTypeCategory) view?.findViewById<RadioButton>(R.id.rbProAll)?.visible()
        when (marketType) {
            // For CONSIGN the store section and the discount-code type are always hidden, even
            // when hideStore is false.
            MarketType.CONSIGN -> {
                view?.findViewById<ConstraintLayout>(R.id.layoutStore)?.gone()
                view?.findViewById<RadioButton>(R.id.rbDiscountCode)?.gone()
            }
            else -> {
            }
        }
        val filterModel = this.filterModel
        // Decodes proType with 0 product, 3 discount code, 2 service and 5 all. A null filter or
        // any other code selects product. For example, proType 7 shows the product label.
        when (filterModel?.proType) {
            0 -> {
                view?.findViewById<RadioGroup>(R.id.rgProType)
                    ?.check(view?.findViewById<RadioButton>(R.id.rbProduct)?.id ?: -1)
                view?.findViewById<FontTextView>(R.id.tvProType)?.text =
                    view?.findViewById<RadioButton>(R.id.rbProduct)?.text
            }
            3 -> {
                view?.findViewById<RadioGroup>(R.id.rgProType)
                    ?.check(view?.findViewById<RadioButton>(R.id.rbDiscountCode)?.id ?: -1)
                view?.findViewById<FontTextView>(R.id.tvProType)?.text =
                    view?.findViewById<RadioButton>(R.id.rbDiscountCode)?.text
            }
            2 -> {
                view?.findViewById<RadioGroup>(R.id.rgProType)
                    ?.check(view?.findViewById<RadioButton>(R.id.rbService)?.id ?: -1)
                view?.findViewById<FontTextView>(R.id.tvProType)?.text =
                    view?.findViewById<RadioButton>(R.id.rbService)?.text
            }
            5 -> {
                view?.findViewById<RadioGroup>(R.id.rgProType)
                    ?.check(view?.findViewById<RadioButton>(R.id.rbProAll)?.id ?: -1)
                view?.findViewById<FontTextView>(R.id.tvProType)?.text =
                    view?.findViewById<RadioButton>(R.id.rbProAll)?.text
            }
            else -> {
                view?.findViewById<RadioGroup>(R.id.rgProType)
                    ?.check(view?.findViewById<RadioButton>(R.id.rbProduct)?.id ?: -1)
                view?.findViewById<FontTextView>(R.id.tvProType)?.text =
                    view?.findViewById<RadioButton>(R.id.rbProduct)?.text
            }
        }
        // Store and category are restored after the product-type check. That check's listener has
        // just cleared the category, and this order keeps the saved one.
        view?.findViewById<FontTextView>(R.id.tvStore)?.text = filterModel?.store?.name
            ?: getStringFromAPI(R.string.group_detail_7, R.string.all)
        store = filterModel?.store
        view?.findViewById<FontTextView>(R.id.tvCategory)?.text = filterModel?.category?.catName
            ?: getStringFromAPI(R.string.group_detail_7, R.string.all)
        category = filterModel?.category
        // A null or unknown proStatus selects "all". 1 selects new and 2 selects used. The ?: -1
        // fallback clears the selection if the button is missing.
        view?.findViewById<RadioGroup>(R.id.rgStatus)?.check(
            when (filterModel?.proStatus) {
                null -> view?.findViewById<RadioButton>(R.id.rbAll)?.id
                1 -> view?.findViewById<RadioButton>(R.id.rbNew)?.id
                2 -> view?.findViewById<RadioButton>(R.id.rbUsed)?.id
                else -> view?.findViewById<RadioButton>(R.id.rbAll)?.id
            } ?: -1
        )
        // Sale-off uses the same scheme: null or unknown gives "all", 1 gives wholesale and 2
        // gives discounting.
        view?.findViewById<RadioGroup>(R.id.rgSaleOff)?.check(
            when (filterModel?.saleOffType) {
                null -> view?.findViewById<RadioButton>(R.id.rbSaleOffAll)?.id
                1 -> view?.findViewById<RadioButton>(R.id.rbSaleOffWholeSale)?.id
                2 -> view?.findViewById<RadioButton>(R.id.rbSaleOffDiscounting)?.id
                else -> view?.findViewById<RadioButton>(R.id.rbSaleOffAll)?.id
            } ?: -1
        )
        // A filter without a price, or no filter at all, selects "any price". Otherwise custom is
        // checked and both bounds are written with toPlainString, so a value like 1E+6 appears as
        // 1000000.
        if (filterModel?.hasPrice().value().not()) {
            view?.findViewById<CustomRadioGroup>(R.id.rgPrice)?.check(
                view?.findViewById<RadioButton>(R.id.rbAnyPrice)?.id ?: -1
            )
        } else {
            view?.findViewById<CustomRadioGroup>(R.id.rgPrice)?.check(
                view?.findViewById<RadioButton>(R.id.rbCustomPrice)?.id ?: -1
            )
            view?.findViewById<NumberEditText>(R.id.etFrom)
                ?.setText(filterModel?.priceFrom?.toPlainString())
            view?.findViewById<NumberEditText>(R.id.etTo)
                ?.setText(filterModel?.priceTo?.toPlainString())
        }
    }

    /**
     * Type, sale-off and status are read from the radio groups; category and store come from the
     * fields. Each price bound is set only while custom is checked and its field is not empty. If
     * the user typed a range and then switched to "any price", both bounds are null.
     */
    private fun getModel(): FilterModel {
        return FilterModel().apply {
            proType = this@GroupFilterGoodsDialog.getProType()
            category = this@GroupFilterGoodsDialog.category
            store = this@GroupFilterGoodsDialog.store
            saleOffType = getSaleOff()
            priceFrom =
                if (view?.findViewById<RadioButton>(R.id.rbCustomPrice)?.isChecked == true &&
                    view?.findViewById<NumberEditText>(R.id.etFrom)?.text?.isNotEmpty().value()
                ) view?.findViewById<NumberEditText>(R.id.etFrom)
                    ?.getBigDecimal() else null
            priceTo =
                if (view?.findViewById<RadioButton>(R.id.rbCustomPrice)?.isChecked == true &&
                    view?.findViewById<NumberEditText>(R.id.etTo)?.text?.isNotEmpty().value()
                ) view?.findViewById<NumberEditText>(R.id.etTo)
                    ?.getBigDecimal() else null
            proStatus = getStatus()
        }
    }

    /**
     * Inverse of the decoding in bindView. It returns -1 when no type is checked.
     */
    private fun getProType(): Int {
        return when (view?.findViewById<RadioGroup>(R.id.rgProType)?.checkedRadioButtonId) {
            view?.findViewById<RadioButton>(R.id.rbProduct)?.id -> 0
            view?.findViewById<RadioButton>(R.id.rbService)?.id -> 2
            view?.findViewById<RadioButton>(R.id.rbDiscountCode)?.id -> 3
            view?.findViewById<RadioButton>(R.id.rbProAll)?.id -> 5
            else -> -1
        }
    }

    /**
     * "All" and no selection both map to null, so the model never carries an explicit "all" code.
     */
    private fun getSaleOff(): Int? {
        return when (view?.findViewById<RadioGroup>(R.id.rgSaleOff)?.checkedRadioButtonId) {
            view?.findViewById<RadioButton>(R.id.rbSaleOffAll)?.id -> null
            view?.findViewById<RadioButton>(R.id.rbSaleOffWholeSale)?.id -> 1
            view?.findViewById<RadioButton>(R.id.rbSaleOffDiscounting)?.id -> 2
            else -> null
        }
    }

    /**
     * Same encoding for condition: null for all or none, 1 for new, 2 for used.
     */
    private fun getStatus(): Int? {
        return when (view?.findViewById<RadioGroup>(R.id.rgStatus)?.checkedRadioButtonId) {
            view?.findViewById<RadioButton>(R.id.rbAll)?.id -> null
            view?.findViewById<RadioButton>(R.id.rbNew)?.id -> 1
            view?.findViewById<RadioButton>(R.id.rbUsed)?.id -> 2
            else -> null
        }
    }

    /**
     * Picks "all" as the default type only when that button is visible, that is when
     * showAllTypeCategory made it so. Otherwise it picks product.
     */
    private fun reset() {
        view?.findViewById<RadioGroup>(R.id.rgProType)
            ?.check(
                if (view?.findViewById<RadioButton>(R.id.rbProAll)?.isVisible() == true) solnoria.com.splitapp.ktshanoi.R.id.rbProAll
                else solnoria.com.splitapp.ktshanoi.R.id.rbProduct
            )
        // The category is cleared here as well, because the type listener does not fire if the
        // default type was already checked.
        category = null
        view?.findViewById<FontTextView>(R.id.tvCategory)?.text =
            getStringFromAPI(R.string.group_detail_7, R.string.all)
        store = null
        view?.findViewById<FontTextView>(R.id.tvStore)?.text =
            getStringFromAPI(R.string.group_detail_7, R.string.all)
        view?.findViewById<RadioGroup>(R.id.rgSaleOff)?.check(solnoria.com.splitapp.ktshanoi.R.id.rbSaleOffAll)
        view?.findViewById<CustomRadioGroup>(R.id.rgPrice)?.check(solnoria.com.splitapp.ktshanoi.R.id.rbAnyPrice)
        // Empties both bounds so that a later custom choice starts blank.
        view?.findViewById<NumberEditText>(R.id.etFrom)?.setText("")
        view?.findViewById<NumberEditText>(R.id.etTo)?.setText("")
        view?.findViewById<RadioGroup>(R.id.rgStatus)?.check(solnoria.com.splitapp.ktshanoi.R.id.rbAll)
    }

    /**
     * Only request 178 is handled. A result without data, or without a store extra, keeps the
     * previous store and its label.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            178 -> {
                if (data != null) {
                    data.getParcelableExtra<Store>("bundle_store")?.let {
                        store = it
                        view?.findViewById<FontTextView>(R.id.tvStore)?.text = it.name
                    }
                }
            }
        }
    }

    /**
     * Builds the dialog, storing plain values in arguments under the keys that init reads and the
     * callback in a field.
     */
    companion object {
        fun newInstance(
            marketType: MarketType = MarketType.GROUP,
            groupId: Int? = null,
            shopUserId: Int? = null,
            filter: FilterModel? = null,
            brokerUserId: Int? = null,
            callBack: ((filterModel: FilterModel) -> Unit)? = null
        ): GroupFilterGoodsDialog {
            return GroupFilterGoodsDialog().apply {
                arguments = Bundle().apply {
                    putInt(
                        MarketType::class.qualifiedName.value(),
                        marketType.ordinal
                    )
                    // Null ids are left out of the bundle, so init's containsKey checks keep them
                    // null instead of 0.
                    groupId?.let { putInt("group_id", it) }
                    shopUserId?.let { putInt("user_id", it) }
                    brokerUserId?.let { putInt("bundle_broker", it) }
                    // The filter is stored even when null. init then reads back null and bindView
                    // uses the defaults.
                    putParcelable("bundle_filter_model", filter)
                }
                listener = callBack
            }
        }
    }
}
