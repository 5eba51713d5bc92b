package solnoria.com.core_app.common.annotations

/**
 * A screen marked so takes its ViewModel from its activity, sharing it with the activity and its
 * other fragments, instead of having one of its own.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ShareViewModel
