/*
 * Pairs a time label with the mutable list of news entries grouped under it.
 */
package solnoria.com.core_app.data.model.personal_detail

data class GroupNewsByMonth (
    var time: String?,
    var listNews: MutableList<NewsByTime>
)
