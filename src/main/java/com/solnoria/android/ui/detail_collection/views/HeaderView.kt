/*
 * A ConstraintLayout that returns itself as its own LayoutContainer, so extension view lookups
 * resolve inside this view. Both constructors only pass through to the superclass.
 */
package com.solnoria.android.ui.detail_collection.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.android.extensions.LayoutContainer

class HeaderView : ConstraintLayout, LayoutContainer {

    override val containerView: View?
        get() = this

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

}
