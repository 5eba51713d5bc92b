package com.solnoria.android.utils.preview_link;

/**
 * Hears a link preview: onPre before the page is fetched, onPos on the main thread with what was
 * found (isNull: nothing could be read).
 */
public interface LinkPreviewCallback {

    void onPre();

    void onPos(SourceContent sourceContent, boolean isNull);
}
