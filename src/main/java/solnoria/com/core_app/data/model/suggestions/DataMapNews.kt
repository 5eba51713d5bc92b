/*
 * Abstract Parcelable base with nullable friend and follow suggestion lists.
 */
package solnoria.com.core_app.data.model.suggestions

import android.os.Parcelable

abstract class DataMapNews : Parcelable {
    var suggestFriends: List<SuggestFriend>? = null
    var suggestFollows: List<SuggestFollow>? = null
}
