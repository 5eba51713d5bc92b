package solnoria.com.core_app.utils

/**
 * The app-wide job scheduler, for rows that belong to no screen's own scheduler.
 */
object UIJobScheduler : ViewHolderJobScheduler()
