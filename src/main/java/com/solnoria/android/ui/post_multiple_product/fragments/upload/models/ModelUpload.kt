/*
 * Holds one upload's mutable state: server response, file name, status, error message and
 * progress.
 */
package com.solnoria.android.ui.post_multiple_product.fragments.upload.models

import solnoria.com.core_app.data.model.post_multi_product.ResUploadDocument

class ModelUpload {
    var resUpload: ResUploadDocument? = null
    var fileName: String = ""
    var statusUpload: STATUS_UPLOAD = STATUS_UPLOAD.NORMAL
    var errorMsg: String = ""
    var progress: Int = 0
}
