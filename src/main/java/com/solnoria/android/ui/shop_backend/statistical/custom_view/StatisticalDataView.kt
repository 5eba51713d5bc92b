/*
 * A compound view that inflates one layout holding an icon and two text fields into itself, keeps
 * references to them, and fills them from XML attributes when it is created. The three setters
 * write straight into those children, so code can change the icon, label or value after inflation.
 */
package com.solnoria.android.ui.shop_backend.statistical.custom_view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import solnoria.com.core_app.utils.value

import com.solnoria.android.R

class StatisticalDataView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private lateinit var icon: AppCompatImageView
    private lateinit var label: TextView
    private lateinit var value: TextView

    init {
        // Inflation must come before the findViewById calls, since the children only exist once
        // the layout is attached to this view.
        View.inflate(context, R.layout.layout_statistical_view, this)
        icon = findViewById(R.id.icon)
        label = findViewById(R.id.label)
        value = findViewById(R.id.value)

        attrs?.let {
            val typeArray = context.obtainStyledAttributes(it, R.styleable.StatisticalDataView, 0, 0)
            // Attribute indices: 0 = icon, 1 = label, 2 = value
            setIcon(typeArray.getDrawable(0))
            setLabel(typeArray.getString(1).value())
            setValue(typeArray.getString(2).value())
            typeArray.recycle()
        }
    }

    fun setIcon(drawable: Drawable?) {
        icon.setImageDrawable(drawable)
    }

    fun setLabel(label: String) {
        this.label.text = label
    }

    fun setValue(value: String) {
        this.value.text = value
    }
}
