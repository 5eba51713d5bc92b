package com.solnoria.android.event

/**
 * Posted on the EventBus when the user's personal info changes: a new full name (the menu shows
 * it) or a newly verified phone (the personal info screen shows it).
 */
class InfoPersonalEvent {
    var fullname: String? = null

    var phone: String? = null
}
