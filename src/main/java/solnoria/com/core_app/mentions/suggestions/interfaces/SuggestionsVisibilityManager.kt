package solnoria.com.core_app.mentions.suggestions.interfaces

import android.view.KeyEvent

/**
 * Shows and hides the suggestions of a mentions field, and may take the keys typed while they
 * show.
 */
interface SuggestionsVisibilityManager {
    fun displaySuggestions(display: Boolean)

    val isDisplayingSuggestions: Boolean

    fun onKeyPreImeEditText(keyCode: Int, event: KeyEvent): Boolean

    fun onKeyUpEditText(keyCode: Int, event: KeyEvent?): Boolean
}
