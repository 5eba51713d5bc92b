/*
 * A standalone share listing with items, a next-page flag, paging counters and a share total; the
 * snake_case property names match the JSON keys directly.
 */
package solnoria.com.core_app.api.response

import solnoria.com.core_app.data.model.share.ShareItem

class ListShareResponse {
    var data: List<ShareItem>? = null
    var next: Boolean? = false
    var total: Int? = 0
    var current_page: Int? = 0
    var total_share: Int? = 0
}
