/*
 * Shows a dialog explaining reward points: newInstance packs the point count, the point ratio and
 * the money equivalent into the fragment arguments, and init reads them back to fill two text
 * views. onCreateDialog removes the title and sets the bottom animation on the window, while
 * setWindow centers the window and makes it full width with height fitting its content. The close
 * button dismisses the dialog.
 */
package com.solnoria.android.ui.shop_backend.order_detail

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager

import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

class RewardPointDialog : BaseBottomDialog() {

    companion object {
        const val BUNDLE_POINTS = "bundle_points"
        const val BUNDLE_RATIO_POINT = "bundle_ratio_point"
        const val BUNDLE_POINTS_TO_MONEY = "bundle_points_to_money"

        /**
         * Values go into the arguments Bundle rather than fields so they survive the fragment
         * being recreated by the system.
         */
        fun newInstance(points: Double, ratioPoint: Double, money: Double): RewardPointDialog {
            val bundle = Bundle()
            val dialog = RewardPointDialog()
            bundle.run {
                putDouble(BUNDLE_POINTS, points)
                putDouble(BUNDLE_RATIO_POINT, ratioPoint)
                putDouble(BUNDLE_POINTS_TO_MONEY, money)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_reward_point

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            // requestFeature has to run before the window's content is set, which is why it is
            // done here when the dialog is created.
            requestFeature(Window.FEATURE_NO_TITLE)
            setWindowAnimations(R.style.DialogBottomAnimation)
        }
        return dialog
    }

    override fun setWindow() {
        dialog?.window?.apply {
            setGravity(Gravity.CENTER)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun init() {
        // arguments may be null, so each read gives a Double? that value() turns into the Double
        // used below.
        val points = arguments?.getDouble(BUNDLE_POINTS).value()
        val ratioPoint = arguments?.getDouble(BUNDLE_RATIO_POINT).value()
        val money = arguments?.getDouble(BUNDLE_POINTS_TO_MONEY).value()

        // The ratio is shown as currency inside the general_150 text.
        view?.findViewById<FontTextView>(R.id.tv1)!!.text = getStringMultiLanguage(R.string.general_150)
                ?.formatStringMultiLanguage(ratioPoint.toFormatCurrency())

        // points.toInt() drops the fraction, so 12.9 points is shown as "12", while money keeps
        // its currency formatting.
        view?.findViewById<FontTextView>(R.id.tv2)!!.text = getStringMultiLanguage(R.string.general_151)
                ?.formatStringMultiLanguage(points.toInt().toString(), money.toFormatCurrency())

        getString(R.string.format_orders_using_bonus_points_of_equivalent_value, points.toInt().toString(), money.toFormatCurrency())

        view?.findViewById<FontTextView>(R.id.btnClose)!!.setOnClickListener {
            dismiss()
        }
    }


}
