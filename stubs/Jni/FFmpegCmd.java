/*
 * Stand-in for EpMedia (VideoHandle, Jni), which the registries don't serve; it is no defect. It
 * carries no ffmpeg: a command is run by copying its first input file to its output file (the
 * last word), or it fails when that input can't be read.
 */
package Jni;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import VideoHandle.OnEditorListener;

public final class FFmpegCmd {

    private FFmpegCmd() {
    }

    /** Runs one ffmpeg command line; duration (microseconds) only scales the progress reports. */
    public static void exec(String[] cmds, long duration, OnEditorListener listener) {
        String input = null;
        for (int i = 0; i < cmds.length - 1; i++) {
            if ("-i".equals(cmds[i])) {
                input = cmds[i + 1];
                break;
            }
        }
        String output = cmds.length > 0 ? cmds[cmds.length - 1] : null;
        if (input == null || output == null || !new File(input).isFile()) {
            listener.onFailure();
            return;
        }
        File in = new File(input);
        File out = new File(output);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        long total = Math.max(in.length(), 1);
        long done = 0;
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = is.read(buf)) > 0) {
                os.write(buf, 0, n);
                done += n;
                listener.onProgress(done / (float) total);
            }
        } catch (IOException e) {
            out.delete();
            listener.onFailure();
            return;
        }
        listener.onSuccess();
    }
}
