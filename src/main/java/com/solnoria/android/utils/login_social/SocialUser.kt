/*
 * Common profile shape for both providers, with the name split into first and last parts.
 */
package com.solnoria.android.utils.login_social

abstract class SocialUser {
    abstract var name: String
        protected set
    abstract var email: String
    /**
     * Splits on single spaces, so "Ana Maria Silva" gives "Ana" and "Maria", while a one-word or
     * empty name is returned whole.
     */
    val firstName
        get() = name.split(" ").run { if (size >= 2) this[0] else name }
    val lastName
        get() = name.split(" ").run { if (size >= 2) this[1] else name }
    abstract var id: String
        protected set
    abstract var avatar: String
        protected set
    abstract var idToken: String
        protected set
}
