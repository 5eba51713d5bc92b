/*
 * Groups search results of one kind, and dataType, one of the constants below, says which list
 * applies.
 */
package solnoria.com.core_app.data.model.search

class SearchAll {

  companion object {
    const val POST = 0
    const val PERSONAL = 1
    const val BUSINESS = 2
  }

  /**
   * -1 matches none of POST, PERSONAL or BUSINESS.
   */
  var dataType = -1

  var businessData: List<Business>? = null
  var personalData: List<Personal>? = null
  var postData: List<Post>? = null

}
