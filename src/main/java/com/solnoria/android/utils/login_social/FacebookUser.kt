/*
 * Facebook profile filled by Gson; the avatar is rebuilt from id on each read and is @Transient,
 * so Gson skips it.
 */
package com.solnoria.android.utils.login_social

class FacebookUser : SocialUser() {
    override var name: String = ""
        protected set
    @Transient
    override var avatar: String = ""
        get() = "https://graph.facebook.com/$id/picture?type=large"
        protected set
    override var email: String = ""
        public set
    override var id: String = ""
        protected set
    override var idToken: String = ""
        protected set
}
