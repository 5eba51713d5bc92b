package solnoria.com.core_app.mentions.tokenization

/**
 * The word being typed at the cursor, as a query for suggestions: "@an" has the explicit char '@'
 * and the keywords "an"; a word without one has the char 0.
 */
class QueryToken(val tokenString: String, val explicitChar: Char = 0.toChar()) {

    val isExplicit: Boolean
        get() = explicitChar != 0.toChar()

    val keywords: String
        get() = if (isExplicit) tokenString.substring(1) else tokenString

    override fun equals(other: Any?) =
        other is QueryToken && other.tokenString == tokenString && other.explicitChar == explicitChar

    override fun hashCode() = tokenString.hashCode() * 31 + explicitChar.hashCode()
}
