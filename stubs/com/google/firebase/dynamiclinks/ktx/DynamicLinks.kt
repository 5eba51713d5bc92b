/*
 * Stand-in for com.google.firebase:firebase-dynamic-links(-ktx), which the registries don't serve
 * in a form that fits the app; it is no defect. No link service is asked: the long link comes back
 * as the link.
 */
package com.google.firebase.dynamiclinks.ktx

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()

fun FirebaseDynamicLinks.shortLinkAsync(init: DynamicLink.Builder.() -> Unit): Task<ShortDynamicLink> {
    val link = DynamicLink.Builder().apply(init).longLink
    return Tasks.forResult(object : ShortDynamicLink {
        override val shortLink: Uri = link
    })
}
