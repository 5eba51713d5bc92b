/*
 * Callbacks the uploaded-file list raises for deleting, downloading or opening a saved file.
 */
package com.solnoria.android.ui.post_multiple_product.fragments.upload.binders

import solnoria.com.core_app.data.model.post_multi_product.SavedFile

interface OnSavedFileClick {
    fun delete(savedFile: SavedFile)
    fun download(savedFile: SavedFile)
    fun open(savedFile: SavedFile)
}
