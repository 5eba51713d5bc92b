/*
 * The private constructor means a config comes only from Builder, whose setters replace a whole
 * character set and return the builder for chaining.
 */
package solnoria.com.core_app.mentions.tokenization.impl

/**
 * Which characters start a mention query (explicit chars) and which end a word.
 */
class WordTokenizerConfig private constructor(
    val explicitChars: String,
    val wordBreakChars: String
) {

    class Builder {
        /**
         * By default '@' or '#' begins a query, and a space, newline or tab ends a word; each
         * string is read as a set of single characters.
         */
        private var explicitChars = "@#"
        private var wordBreakChars = " \n\t"

        fun setExplicitChars(explicitChars: String): Builder {
            this.explicitChars = explicitChars
            return this
        }

        fun setWordBreakChars(wordBreakChars: String): Builder {
            this.wordBreakChars = wordBreakChars
            return this
        }

        fun build() = WordTokenizerConfig(explicitChars, wordBreakChars)
    }
}
