/*
 * Helpers for chat attachments stored in the public Downloads folder. They pick a drawable icon
 * from a MIME type or a file extension, find and rename downloaded files, open a file in another
 * app, and register a file with MediaStore. downloadFileChat drives the main flow: it sends
 * download progress to ChatMessageAdapter on the main thread and, on completion, optionally
 * renames the file and then calls notifyToLocal. notifyToLocal copies the file through
 * saveVideoToGallery on Android Q and later, and on older versions only inserts a row pointing at
 * the existing path.
 */
package com.solnoria.chatv2.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.FileProvider

import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.toast

import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import zlc.season.rxdownload4.download
import zlc.season.rxdownload4.file

object ChatFileUtils {
    /**
     * The path is the public Downloads directory plus the name; isFile is false both when nothing
     * is there and when the path is a directory.
     */
    fun checkFileExist(context: Context, fileName: String): Boolean {
        val path =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .toString() + File.separator + fileName
        return File(path).isFile
    }

    fun getDownloadFile(context: Context, fileName: String): File {
        return File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + fileName)
    }

    fun renameFileDownload(context: Context, fromName: String, toName: String) {
        val downloadsPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .toString()
        val oldFile = File(downloadsPath, fromName)
        val newFile = File(downloadsPath, toName)
        // Nothing happens when the source is missing, and the result of renameTo is not read, so
        // callers such as downloadFileChat check the files themselves.
        if (oldFile.exists()) {
            oldFile.renameTo(newFile)
        }
    }

    /**
     * A null uri, a null path from RealPathUtil.getPath, or any exception it throws all give null
     * rather than a File.
     */
    fun getFile(uri: Uri?, context: Context): File? {
        if (uri == null) {
            return null
        }
        return try {
            RealPathUtil.getPath(context, uri)?.let {
                File(it)
            }
        } catch (ex: Exception) {
            null
        }
    }

    fun getIconMimeType(mimeType: String): Int {
        return when (mimeType) {
            "application/pdf" -> R.drawable.ic_pdf
            "application/rar" -> R.drawable.ic_zip
            "application/zip" -> R.drawable.ic_zip
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> R.drawable.ic_word
            "application/msword" -> R.drawable.ic_word
            "application/vnd.openxmlformats-officedocument.wordprocessingml.template" -> R.drawable.ic_word
            "application/vnd.openxmlformats-officedocument.spreadsheetml.template" -> R.drawable.ic_excel
            "application/vnd.openxmlformats-officedocument.presentationml.presentation" -> R.drawable.ic_powerpoint
            "application/vnd.ms-powerpoint" -> R.drawable.ic_powerpoint
            "application/vnd.openxmlformats-officedocument.presentationml.template" -> R.drawable.ic_powerpoint
            "application/vnd.openxmlformats-officedocument.presentationml.slideshow" -> R.drawable.ic_powerpoint
            "application/vnd.ms-excel" -> R.drawable.ic_excel
            "application/vnd.android.package-archive" -> R.drawable.ic_android
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> R.drawable.ic_excel

            else -> {
                R.drawable.ic_file
            }
        }
    }

    fun getIconExtension(path: String): Int {
        return try {
            // The substring starts at the last dot, so "report.v2.docx" gives ".docx" and ic_word.
            // Matching is case-sensitive, so ".PDF" falls to ic_file. A path with no dot makes
            // lastIndexOf return -1, substring then throws, and the catch returns ic_file.
            val extension = when (path.substring(path.lastIndexOf("."))) {
                ".apk" -> R.drawable.ic_android
                ".csv" -> R.drawable.ic_excel
                ".doc" -> R.drawable.ic_word
                ".pdf" -> R.drawable.ic_pdf
                ".ppt" -> R.drawable.ic_powerpoint
                ".rar" -> R.drawable.ic_zip
                ".xls" -> R.drawable.ic_excel
                ".zip" -> R.drawable.ic_zip
                ".docx" -> R.drawable.ic_word
                ".pptx" -> R.drawable.ic_powerpoint
                ".xlsx" -> R.drawable.ic_excel
                else -> R.drawable.ic_file
            }
            extension
        } catch (ex: Exception) {
            R.drawable.ic_file
        }
    }

    fun openIntentViewFile(context: Context, fileName: File?) {
        try {
            // The authority must match a FileProvider declared for this app; getUriForFile throws
            // when the file lies outside that provider's configured paths.
            val packageName = context.packageName + ".provider"
            val apkURI = FileProvider.getUriForFile(context, packageName, fileName!!)
            val mimeType = context.contentResolver.getType(apkURI)
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.setDataAndType(apkURI, mimeType)
            // Lets the receiving app read the content URI without holding storage permission
            // itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        } catch (ex: Exception) {
            toast(R.string.application_not_found.getString())
            ex.printStackTrace()
        }
    }


    fun downloadFileChat(
        urlFile: String,
        position: Int,
        indexMedia: Int,
        context: Context,
        chatMessageAdapter: ChatMessageAdapter,
        fileName: String = ""
    ) {
        // observeOn moves every callback to the main thread because each one updates the adapter.
        // The adapter gets 1 with the percent cut to an Int on each progress event, 2 on
        // completion and 3 on error, always for the same position and indexMedia.
        urlFile.download()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    chatMessageAdapter.updateProgressDownload(
                        position,
                        indexMedia,
                        3,
                        null
                    )
                },
                onComplete = {
                    chatMessageAdapter.updateProgressDownload(
                        position,
                        indexMedia,
                        2,
                        null
                    )
                    var fileDownload = urlFile.file()
                    if (fileName.isNotEmpty()) {
                        // The rename looks for urlFile.file()'s name inside public Downloads, so a
                        // download saved elsewhere is left unrenamed.
                        renameFileDownload(context, fileDownload.name, fileName)
                        val renamedFile = getDownloadFile(context, fileName)
                        // The code switches to the renamed file only when the original is gone and
                        // the new one exists; otherwise the original file is kept and registered.
                        if (!fileDownload.exists() && renamedFile.exists()) {
                            fileDownload = renamedFile
                        }
                    }
                    toast(R.string.success.getString())
                    try {
                        // A MediaStore failure only prints the trace, and the success toast has
                        // already been shown.
                        notifyToLocal(context, fileDownload)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                },
                onNext = {
                    val progress: Int = it.percent().toInt()
                    chatMessageAdapter.updateProgressDownload(
                        position,
                        indexMedia,
                        1,
                        progress
                    )
                }
            )
    }

    fun notifyToLocal(context: Context, file: File) {
        try {
            // From Q on, the bytes are copied into a new Downloads entry; earlier versions insert
            // a row whose DATA column points at the existing path, and nothing is copied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveVideoToGallery(file, context)
            } else {
                val resolver = context.contentResolver
                val uri = MediaStore.Files.getContentUri("external")
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
                contentValues.put(
                    MediaStore.MediaColumns.MIME_TYPE,
                    file.getMimeType(context)
                )
                contentValues.put(MediaStore.MediaColumns.DATA, file.path)
                resolver.insert(uri, contentValues)
            }
        } catch (ex: Exception) {
            // Wraps any failure but keeps its cause, so callers must catch it.
            throw Exception(ex.message, ex)
        }
    }

    @Throws(IOException::class)
    private fun saveVideoToGallery(file: File, context: Context) {
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        contentValues.put(
            MediaStore.MediaColumns.MIME_TYPE,
            file.getMimeType(
                context
            )
        )
        // RELATIVE_PATH and IS_PENDING exist only from Q, which matches the version check in
        // notifyToLocal. IS_PENDING 1 hides the entry from other apps while the bytes are written.
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)

        val resolver = context.contentResolver

        // If insert returns null, nothing is copied and no error is raised.
        val uri = resolver.insert(MediaStore.Files.getContentUri("external_primary"), contentValues)
        if (uri != null) {
            resolver.openFileDescriptor(uri, "w")?.use { parcelFileDescriptor ->
                FileOutputStream(parcelFileDescriptor.fileDescriptor).use { outputStream ->
                    file.inputStream().use { inputStream ->
                        val buf = ByteArray(8192)
                        while (true) {
                            val sz = inputStream.read(buf)
                            // read returns -1 at end of stream. Copying 8192 bytes at a time keeps
                            // memory use flat for large files.
                            if (sz <= 0) break
                            outputStream.write(buf, 0, sz)
                        }
                    }
                }
            }

            // Clearing first means the update sends only IS_PENDING 0, which publishes the entry;
            // this step runs even if openFileDescriptor returned null.
            contentValues.clear()
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            resolver.update(uri, contentValues, null, null)
        }
    }
}
