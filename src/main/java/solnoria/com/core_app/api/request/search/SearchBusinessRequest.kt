package solnoria.com.core_app.api.request.search

/**
 * The query of SearchAPI's matching search; the repository passes its fields one by one.
 */
class SearchBusinessRequest {
    var keyword: String = ""
    var category: Int = 0
    var province: Int = 0
    var business: Int = 0
    var businessType: Int = 0
    var page: Int = 1
}
