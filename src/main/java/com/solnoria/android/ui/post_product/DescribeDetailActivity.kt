/*
 * Edits a free-text description received under "describe_detail" and returns it under the same key
 * with RESULT_OK. If the text is empty, a toast is shown and the screen stays open.
 */
package com.solnoria.android.ui.post_product

import android.app.Activity
import android.content.Intent
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.utils.toast
import com.solnoria.android.R
import kotlinx.android.synthetic.main.activity_describe_detail.*

class DescribeDetailActivity: BaseActivity() {
    override fun getLayoutId() = R.layout.activity_describe_detail

    override fun init() {
        event()

        intent.getStringExtra("describe_detail")?.let {
            edtDescribe.setText(it)
        }
    }

    private fun event() {
        ivBack.setOnClickListener { finish() }
        tvDone.setOnClickListener { done() }
    }

    private fun done() {
        edtDescribe.text.toString().apply {
            if (isEmpty()) {
                // The early return skips setResult and finish, so nothing is returned until some
                // text is entered.
                getString(R.string.ms_not_input, getString(R.string.describe)).apply { toast(this) }
                return
            }

            setResult(Activity.RESULT_OK, Intent().putExtra("describe_detail", this))
            finish()
        }
    }


}
