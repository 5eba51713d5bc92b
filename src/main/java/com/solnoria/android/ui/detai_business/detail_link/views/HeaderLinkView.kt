/*
 * A ConstraintLayout that is its own LayoutContainer, so synthetic child lookups resolve against
 * this view, with the two standard inflation constructors.
 */
package com.solnoria.android.ui.detai_business.detail_link.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.android.extensions.LayoutContainer

class HeaderLinkView : ConstraintLayout, LayoutContainer {
    /**
     * Returning this makes the view itself the container for cached child lookups.
     */
    override val containerView: View?
        get() = this

    constructor(context: Context) : super(context)

    constructor(
        context: Context, attrs: AttributeSet
    ) : super(context, attrs)

}
