package com.solnoria.android.ui.browser

/**
 * The card of a web page: its title and, when the page has one, its image (imageFile and
 * thumbImage both hold the image's address; imageFile is null for a page without an image).
 */
class LinkPreview(
    var title: String? = null,
    var description: String? = null,
    var link: String? = null,
    var imageFile: String? = null
) {
    val thumbImage: String? get() = imageFile
}
