package solnoria.com.core_app.api.request.search

/**
 * The query of SearchAPI's matching search; the repository passes its fields one by one.
 */
class SearchPersonalRequest {
    var keyword: String = ""
    var province: Int = 0
    var page: Int = 1
}
