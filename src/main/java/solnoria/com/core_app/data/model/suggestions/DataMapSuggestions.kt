/*
 * Parcelable contract whose id defaults to 0 and isSuggestionsFriend to false.
 */
package solnoria.com.core_app.data.model.suggestions

import android.os.Parcelable

interface DataMapSuggestions: Parcelable {
    val id: Int
        get() = 0

    val isSuggestionsFriend: Boolean
        get() = false

}
