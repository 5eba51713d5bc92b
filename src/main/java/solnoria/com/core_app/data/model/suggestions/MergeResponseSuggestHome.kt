/*
 * Bundles ads, highlight news and two suggestion slots, each a Pair of an Int and a NewsItem.
 * Every part starts as null.
 */
package solnoria.com.core_app.data.model.suggestions

import solnoria.com.core_app.data.model.HighlightNews
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.ads_news.AdsNews

class MergeResponseSuggestHome constructor(
    var adsNews: AdsNews? = null,
    var suggestFriends: Pair<Int, NewsItem>? = null,
    var highlightNews: List<HighlightNews>? = null,
    var suggestFollows: Pair<Int, NewsItem>? = null
)
