/*
 * Models a result as loading, a success carrying data, or a failure carrying a throwable.
 */
package solnoria.com.core_app.common.repository

sealed class Resource<T> {
    class Loading<T> : Resource<T>()
    data class Success<T>(val data: T) : Resource<T>()
    data class Failure<T>(val throwable: Throwable) : Resource<T>()
}
