/*
 * Screen for creating or editing a consign deal that sends a list of products to another user. The
 * products, the receiving user and the product type arrive as intent extras. If the first product
 * already has an id, the form is pre-filled and that id is sent back as the edit target. The view
 * model's consign setting fills in the deposit texts. A successful send returns RESULT_OK and
 * closes the screen.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.consign_product

import android.app.Activity
import android.view.ViewGroup

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.consign.ConsignProduct
import solnoria.com.core_app.data.model.consign.SendConsignProductRequest
import solnoria.com.core_app.utils.formatDateTime
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.doubleFormatString
import solnoria.com.core_app.utils.getIntValue
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.toDate
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.makeLinks
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.setClickDate

import com.solnoria.android.R

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.android.synthetic.main.activity_consign.*

import java.math.BigDecimal

class ConsignProductActivity : BaseActivityViewModel<ConsignProductViewModel>() {
    override fun getClassViewModel(): Class<ConsignProductViewModel> {
        return ConsignProductViewModel::class.java
    }

    override fun getToolbar(): ViewGroup? {
        return null
    }

    override fun getLayoutId(): Int = R.layout.activity_consign

    private var userIdReceive: Int? = null
    private var proType: Int? = null
    private var products: List<ConsignProduct>? = null
    private var editConsignProduct: ConsignProduct? = null

    override fun init() {
        userIdReceive = intent.getIntValue("user_id_receive")
        proType = intent.getIntValue("type-product")
        // Gson needs a TypeToken here because the List element type is erased at runtime. Without
        // this extra, products stays null.
        intent.getStringExtra("list-product-id")?.let { json ->
            products = Gson().fromJson<List<ConsignProduct>>(
                json,
                object : TypeToken<List<ConsignProduct>>() {}.type
            )
            // An existing id on the first product switches the screen into edit mode. A new deal
            // leaves editConsignProduct null.
            products?.getOrNull(0)?.id?.let {
                editConsignProduct = products!![0]
            }
        }
        setupUI()
        bindData()
        // Observers are registered before the setting request is sent, so its result is always
        // delivered to them.
        setupViewModel()
        viewModel.getConsignSetting(userIdReceive.value())
    }

    private fun setupViewModel() {
        // Any emission counts as success, so the caller's result handler runs and this screen
        // closes.
        viewModel.consignResponse.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        viewModel.consignSetting.observe(this) { t ->
            val perOnePost = "${(t?.depositPercent ?: 1.00).doubleFormatString()}%"
            val priceOnePost = (t?.depositPrice ?: BigDecimal(1_000_000)).toFormatCurrency().value()
            lbPercent.text =
                getStringMultiLanguage(R.string.shop_management_sending_store_19)?.formatStringMultiLanguage(
                    perOnePost
                )
            // The highlighted text must match the substring already placed in lbPercent, so the
            // same perOnePost string is reused.
            lbPercent.makeLinks(
                Triple(
                    perOnePost,
                    R.color.pink,
                    null
                )
            )
            lbPercent.visible()
            lbDepositDes.text =
                getStringMultiLanguage(R.string.shop_management_sending_store_26)?.formatStringMultiLanguage(
                    priceOnePost
                )
            lbDepositDes.makeLinks(
                Triple(
                    priceOnePost,
                    R.color.pink,
                    null
                )
            )
            lbDepositDes.visible()
        }
    }

    private fun setupUI() {
        tv_title_menu.text = getStringMultiLanguage(R.string.shop_management_sending_store_18)
        img_back.setOnClickListener { onBackPressed() }
        tvSave.asyncText(getStringMultiLanguage(R.string.shop_management_sending_store_28))
        tvSave.setOnClickListener {
            if (validate()) {
                // Needs the products extra, and every product needs a nested product id, or the
                // non-null assertions throw. The dates are sent exactly as the user typed them.
                viewModel.sendConsignProductRequest(
                    SendConsignProductRequest(
                        endDate = etTo.text.toString(),
                        postWithProductIds = products!!.map { it.product!!.id!!.toInt() },
                        revenuePercent = etPercent.getDouble(),
                        startDate = etFrom.text.toString(),
                        toUserId = userIdReceive,
                        type = proType.value()
                    ), editConsignProduct?.id
                )
            }
        }
        tvCancel.setOnClickListener {
            // Cancel reuses the back button's click handler, so both actions leave the screen the
            // same way.
            img_back.performClick()
        }
        // Both date fields start their pickers at the current time.
        etFrom.setClickDate(etFrom, System.currentTimeMillis())
        etTo.setClickDate(etTo, System.currentTimeMillis())
    }

    private fun bindData() {
        editConsignProduct?.let { product ->
            product.revenuePercent?.let {
                // toPlainString avoids exponent notation. For example, a string form of 1.0E7 is
                // shown as 10000000.
                etPercent.setText("$it".toBigDecimal().toPlainString())
            }
            // Reformats the stored timestamp for display. A null date or a failed parse leaves the
            // value null.
            etFrom.asyncText(
                product.startDate?.toDate("yyyy-MM-dd hh:mm:ss")?.formatDateTime("dd-MM-yyy")
            )
            etTo.asyncText(
                product.endDate?.toDate("yyyy-MM-dd hh:mm:ss")?.formatDateTime("dd-MM-yyy")
            )
        }
    }

    /**
     * The && chain checks percent, then start date, then end date, and stops at the first empty
     * field, so only that field's message is raised.
     */
    private fun validate(): Boolean {
        return etPercent.validateEmptyEditText(getStringMultiLanguage(R.string.shop_management_sending_store_43)
            .value()) &&
                etFrom.validateEmptyEditText(getStringMultiLanguage(R.string.shop_management_sending_store_44)
                    .value()) &&
                etTo.validateEmptyEditText(getStringMultiLanguage(R.string.shop_management_sending_store_45)
                    .value())
    }
}
