package com.solnoria.chatv2.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * Turns a picked Uri into a file path. A content Uri is copied into a temp folder of the cache,
 * which deleteTempFile empties once the upload is done.
 */
object RealPathUtil {

    private const val TEMP_FOLDER = "chat_temp"

    fun getPath(context: Context, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        val folder = File(context.cacheDir, TEMP_FOLDER).apply { mkdirs() }
        val name = File(getFileName(context, uri) ?: uri.lastPathSegment ?: "file").name
            .takeUnless { it.isEmpty() || it == "." || it == ".." } ?: "file"
        val file = File(folder, name)
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        } ?: return null
        return file.path
    }

    fun getFileName(context: Context, uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) return it.getString(0)
            }
        }
        return uri.path?.let { File(it).name }
    }

    fun deleteTempFile(context: Context) {
        File(context.cacheDir, TEMP_FOLDER).deleteRecursively()
    }
}
