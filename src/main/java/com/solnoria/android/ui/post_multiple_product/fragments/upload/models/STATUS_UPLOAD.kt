/*
 * Four upload states; ModelUpload uses NORMAL as its default status.
 */
package com.solnoria.android.ui.post_multiple_product.fragments.upload.models

enum class STATUS_UPLOAD {
    NORMAL, LOADING, FAIL, SUCCESS
}
