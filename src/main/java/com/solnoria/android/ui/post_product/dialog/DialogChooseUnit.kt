/*
 * Bottom sheet that lets the user choose between two unit types, coded 1 and 2. init reads the
 * starting type from the arguments, and the radio listener keeps unitType in step with the checked
 * button. onDismiss then reports the final value to the callback set in newsInstance.
 */
package com.solnoria.android.ui.post_product.dialog

import android.content.DialogInterface
import android.os.Bundle
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import kotlinx.android.synthetic.main.dialog_choose_unit.*

class DialogChooseUnit : BaseBottomDialog() {

    // This stays null when the dialog is built without newsInstance, and then dismissal reports
    // nothing.
    private var response:((Int)->Unit) ? = null
    private var unitType = 1

    override fun getLayoutId(): Int =  R.layout.dialog_choose_unit
    override fun init() {
        // A missing value falls back to 1, so any value other than 2 checks rbPercent.
        unitType = arguments?.getInt("unit-type", 1).value(1)
        if (unitType == 2) rbCost.isChecked = true else rbPercent.isChecked = true
        event()
    }

    private fun event() {
        rgUnit.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                solnoria.com.splitapp.ktshanoi.R.id.rbPercent -> unitType = 1
                solnoria.com.splitapp.ktshanoi.R.id.rbCost -> unitType = 2
            }
        }
    }

    // This runs on every dismissal, so the caller gets the last checked value even when nothing
    // was explicitly confirmed.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        response?.invoke(unitType)
    }

    companion object {
        fun newsInstance(bundle: Bundle,res:(Int)->Unit) = DialogChooseUnit().also {
            it.arguments = bundle
            it.response = res
        }
    }

}
