/*
 * Holds a settable current token string and exposes its query token when it is valid.
 */
package solnoria.com.core_app.mentions.tokenization.interfaces

import solnoria.com.core_app.mentions.tokenization.QueryToken

interface TokenSource {
    var currentTokenString: String
    val queryTokenIfValid: QueryToken
}
