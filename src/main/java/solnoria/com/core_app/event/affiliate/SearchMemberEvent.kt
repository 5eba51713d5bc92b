package solnoria.com.core_app.event.affiliate

/**
 * Posted when the member search text changes.
 */
class SearchMemberEvent(
    var query: String = "",
    var affiliate: Boolean = false
)
