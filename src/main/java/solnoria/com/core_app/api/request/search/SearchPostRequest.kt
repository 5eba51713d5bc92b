package solnoria.com.core_app.api.request.search

/**
 * The query of SearchAPI's matching search; the repository passes its fields one by one.
 */
class SearchPostRequest {
    var keyword: String = ""
    var year: Int = 0
    var type: Int = 0
    var page: Int = 1
}
