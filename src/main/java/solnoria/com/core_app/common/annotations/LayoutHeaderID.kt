package solnoria.com.core_app.common.annotations

import androidx.annotation.LayoutRes

/**
 * Layout of the toolbar header a tab fragment puts into its activity's toolbar.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class LayoutHeaderID(@LayoutRes val layoutId: Int)
