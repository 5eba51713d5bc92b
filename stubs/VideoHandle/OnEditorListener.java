/*
 * Stand-in for EpMedia (VideoHandle, Jni), which the registries don't serve; it is no defect. It
 * carries no ffmpeg: these are the inputs and the listener of an edit.
 */
package VideoHandle;

public interface OnEditorListener {

    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
