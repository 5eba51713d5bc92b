/*
 * Stand-in for RxDownload4 (zlc.season.rxdownload4), which the registries don't serve; it is no
 * defect. It downloads with OkHttp into a file under DEFAULT_SAVE_PATH and reports the progress
 * as a Flowable.
 */
package zlc.season.rxdownload4

class Progress(val downloadSize: Long, val totalSize: Long) {

    /** Downloaded share in percent, 0 while the size is unknown. */
    fun percent(): Double = if (totalSize > 0) downloadSize * 100.0 / totalSize else 0.0
}
