/*
 * Edits one text block of an ad post, made of a page title plus a single title and description
 * entry, and returns it to the calling screen. init labels the toolbar, wires the back and done
 * buttons, and reads an optional Block from the intent under "shop_ads_block_data". When that
 * block has data, its fields are prefilled. done validates the form, writes the fields into the
 * entry, rebuilds the block, and returns it with RESULT_OK under the same extra key.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.text

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.entertainment.detail.Block
import solnoria.com.core_app.data.model.entertainment.detail.DataSection
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.toast
import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.first_block.FirstBlockAdsViewModel
import kotlinx.android.synthetic.main.activity_text_block.*

class TextBlockActivity : BaseActivityViewModel<FirstBlockAdsViewModel>() {
    private var toolbar: ViewGroup? = null
    // The caller's block is reused on save, so any of its fields that done does not overwrite are
    // returned unchanged.
    private var initialBlock: Block? = null
    // The entry being edited. It is either the first entry of the first section or a fresh one
    // created in done.
    private var textData: ShopDetailData? = null

    override fun getClassViewModel() = FirstBlockAdsViewModel::class.java

    override fun getToolbar(): ViewGroup? {
        return toolbar
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_text_block
    }

    override fun init() {
        tvTitle.asyncText(getString(R.string.ending_page_block))
        ivBack.setOpacityClick {
            // Confirming closes the screen without setting a result, which discards the edits.
            DialogFactory.showConfirmDialog(
                this,
                getString(R.string.ms_confirm_delete)
            ) {
                finish()
            }
        }
        tvDone.asyncText(getString(R.string.add))
        tvDone.setOnClickListener { done() }
        initialBlock = intent?.getParcelableExtra("shop_ads_block_data")
        // Prefill runs only when the incoming block's section list passes the non-empty check.
        // Otherwise the form starts blank.
        if (initialBlock?.dataSections?.isNotNullAndEmpty().value()) {
            initData()
        }
    }

    private fun initData() {
        etAddTitlePage.setText(initialBlock?.name)
        // Only this entry is shown for editing. Other sections and entries are dropped on save,
        // because done replaces dataSections.
        textData = initialBlock?.dataSections?.get(0)?.dataList?.get(0)
        if (textData != null) {
            etAddTitle.setText(textData?.title)
            etAddDes.setText(textData?.description)
        }

    }

    // The page title is checked first, with a toast on failure, and then the entry title. The
    // description may stay empty.
    private fun validate(): Boolean {
        if (etAddTitlePage.text.toString().isEmpty()) {
            toast(getString(R.string.not_has_title_page_yet))
            return false
        }
        return etAddTitle.validateEmptyEditText(getString(R.string.not_has_title_yet))
    }

    private fun done() {
        // The entry is created before validation so that the textData!! below always has a value.
        if (textData == null) textData = ShopDetailData()
        if (validate()) {
            textData?.apply {
                title = etAddTitle.text.toString()
                description = etAddDes.text.toString()
            }
            (initialBlock ?: Block()).apply {
                // All sections are replaced by one "text" section holding only this entry.
                dataSections = mutableListOf(DataSection(listOf(textData!!), "text"))
                radius = 0
                name = etAddTitlePage.text.toString()
                typeView = "khoi_thong_tin"
            }.run {
                setResult(
                    Activity.RESULT_OK, Intent().putExtra(
                        "shop_ads_block_data", this
                    )
                )
            }
            // The screen closes only after validation passes. A failed check keeps it open with
            // the user's input.
            finish()
        }
    }
}
