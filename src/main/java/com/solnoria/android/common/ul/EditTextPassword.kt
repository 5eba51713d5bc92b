/*
 * A text field that masks or shows its password when the user taps an icon drawn on its left or
 * right side. The icon ids and side are read from XML attributes in init, which then calls
 * togglePassword once. Each toggle flips isPasswordVisible, swaps the transformation method, moves
 * the cursor to the end and redraws the icon through setupIcon. onTouchEvent checks where a finger
 * is lifted against the icon's bounds and toggles when it falls inside.
 */
package com.solnoria.android.common.ul

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

class EditTextPassword : FontEditText {

    // Show hide button
    private var icon: Drawable? = null
    /**
     * Set only from the iconPosition attribute in init; with the one-argument constructor it stays
     * null, so no icon is drawn and taps never toggle.
     */
    private var iconPosition: IconPosition? = null

    /**
     * Assigning either icon id only stores it; the shown drawable changes at the next toggle, when
     * setupIcon runs.
     */
    @DrawableRes
    var hidePasswordIcon: Int = 0
        set(value) {
            field = value
        }
    @DrawableRes
    var showPasswordIcon: Int = 0
        set(value) {
            field = value
        }

    /**
     * Starts true so the toggle in init flips it to false, leaving the text masked after
     * inflation.
     */
    var isPasswordVisible = true
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it,
                R.styleable.EditTextPassword
            )
            // The integer attribute is used as an enum ordinal, so 0 gives LEFT and 1 gives RIGHT,
            // with RIGHT as the default.
            iconPosition = IconPosition.values()[typedArray.getInteger(
                R.styleable.EditTextPassword_iconPosition,
                IconPosition.RIGHT.ordinal
            )]
            showPasswordIcon = typedArray.getResourceId(
                R.styleable.EditTextPassword_iconShowPassword,
                R.drawable.ic_show_passwork_24dp
            )
            hidePasswordIcon = typedArray.getResourceId(
                R.styleable.EditTextPassword_iconHidePassword,
                R.drawable.ic_hide_passwork_24dp
            )
            typedArray.recycle()
        }
        togglePassword()
    }

    private fun togglePassword() {
        isPasswordVisible = !isPasswordVisible
        when {
            isPasswordVisible -> transformationMethod = HideReturnsTransformationMethod.getInstance()
            else -> transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Set the edittext cursor to end of text
        // to get this length is safety in this code
        setSelection(value(text?.length))

        // Change icon
        setupIcon()
    }

    private fun setupIcon() {
        compoundDrawablePadding = 30
        // Visible text shows showPasswordIcon and masked text shows hidePasswordIcon.
        icon = getDrawable(if (isPasswordVisible) showPasswordIcon else hidePasswordIcon)
        when (iconPosition) {
            IconPosition.LEFT -> this.setCompoundDrawablesWithIntrinsicBounds(
                icon,
                null,
                null,
                null
            )
            IconPosition.RIGHT -> this.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                icon,
                null
            )
            null -> {
            }
        }
    }

    private fun getDrawable(@DrawableRes id: Int): Drawable? {
        return ContextCompat.getDrawable(context, id)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Only x is tested, so a release at any height within the icon's column counts as a
            // tap.
            val touchedXLoc = event.x.toInt()
            when (iconPosition) {
                IconPosition.LEFT ->
                    if (touchedXLoc >= paddingLeft && touchedXLoc <= paddingLeft + value(
                            icon?.bounds?.width()
                        )
                    ) {
                        togglePassword()
                        // Rewriting the action before super sees it makes the gesture end as a
                        // cancel rather than an up.
                        event.action = MotionEvent.ACTION_CANCEL
                    }
                // The hit range runs from the icon's left edge to width + iconWidth -
                // paddingRight. For example, width 500, paddingRight 20 and icon 48 accept x from
                // 432 to 528.
                IconPosition.RIGHT ->
                    if (touchedXLoc >= width - paddingRight - value(
                            icon?.bounds?.width()
                        ) && touchedXLoc <=
                        width + value(icon?.bounds?.width())- paddingRight
                    ) {
                        togglePassword()
                        event.action = MotionEvent.ACTION_CANCEL
                    }
                null -> {
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
