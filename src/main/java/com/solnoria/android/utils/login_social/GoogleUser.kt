/*
 * Exposes a Google account's profile. Each getter reads the wrapped account and falls back to its
 * backing field, which is empty unless set, when the account value is null; setting a property
 * only changes that fallback.
 */
package com.solnoria.android.utils.login_social

import com.google.android.gms.auth.api.signin.GoogleSignInAccount

class GoogleUser(private val account: GoogleSignInAccount) : SocialUser() {

    override var name: String = ""
        get() = account.displayName ?: field
        protected set

    override var email: String = ""
        get() = account.email ?: field
        public set

    override var id: String = ""
        get() = account.id ?: field
        protected set

    override var avatar: String = ""
        get() = account.photoUrl?.toString() ?: field
        protected set

    override var idToken: String = ""
        get() = account.idToken ?: field
        protected set
}
