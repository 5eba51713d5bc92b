/*
 * Tags each row view with its holder and adds an empty playAnimation hook.
 */
package solnoria.com.core_app.common.adapter

import android.view.View

open class BaseHolderAnimation<V : Any>(containerView: View) : BaseHolder<V>(containerView) {

    init {
        containerView.tag = this
    }

    open fun playAnimation() {

    }
}
