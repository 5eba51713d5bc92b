package com.solnoria.android.common.ul

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseHolderAnimation

/**
 * RecyclerView that lets its animated rows play their effects: after each scroll every attached
 * BaseHolderAnimation is asked to play, and each holder decides from its own visibility whether
 * it does.
 */
class AnimationsRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        for (i in 0 until childCount) {
            (getChildViewHolder(getChildAt(i)) as? BaseHolderAnimation<*>)?.playAnimation()
        }
    }
}
