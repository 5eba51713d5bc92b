/*
 * Lets the user attach either a news item or products and/or links to a story, then hands the
 * picks back to the caller. Next opens the news picker (185) or the product (117) and link (132)
 * pickers. When both products and links are ticked, the link picker opens only after the products
 * return. The result carries product ids as an int array and links as a string array, or passes
 * the news result through unchanged.
 */
package com.solnoria.android.ui.story

import android.app.Activity
import android.content.Intent

import solnoria.com.core_app.Constant
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.post_product.AttachProductActivity
import kotlinx.android.synthetic.main.activity_attach_info_story.*

class AttachInfoStoryActivity : BaseActivity() {

    // Filled from the product picker's result and read again after the link picker returns, so one
    // result can carry both.
    private var productIds: List<Int>? = null
    // Tells the 117 result handler to chain into the link picker instead of finishing.
    private var isStartLink = false

    override fun init() {
        event()
        rbNews.text = replaceKeyContent(getStringFromAPI(R.string.text_24h_news_23,R.string.attach_my_news),
                getString(R.string.solnoria_key_0) to getString(R.string.app_name)
        )
        // Personal posts hide the Other option, leaving only news.
        if (ImageStoryActivity.ownerType == Constant.PostType.PERSONAL){
            rbOther.gone()
        }
    }

    private fun event() {
        ivBack.setOnClickListener { finish() }
        tvNext.setOnClickListener {
            if (rbNews.isChecked)
                startActivityForResult(Intent(this, AttachNewsActivity::class.java)
                        .putExtra("filter-has-media", true), 185)
            else
                handleAttachOther()
        }

        // The llOther section is visible only while rbOther is selected.
        rgAttach.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.rbNews -> llOther.gone()
                R.id.rbOther -> llOther.visible()
            }
        }
    }

    // If neither box is ticked, nothing starts and the screen stays open.
    private fun handleAttachOther() {
        if (cbProduct.isChecked) {
            startActivityForResult(Intent(this, AttachProductActivity::class.java),
                    117)
            isStartLink = cbLink.isChecked
        } else if (cbLink.isChecked)
            startActivityForResult(Intent(this, ChatWebviewActivity::class.java)
                    .putExtra("post-news", true),
                    132)

    }

    override fun getLayoutId() = R.layout.activity_attach_info_story

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Products picked in AttachProductActivity
            117 -> {
                // A cancelled or empty product pick leaves this screen open and skips the link
                // step.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Each parcelable is cast to Product and its id is unwrapped with value; a
                    // missing extra leaves productIds null.
                    productIds = data.getParcelableArrayExtra("list-product-id")?.asSequence()
                            ?.map { (it as Product).id.value() }
                            ?.toList()

                    if (isStartLink) {
                        startActivityForResult(Intent(this, ChatWebviewActivity::class.java)
                                .putExtra("post-news", true),
                                132)
                    } else {
                        val returnIntent = Intent()
                        if (isNotNullAndEmpty(productIds))
                            returnIntent.putExtra("list-product-id", productIds?.toIntArray())
                        setResult(Activity.RESULT_OK, returnIntent)
                        finish()
                    }
                }
            }

            // Links picked in ChatWebviewActivity
            132 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val listLinks = value(data.getParcelableArrayExtra("object_list_link")?.asSequence()?.map { (it as CustomLink).link }?.toList())
                    val returnIntent = Intent()
                    // productIds is set only if products were picked earlier in this flow, so a
                    // link-only flow returns links alone.
                    if (isNotNullAndEmpty(productIds))
                        returnIntent.putExtra("list-product-id", productIds?.toIntArray())
                    if (isNotNullAndEmpty(listLinks))
                        returnIntent.putExtra("list-link", listLinks.toTypedArray())
                    setResult(Activity.RESULT_OK, returnIntent)
                    finish()
                }
            }

            // News picked in AttachNewsActivity
            185 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The news picker's Intent is forwarded as it is, so its extras reach the
                    // caller unchanged.
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
