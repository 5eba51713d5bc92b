/*
 * Bottom-anchored dialog for picking a SortEcommerce order. onCreate maps the current
 * sortEcommerce to its radio button, checks that button and gives it the medium font, then starts
 * listening for changes. Each new choice is translated back to the enum value and passed to
 * callback, and then the dialog dismisses itself.
 */
package com.solnoria.android.ui.cash_flow.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import solnoria.com.core_app.ul.FontCache
import solnoria.com.core_app.utils.UIUtils
import com.solnoria.android.R
import com.solnoria.android.ui.cash_flow.SortEcommerce

class SortEcommerceDialog(context: Context, val sortEcommerce: SortEcommerce, val callback: (SortEcommerce) -> Unit) : Dialog(context, R.style.DialogThemeActionsHome) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.run {
            // requestFeature has to be called before content is added, which is why the window is
            // configured before setContentView.
            requestFeature(Window.FEATURE_NO_TITLE)
            setWindowAnimations(R.style.DialogBottomAnimation)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ContextCompat.getDrawable(this@SortEcommerceDialog.context, R.drawable.bg_dialog_bottom))
            setLayout(UIUtils.getScreenWidth(this@SortEcommerceDialog.context), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setContentView(R.layout.sort_ecommerce_dialog)
        // The when has no else branch, so it must cover every SortEcommerce value, and adding a
        // value to SortEcommerce requires a new branch here.
        val currentId = when (sortEcommerce) {
            SortEcommerce.NEWEST -> R.id.rbNewest
            SortEcommerce.OLDEST -> R.id.rbOldest
            SortEcommerce.HIGHEST -> R.id.rbHighest
            SortEcommerce.LOWEST -> R.id.rbLowest
            SortEcommerce.A_Z -> R.id.rbAZ
            SortEcommerce.Z_A -> R.id.rbZA
        }
        // The button is checked before the listener below is attached, so preselecting the current
        // order does not trigger callback or dismiss.
        findViewById<RadioGroup>(R.id.rgSort).check(currentId)
        val fontMedium = FontCache.get(R.font.sf_medium, context)
        // Only the button checked at start gets the medium font. The font is never moved to
        // another button, because any change closes the dialog.
        findViewById<RadioButton>(currentId)?.typeface = fontMedium
        findViewById<RadioGroup>(R.id.rgSort).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbNewest -> callback(SortEcommerce.NEWEST)
                R.id.rbOldest -> callback(SortEcommerce.OLDEST)
                R.id.rbHighest -> callback(SortEcommerce.HIGHEST)
                R.id.rbLowest -> callback(SortEcommerce.LOWEST)
                R.id.rbAZ -> callback(SortEcommerce.A_Z)
                R.id.rbZA -> callback(SortEcommerce.Z_A)
            }
            // Any checked change closes the dialog, including an id not matched above, in which
            // case callback is not called.
            dismiss()
        }
    }
}
