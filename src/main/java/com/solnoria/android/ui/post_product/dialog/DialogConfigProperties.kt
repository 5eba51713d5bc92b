/*
 * Bottom sheet where the user picks which of three property kinds (color, material, size) apply.
 * init labels the checkboxes according to PostProductActivity.postType and pre-checks the entries
 * found in data. On save it builds the checked list in a fixed order. With isReset the list goes
 * to the callback; otherwise the hosting activity opens ProductPropertiesActivity with the list as
 * an array extra.
 */
package com.solnoria.android.ui.post_product.dialog

import android.content.Intent
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.post_product.PostProductActivity
import com.solnoria.android.ui.post_product.ProductPropertiesActivity
import kotlinx.android.synthetic.main.dialog_config_properties.*

class DialogConfigProperties : BaseBottomDialog() {

    // Chooses between returning the selection through mRes and opening ProductPropertiesActivity.
    private var isReset = false
    private var mRes: ((List<String>) -> Unit)? = null
    private var data: List<String>? = null
    override fun getLayoutId(): Int = R.layout.dialog_config_properties

    override fun init() {
        setText()
        data.isNotNullAndEmpty()
        // Strings other than the three keys are ignored, and a duplicate just checks the same box
        // again.
        data?.forEach { s ->
            if (s == "color") cbColor.isChecked = true
            if (s == "material") cbMaterial.isChecked = true
            if (s == "size") cbSize.isChecked = true
        }
        tvSave.setOnClickListener {
            // The order is always color, material, size, whatever order the boxes were tapped in.
            // For example, checking size and then color gives ["color", "size"].
            val list = arrayListOf<String>()
            if (cbColor.isChecked) {
                list.add("color")
            }
            if (cbMaterial.isChecked) {
                list.add("material")
            }
            if (cbSize.isChecked) {
                list.add("size")
            }
            // An empty selection shows a toast and keeps the dialog open, so neither branch below
            // ever receives an empty list.
            if (list.isEmpty()) {
                toast(getStringMultiLanguage(R.string.shop_management_post_product_182).value())
                return@setOnClickListener
            }
            // The dialog is dismissed before the list is handed on.
            dismiss()
            if (isReset) mRes?.invoke(list) else {
                // startActivityForResult is called on the activity, so the activity's
                // onActivityResult gets request code 145. If the fragment is detached, activity is
                // null and nothing starts.
                activity?.startActivityForResult(
                    Intent(
                        context,
                        ProductPropertiesActivity::class.java
                    ).putExtra("properties_config", list.toTypedArray())
                    , 145
                )
            }
        }
    }

    private fun setText() {
        // 0: product, 2: service
        when (PostProductActivity.postType) {
            0 -> {

                tvTitle.text = getStringMultiLanguage(R.string.shop_management_post_product_56)
                cbColor.text = getStringMultiLanguage(R.string.shop_management_post_product_57)
                cbMaterial.text = getStringMultiLanguage(R.string.shop_management_post_product_58)
                cbSize.text = getStringMultiLanguage(R.string.shop_management_post_product_59)
            }
            2 -> {
                tvTitle.text = getStringMultiLanguage(R.string.shop_management_post_service_56)
                cbColor.text = getStringMultiLanguage(R.string.shop_management_post_service_57)
                cbMaterial.text = getStringMultiLanguage(R.string.shop_management_post_service_58)
                cbSize.text = getStringMultiLanguage(R.string.shop_management_post_service_59)
            }
        }
    }

    companion object {
        fun newsInstance(
            isReset: Boolean, data: List<String>? = null,
            res: ((List<String>) -> Unit)? = null,
        ): DialogConfigProperties =
            DialogConfigProperties().also {
                // These are plain fields, not arguments, so they are not restored if the fragment
                // is recreated.
                it.isReset = isReset
                it.mRes = res
                it.data = data
            }
    }
}
