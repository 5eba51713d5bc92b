/*
 * Edits a product's basic attributes (status, origin, brand, producer, production place and
 * guarantee) and hands them back to the caller as a RootProduct. The record comes in through the
 * "roots_product" extra and prefills the form. The result goes out under the same key via
 * setResult. Each spinner has a placeholder at position 0, so showData and done must map values to
 * spinner positions the same way.
 */
package com.solnoria.android.ui.post_product

import android.content.Intent
import android.widget.ArrayAdapter
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.data.model.post_product.RootProduct
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.utils.int
import kotlinx.android.synthetic.main.activity_root_product.*

class RootProductActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_root_product

    // Both adapters are set before showData runs, so its setSelection calls have items to select.
    override fun init() {
        event()
        spProductStatus.adapter = ArrayAdapter<String>(
            this,
            android.R.layout.simple_spinner_item,
            listOf("-- ${getStringMultiLanguage(R.string.shop_management_post_product_16)} --",
                getStringMultiLanguage(R.string.shop_management_post_product_71).toString(),
                getStringMultiLanguage(R.string.shop_management_post_product_72).toString())
        )

        spOrigin.adapter = ArrayAdapter<String>(
            this,
            android.R.layout.simple_spinner_item,
            listOf("-- ${getStringMultiLanguage(R.string.shop_management_post_product_16)} --",
                getStringMultiLanguage(R.string.shop_management_post_product_74).toString(),
                getStringMultiLanguage(R.string.shop_management_post_product_75).toString(),
                getStringMultiLanguage(R.string.shop_management_post_product_76).toString())
        )

        // Service posts use their own labels
        if (PostProductActivity.postType == 2) {
            // When postType is 2 (service posts), only the captions change; the spinner choices
            // stay the same.
            tvProductStatus.text = getStringMultiLanguage(R.string.shop_management_post_service_82)
            tvOrigin.text = getStringMultiLanguage(R.string.shop_management_post_service_85)
            tvBrand.text = getStringMultiLanguage(R.string.shop_management_post_service_89)
        }

        // If the extra is missing, the form keeps its defaults: both placeholders selected and the
        // text fields empty.
        this.intent.getParcelableExtra<RootProduct>("roots_product")?.let {
            showData(root = it)
        }

    }

    private fun showData(root: RootProduct) {
        // Status position 0 is the placeholder entry
        spProductStatus.setSelection(root.productStatus.value() + 1)
        // Origin is stored as the position itself, with no offset. A stored 2 selects position 2,
        // which matches how done writes it back.
        spOrigin.setSelection(root.productOrigin.value())
        edtBrand.setText(root.brand)
        edtProducer.setText(root.producer.value())
        edtProduceAt.setText(root.produceAt.value())
        // A guarantee of zero or null leaves the field empty, not showing "0".
        if (root.guarantee.isNotNullAndZero()) {
            edtGuarantee.setText(root.guarantee.toString())
        }
    }

    private fun event() {
        ivBack.setOnClickListener { finish() }
        tvDone.setOnClickListener { done() }
    }

    private fun done() {
        val status = spProductStatus.selectedItemPosition
        val origin = spOrigin.selectedItemPosition

        val intent = Intent()
        // A new RootProduct is built, not the received one. Any field whose placeholder is still
        // selected keeps the default of a fresh object.
        val root = RootProduct()

        // Undoes the offset from showData: position 2 becomes status 1.
        if (status > 0) root.productStatus = status - 1
        if (origin > 0) root.productOrigin = origin
        root.producer = edtProducer.text.toString()
        root.produceAt = edtProduceAt.text.toString()
        root.guarantee = edtGuarantee.text.toString().int()
        root.brand = edtBrand.text.toString()

        // The result uses the same key as the input, so the caller reads it back the same way it
        // sent it.
        setResult(
            RESULT_OK,
            intent.putExtra("roots_product", root)
        )
        finish()
    }
}
