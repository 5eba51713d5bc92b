/*
 * Callbacks for when the mention suggestions list appears or disappears.
 */
package solnoria.com.core_app.mentions.suggestions.interfaces

interface OnSuggestionsVisibilityChangeListener {
    fun onSuggestionsDisplayed()

    fun onSuggestionsHidden()
}
