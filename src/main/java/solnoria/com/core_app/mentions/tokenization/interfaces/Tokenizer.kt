/*
 * Declares how a mention token is found around a cursor in spanned text, how it is terminated and
 * validated, and which characters start or break it.
 */
package solnoria.com.core_app.mentions.tokenization.interfaces

import android.text.Spanned

interface Tokenizer {
    fun findTokenStart(text: Spanned, cursor: Int): Int
    fun findTokenEnd(text: Spanned, cursor: Int): Int
    fun terminateToken(text: Spanned): Spanned
    fun isExplicitChar(c: Char): Boolean
    fun isWordBreakingChar(c: Char): Boolean
    fun isValidMention(text: Spanned, start: Int, end: Int): Boolean
}
