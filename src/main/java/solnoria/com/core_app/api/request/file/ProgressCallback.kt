/*
 * Receives upload progress as a percentage, which ProgressRequestBody caps at 95.
 */
package solnoria.com.core_app.api.request.file

interface ProgressCallback {
    fun onProgress(process: Int)
}
