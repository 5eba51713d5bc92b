/*
 * A RelativeLayout that serves as its own LayoutContainer, so synthetic view lookups made through
 * it search this view's children.
 */
package com.solnoria.android.ui.links_relationship.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import kotlinx.android.extensions.LayoutContainer

class BSTHeader : RelativeLayout, LayoutContainer {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override val containerView: View = this@BSTHeader


}
