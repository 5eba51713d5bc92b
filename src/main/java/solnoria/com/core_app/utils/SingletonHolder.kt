/*
 * Open base that gives a subclass one lazily built T; the instance property and getInstance share
 * one path, so either triggers creation.
 */
package solnoria.com.core_app.utils

/**
 * Lazily creates a single instance with double-checked locking; the creator is released after use.
 */
open class SingletonHolder<out T>(creator: () -> T) {
    private var creator: (() -> T)? = creator

    @Volatile private var mInstance: T? = null

    val instance: T
        @JvmName("instance") get() = getInstance()

    fun getInstance(): T {
        val checkInstance = mInstance
        if (checkInstance != null) {
            return checkInstance
        }

        return synchronized(this) {
            val checkInstanceAgain = mInstance
            if (checkInstanceAgain != null) {
                checkInstanceAgain
            } else {
                // creator!! holds here because creator is cleared only after mInstance is set, and
                // later calls return early.
                val created = creator!!()
                mInstance = created
                creator = null
                created
            }
        }
    }
}
