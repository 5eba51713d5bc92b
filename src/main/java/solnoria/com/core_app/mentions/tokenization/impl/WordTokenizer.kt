package solnoria.com.core_app.mentions.tokenization.impl

import android.text.SpannableStringBuilder
import android.text.Spanned
import solnoria.com.core_app.data.model.mentions.MentionSpan
import solnoria.com.core_app.mentions.tokenization.interfaces.Tokenizer

/**
 * Finds the word around the cursor. A word that begins with an explicit char (at the start of the
 * text or after a word break) and lies outside any mention is a mention query.
 */
class WordTokenizer(private val config: WordTokenizerConfig) : Tokenizer {

    override fun findTokenStart(text: Spanned, cursor: Int): Int {
        var start = cursor
        while (start > 0 && !isWordBreakingChar(text[start - 1])) {
            if (isExplicitChar(text[start - 1]) && (start - 1 == 0 || isWordBreakingChar(text[start - 2]))) {
                return start - 1
            }
            start--
        }
        return start
    }

    override fun findTokenEnd(text: Spanned, cursor: Int): Int {
        var end = cursor
        while (end < text.length && !isWordBreakingChar(text[end])) end++
        return end
    }

    override fun terminateToken(text: Spanned): Spanned = SpannableStringBuilder(text).append(' ')

    override fun isExplicitChar(c: Char): Boolean = config.explicitChars.indexOf(c) >= 0

    override fun isWordBreakingChar(c: Char): Boolean = config.wordBreakChars.indexOf(c) >= 0

    override fun isValidMention(text: Spanned, start: Int, end: Int): Boolean {
        if (start < 0 || end > text.length || start >= end) return false
        if (!isExplicitChar(text[start])) return false
        return text.getSpans(start, end, MentionSpan::class.java).isEmpty()
    }
}
