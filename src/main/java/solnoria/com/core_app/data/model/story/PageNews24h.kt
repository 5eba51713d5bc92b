/*
 * Holds one page of 24-hour news from the server, with paging counters beside the list of News24h
 * items.
 */
package solnoria.com.core_app.data.model.story

import com.google.gson.annotations.SerializedName

/**
 * The unannotated fields from, to and data keep their JSON key names.
 */
data class PageNews24h (
  @SerializedName("total")
  var totalNews: Int,
  @SerializedName("per_page")
  var perPage: Int,
  @SerializedName("current_page")
  var currentPage: Int,
  @SerializedName("last_page")
  var lastPage: Int,
  @SerializedName("next_page_url")
  var nextPageUrl: String = "",
  var from: Int,
  var to: Int,
  var data: List<News24h>?
)
