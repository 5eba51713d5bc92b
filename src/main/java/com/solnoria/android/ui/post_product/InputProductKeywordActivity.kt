/*
 * Edits a product's short description and SEO keyword. Both fields are prefilled from the
 * launching intent and returned with RESULT_OK under the same extra keys when done is pressed,
 * while back finishes without setting a result. The two explanatory texts are formatted with the
 * app name.
 */
package com.solnoria.android.ui.post_product

import android.app.Activity
import android.content.Intent
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.utils.addMaxLength
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import kotlinx.android.synthetic.main.activity_input_product_keyword.*

class InputProductKeywordActivity: BaseActivity() {
    override fun init() {
        tvExplainKeyword.text = getStringMultiLanguage(R.string.shop_management_post_product_97)?.formatStringMultiLanguage(getString(R.string.app_name))
        tvExplainShortDescribe.text = getStringMultiLanguage(R.string.shop_management_post_product_95)?.formatStringMultiLanguage(getString(R.string.app_name))
        event()
        showData()
    }

    private fun showData() {
        // These keys match the ones written in done, so the caller reads the result under the same
        // keys it sent.
        edtShortDes.setText(intent.getStringExtra("short_description").value())
        edtKeyword.setText(intent.getStringExtra("seo-keyword").value())
    }
    override fun getLayoutId() = R.layout.activity_input_product_keyword
    private fun event() {
        // Only the short description is capped, at 180 characters, with tvCountShort passed to
        // addMaxLength. The keyword field has no limit here.
        edtShortDes.addMaxLength(180, tvCountShort)
        ivBack.setOnClickListener {
            finish()
        }
        tvDone.setOnClickListener {
            done()
        }
    }
    private fun done(){
        // Both texts are returned exactly as typed, including empty strings, with no checks.
        setResult(Activity.RESULT_OK, Intent().putExtra("short_description",edtShortDes.text.toString()).putExtra("seo-keyword",edtKeyword.text.toString()))
        finish()
    }
}
