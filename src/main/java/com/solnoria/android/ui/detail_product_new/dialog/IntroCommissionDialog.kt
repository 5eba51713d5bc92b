package com.solnoria.android.ui.detail_product_new.dialog

import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import com.solnoria.android.R
import kotlinx.android.synthetic.main.dialog_intro_commission.*

/**
 * The bottom sheet that tells a collaborator what the commission shown on the product is. Only one
 * shows at a time: isShow() is true from its start until it is cancelled or closed.
 */
class IntroCommissionDialog(val activity: BaseActivity? = null) : BaseBottomDialog() {

    override fun getLayoutId() = R.layout.dialog_intro_commission

    override fun init() {
        showing = true
        dialog?.setOnCancelListener { showing = false }
        tvClose.setOnClickListener {
            showing = false
            dismiss()
        }
    }

    companion object {
        private var showing = false

        fun isShow() = showing

        fun newInstance(activity: BaseActivity) = IntroCommissionDialog(activity)
    }
}
