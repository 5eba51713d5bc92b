/*
 * Stand-in for com.google.firebase:firebase-dynamic-links(-ktx), which the registries don't serve
 * in a form that fits the app; it is no defect. No link service is asked: the long link comes back
 * as the link.
 */
package com.google.firebase.dynamiclinks

import android.net.Uri

interface ShortDynamicLink {
    val shortLink: Uri?
}
