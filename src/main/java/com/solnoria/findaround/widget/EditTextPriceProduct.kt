/*
 * Wraps a price input with a clear button, thousand-grouping formatting and a container whose
 * state drives its look. Each edit passes through two watchers: one shows or hides the clear icon
 * from the current text, the other regroups the digits. The container llInput uses isSelected to
 * mirror focus and isEnabled to mark an error. getText strips the grouping dots back out for
 * callers.
 */
package com.solnoria.findaround.widget

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import solnoria.com.core_app.common.ul.SearchTextWatcher
import solnoria.com.core_app.ul.TextWatcherForThousand
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setCursorColor
import solnoria.com.core_app.utils.getColor
import com.solnoria.findaround.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_edittext_price_product.view.*

class EditTextPriceProduct : LinearLayout,LayoutContainer{

    override val containerView: View = this

    // Lazy, so txtPrice is looked up on first use in setupEvents, after init has inflated the
    // layout.
    private val textWatcherForThousand by lazy {
        TextWatcherForThousand(txtPrice)
    }

    private val searchTextWatcher= object : SearchTextWatcher(200) {
        override fun onSearch(key: String) {
            // The clear icon shows only while the field holds text.
            if (key.isNotNullAndEmpty()) {
                ivClear.visible()
            } else {
                ivClear.gone()
            }
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init(attrs) }

    private fun init(attrs: AttributeSet) {
        LayoutInflater.from(context).inflate(R.layout.layout_edittext_price_product, this, true)

        try {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputPriceProduct)
            // A hint given as a resource id wins; when the id is 0 the literal hint text is used
            // instead.
            val idMsg = typedArray.getResourceId(R.styleable.InputPriceProduct_android_hint, 0)
            val txtMsg = typedArray.getText(R.styleable.InputPriceProduct_android_hint)
            if (idMsg != 0) {
                val textHint = resources.getText(idMsg)
                setHint(textHint)
            } else setHint(txtMsg)

            typedArray.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setupEvents()
    }

    private fun setupEvents() {
        // Starts outside the error state, which setErrorInput turns on by enabling the container.
        llInput.isEnabled = false

        ivClear.setOnClickListener {
            // Clearing the text fires both watchers, so the icon hides and the formatter sees an
            // empty value.
            txtPrice.setText("")
        }

        txtPrice.addTextChangedListener(searchTextWatcher)
        txtPrice.addTextChangedListener(textWatcherForThousand)

        // Focus selects the container and switches the cursor between orange and gray.
        txtPrice.setOnFocusChangeListener { _, hasFocus ->
            llInput.isSelected = hasFocus
            txtPrice.setCursorColor(getColor(if (hasFocus) R.color.orange else R.color.gray_text))
        }
    }

    private fun setHint(hint: CharSequence) {
        txtPrice.hint = hint
    }

    fun setErrorInput(isError: Boolean) {
        llInput.isEnabled = isError
    }

    fun setFocus(isFocus: Boolean) {
        llInput.isSelected = isFocus
    }

    fun isFocusedInput() = txtPrice.isFocused

    // Drops the grouping dots, e.g. "1.500.000" becomes "1500000".
    fun getText() = txtPrice.text.toString().replace(".", "")

    fun setText(text: String) {
        txtPrice.setText(text)
    }

    fun setCursorVisible(visible: Boolean) {
        txtPrice.isCursorVisible = visible

        // The container selection follows the cursor only while the field has focus.
        if (isFocusedInput()) {
            setFocus(visible)
        }
    }

    // Removes only the two built-in watchers, which stops the formatting and the clear-icon
    // toggling; watchers added through addTextChangedListener stay attached.
    fun clearTextChangedListener() {
        txtPrice.removeTextChangedListener(textWatcherForThousand)
        txtPrice.removeTextChangedListener(searchTextWatcher)
    }

    fun addTextChangedListener(textWatcher: TextWatcher) {
        txtPrice.addTextChangedListener(textWatcher)
    }

    fun removeTextChangedListener(textWatcher: TextWatcher) {
        txtPrice.removeTextChangedListener(textWatcher)
    }
}
