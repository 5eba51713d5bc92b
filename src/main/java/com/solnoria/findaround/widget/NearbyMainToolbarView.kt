/*
 * Toolbar with a back icon, a settings icon and a title, inflated from nearby_main_toolbar in the
 * constructor that takes attributes. Callers attach click handlers to both icons through
 * setSafeOnClickListener and set the title text and the settings icon's visibility.
 */
package com.solnoria.findaround.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.setSafeOnClickListener
import com.solnoria.findaround.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.nearby_main_toolbar.view.*

class NearbyMainToolbarView : ConstraintLayout,LayoutContainer{
    override val containerView: View = this

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet) {
        LayoutInflater.from(context).inflate(R.layout.nearby_main_toolbar, this, true)
    }

    fun setOnClickBack(onSafeClick: (View) -> Unit){
        ivBack.setSafeOnClickListener(onSafeClick)
    }

    fun setOnClickAction(onSafeClick: (View) -> Unit){
        ivSetting.setSafeOnClickListener(onSafeClick)
    }

    // Takes a View visibility constant such as View.GONE and assigns it to the settings icon
    // unchanged.
    fun setVisibilitySetting(visible: Int){
        ivSetting.visibility = visible
    }

    // The title text is set through asyncText.
    fun setTitle(text: String){
        tvTitle.asyncText(text)
    }
}
