/*
 * Extends Suggestible with text chosen per display mode and a delete style, and @CheckResult flags
 * calls whose result is ignored.
 */
package solnoria.com.core_app.data.model.mentions

import androidx.annotation.CheckResult

interface Mentionable : Suggestible {

    @CheckResult
     fun getTextForDisplayMode(mode: MentionDisplayMode): String

    enum class MentionDeleteStyle {
        FULL_DELETE,
        PARTIAL_NAME_DELETE
    }
    @CheckResult
     fun getDeleteStyle(): MentionDeleteStyle

    enum class MentionDisplayMode {
        FULL,
        PARTIAL,
        NONE
    }
}
