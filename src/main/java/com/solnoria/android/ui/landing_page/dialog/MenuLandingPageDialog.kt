/*
 * A side menu built on DialogOptionValue that slides in from the left as a white, undimmed panel,
 * half the screen wide and full height. Its option text can be styled by an optional FontElement.
 * newsInstance fills in the options, the selection callback and the font on a new instance.
 * settingAdapter and setWindow override base-class hooks that apply that font and the panel's size
 * and position.
 */
package com.solnoria.android.ui.landing_page.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window

import solnoria.com.core_app.data.model.landing_page.FontElement
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.toColor
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.dialog.DialogOptionValue

class MenuLandingPageDialog : DialogOptionValue() {
    private var fontElement : FontElement? = null

    companion object {
        fun newsInstance(
            data: List<Value>,
            fontElement: FontElement? = null,
            response: (Value) -> Unit
        ): MenuLandingPageDialog = MenuLandingPageDialog().apply {
            // toList gives the dialog its own list, so later changes to the caller's list do not
            // change the options.
            mData = data.toList()
            mResponse = response
            this.fontElement = fontElement
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.run {
                // A dim amount of zero leaves the screen behind the menu fully visible.
                setDimAmount(0f)
                // The title feature has to be requested before content is added, which is why it
                // happens as the dialog is created.
                requestFeature(Window.FEATURE_NO_TITLE)

                setWindowAnimations(R.style.DialogLeftAnimation)
            }
        }
    }

    override fun settingAdapter(adapter: ValueAdapter) {
        // Without a FontElement the adapter keeps its own styling; with one, a missing color falls
        // back to black and a missing size to 14.
        fontElement?.let {
            adapter.setTextColor(it.color.toColor("#000000"))
            adapter.setTextSize(it.fontSize.value(14))
            adapter.setTextDecoration(it.textDecoration)
        }
    }

    override fun setWindow() {
        dialog?.window?.run {
            setGravity(Gravity.START)
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            // The width is half the screen width in pixels, so a 1080-pixel-wide screen gives a
            // 540-pixel panel.
            setLayout(UIUtils.getScreenWidth(requireContext()) / 2, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
