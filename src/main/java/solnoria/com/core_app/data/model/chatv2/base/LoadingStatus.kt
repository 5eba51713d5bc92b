/*
 * Integer codes for a loading state: in progress, done or failed.
 */
package solnoria.com.core_app.data.model.chatv2.base

object LoadingStatus {
    const val LOADING = 1
    const val DONE = 2
    const val ERROR = 3
}
